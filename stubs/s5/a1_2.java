package s5;

import android.content.Context;
import android.os.Build;

/**
 * Stand-in for ExoPlayer's Util.
 */
public final class a1_2 {
    /** The user agent string of an app. */
    public static String q0(Context context, String applicationName) {
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
