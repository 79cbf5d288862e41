package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Format;

/**
 * Stand-in for ExoPlayer's TrackGroup: formats of one kind.
 */
public class TrackGroup {
    public final int length;
    final Format[] formats;

    /**
     * Accepts an empty group, which ExoPlayer rejects.
     */
    public TrackGroup(Format... formats) {
        this.formats = formats;
        this.length = formats.length;
    }

    public Format getFormat(int index) {
        return formats[index];
    }
}
