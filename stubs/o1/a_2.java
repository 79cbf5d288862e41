package o1;

import android.content.Context;

/**
 * Stand-in for a library that the app sets up once at start; nothing reads a result, so it does
 * nothing.
 */
public final class a_2 {
    public static void l(Context context) {
    }
}
