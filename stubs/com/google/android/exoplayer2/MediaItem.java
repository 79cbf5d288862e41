package com.google.android.exoplayer2;

import android.net.Uri;

/**
 * Stand-in for ExoPlayer's MediaItem: a URI, and an ad tag when ads are to play.
 */
public class MediaItem {
    /**
     * ExoPlayer keeps the URI, as a Uri, and the ads configuration inside the item's local
     * playback properties, not as these fields.
     */
    public final String uri;
    public final AdsConfiguration ads;

    MediaItem(String uri, AdsConfiguration ads) {
        this.uri = uri;
        this.ads = ads;
    }

    public static class Builder {
        String uri;
        AdsConfiguration ads;

        public Builder setUri(String uri) {
            this.uri = uri;
            return this;
        }

        public Builder setAdsConfiguration(AdsConfiguration ads) {
            this.ads = ads;
            return this;
        }

        public MediaItem build() {
            return new MediaItem(uri, ads);
        }
    }

    public static class AdsConfiguration {
        public final Uri adTagUri;

        AdsConfiguration(Uri adTagUri) {
            this.adTagUri = adTagUri;
        }

        public static class Builder {
            final Uri adTagUri;

            public Builder(Uri adTagUri) {
                this.adTagUri = adTagUri;
            }

            public AdsConfiguration build() {
                return new AdsConfiguration(adTagUri);
            }
        }
    }
}
