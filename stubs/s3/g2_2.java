package s3;

import android.net.Uri;

/**
 * Stand-in for ExoPlayer's MediaItem: a URI, and an ad tag when ads are to play.
 */
public class g2_2 {
    public final String uri;
    public final b_2 ads;

    g2_2(String uri, b_2 ads) {
        this.uri = uri;
        this.ads = ads;
    }

    /** Builder. */
    public static class c_2 {
        String uri;
        b_2 ads;

        public c_2 i(String uri) {
            this.uri = uri;
            return this;
        }

        public c_2 b(b_2 ads) {
            this.ads = ads;
            return this;
        }

        public g2_2 a() {
            return new g2_2(uri, ads);
        }
    }

    /** AdsConfiguration. */
    public static class b_2 {
        public final Uri adTagUri;

        b_2(Uri adTagUri) {
            this.adTagUri = adTagUri;
        }

        public static class a_2 {
            final Uri adTagUri;

            public a_2(Uri adTagUri) {
                this.adTagUri = adTagUri;
            }

            public b_2 c() {
                return new b_2(adTagUri);
            }
        }
    }
}
