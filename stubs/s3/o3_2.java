package s3;

/**
 * Stand-in for ExoPlayer's PlaybackException: e is its error code.
 */
public class o3_2 extends Exception {
    public final int e;

    public o3_2(String message, int errorCode) {
        super(message);
        this.e = errorCode;
    }
}
