package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroup;

/**
 * Stand-in for ExoPlayer's TrackSelectionArray: per renderer the selected format, as a group of
 * one, or null.
 */
public class TrackSelectionArray {
    public final int length;
    final TrackGroup[] selections;

    public TrackSelectionArray(TrackGroup[] selections) {
        this.selections = selections;
        this.length = selections.length;
    }

    /**
     * ExoPlayer returns a TrackSelection here, not a group.
     */
    public TrackGroup get(int index) {
        return selections[index];
    }
}
