package com.google.android.exoplayer2.source;

import android.view.View;

import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

/**
 * Stand-in for ExoPlayer's DefaultMediaSourceFactory: the player asks its ads loader provider
 * for the loader of an item that has an ad tag.
 */
public class DefaultMediaSourceFactory {
    public AdsLoader.Provider adsLoaderProvider;

    /**
     * The data source factory is ignored, where ExoPlayer loads media through it.
     */
    public DefaultMediaSourceFactory(DefaultDataSourceFactory dataSourceFactory) {
    }

    public DefaultMediaSourceFactory setAdsLoaderProvider(AdsLoader.Provider adsLoaderProvider) {
        this.adsLoaderProvider = adsLoaderProvider;
        return this;
    }

    /** The view ads would be drawn over; this stand-in draws no ad. */
    public DefaultMediaSourceFactory setAdViewProvider(View adView) {
        return this;
    }
}
