package r5;

import android.content.Context;

/**
 * Stand-in for ExoPlayer's DefaultDataSource; a_2 is its factory, which the player stand-in does
 * not need.
 */
public class v_2 {
    public static class a_2 {
        public a_2(Context context) {
        }
    }
}
