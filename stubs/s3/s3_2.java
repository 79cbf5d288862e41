package s3;

/**
 * Stand-in for ExoPlayer's Player; d_2 is its Listener.
 */
public interface s3_2 {
    interface d_2 {
        /** The playback state changed: 1 idle, 2 buffering, 3 ready, 4 ended. */
        default void J(int state) {
        }

        default void p0(boolean isPlaying) {
        }

        default void G(boolean isLoading) {
        }

        default void Y(o3_2 error) {
        }

        /** The first frame was rendered. */
        default void W() {
        }
    }
}
