package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer's Format: one track's id, label, language and mime type.
 */
public class Format {
    public final String id;
    public final String label;
    public final String language;
    public final String sampleMimeType;

    /**
     * ExoPlayer builds formats with Format.Builder; this four-argument constructor belongs to this
     * stub.
     */
    public Format(String id, String label, String language, String mimeType) {
        this.id = id;
        this.label = label;
        this.language = language;
        this.sampleMimeType = mimeType;
    }
}
