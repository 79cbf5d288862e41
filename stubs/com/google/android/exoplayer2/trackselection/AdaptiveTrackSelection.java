package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer's AdaptiveTrackSelection and its factory, which the track selector
 * takes and this stand-in does not need.
 */
public class AdaptiveTrackSelection {
    public static class Factory {
    }
}
