/*
 * Turns a back press into the start of a given AnimatorSet; while enabled, the dispatcher hands
 * the press to this callback instead of the default back handling.
 */
package app.ads.controls;

import android.animation.AnimatorSet;

import androidx.activity.OnBackPressedCallback;

import com.google.android.tv.ads.controls.ErrorMessageFragment;

/**
 * An on back pressed callback for ErrorMessageFragment
 */
public final class ErrorBackCallback extends OnBackPressedCallback {
    public final AnimatorSet animatorSet;

    public ErrorBackCallback(
            final ErrorMessageFragment fragment,
            final boolean enabled,
            final AnimatorSet animatorSet) {
        super(true);
        this.animatorSet = animatorSet;
    }

    @Override
    public void handleOnBackPressed() {
        animatorSet.start();
    }
}
