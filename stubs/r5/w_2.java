package r5;

import android.content.Context;

/**
 * Stand-in for ExoPlayer's DefaultDataSource.Factory with a user agent; the player stand-in reads
 * local files itself.
 */
public class w_2 {
    public final String userAgent;

    public w_2(Context context, String userAgent) {
        this.userAgent = userAgent;
    }
}
