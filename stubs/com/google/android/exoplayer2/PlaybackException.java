package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer's PlaybackException: an error and its code.
 */
public class PlaybackException extends Exception {
    public static final int ERROR_CODE_IO_UNSPECIFIED = 2000;
    public static final int ERROR_CODE_IO_FILE_NOT_FOUND = 2005;

    public final int errorCode;

    /**
     * Takes no cause, unlike ExoPlayer's constructor, so getCause() stays null.
     */
    public PlaybackException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
}
