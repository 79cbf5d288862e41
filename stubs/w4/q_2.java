package w4;

import android.view.View;

import java.util.function.Function;

import s3.g2_2;

import x4.e_2;

/**
 * Stand-in for ExoPlayer's DefaultMediaSourceFactory: the player asks its ads loader provider
 * for the loader of an item that has an ad tag.
 */
public class q_2 {
    public Function<g2_2.b_2, e_2> adsLoaderProvider;

    public q_2(r5.w_2 dataSourceFactory) {
    }

    public q_2 o(Function<g2_2.b_2, e_2> adsLoaderProvider) {
        this.adsLoaderProvider = adsLoaderProvider;
        return this;
    }

    /** The view ads would be drawn over; this stand-in draws no ad. */
    public q_2 n(View adView) {
        return this;
    }
}
