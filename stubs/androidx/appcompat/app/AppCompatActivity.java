package androidx.appcompat.app;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndroidX's AppCompatActivity: an Activity that hands back presses to the enabled
 * callbacks registered with it, newest first, and does its own back when none is enabled.
 */
public class AppCompatActivity extends Activity {
    /**
     * Filled directly; AndroidX registers callbacks through
     * getOnBackPressedDispatcher().addCallback.
     */
    public final List<OnBackPressedCallback> backCallbacks = new ArrayList<>();

    @Override
    public void onBackPressed() {
        for (int i = backCallbacks.size() - 1; i >= 0; i--) {
            if (backCallbacks.get(i).isEnabled()) {
                backCallbacks.get(i).handleOnBackPressed();
                return;
            }
        }
        super.onBackPressed();
    }
}
