package com.google.android.exoplayer2.source.ads;

import com.google.android.exoplayer2.MediaItem;

/**
 * Stand-in for ExoPlayer's AdsLoader.
 */
public interface AdsLoader {
    /** Gives the loader for an item's ads configuration. */
    interface Provider {
        AdsLoader getAdsLoader(MediaItem.AdsConfiguration adsConfiguration);
    }

    /** Plays the ad break of the item that the bound player prepares. */
    void start();
}
