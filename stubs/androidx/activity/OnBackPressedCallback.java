package androidx.activity;

/**
 * Stand-in for AndroidX's OnBackPressedCallback: the activity a fragment is in hands back presses
 * to it while it is enabled (see AppCompatActivity).
 */
public abstract class OnBackPressedCallback {
    /**
     * No setEnabled, unlike AndroidX's callback.
     */
    boolean enabled;

    public OnBackPressedCallback(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public abstract void handleOnBackPressed();
}
