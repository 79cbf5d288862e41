package com.google.android.exoplayer2.upstream;

import android.content.Context;

/**
 * Stand-in for ExoPlayer's DefaultDataSource and its factory, which the player stand-in does
 * not need.
 */
public class DefaultDataSource {
    public static class Factory {
        public Factory(Context context) {
        }
    }
}
