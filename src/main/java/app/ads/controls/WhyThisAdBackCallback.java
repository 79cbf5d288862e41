/*
 * Handles back presses for its dispatcher by starting the given AnimatorSet; an enabled callback
 * consumes the press, so the default back action does not run.
 */
package app.ads.controls;

import android.animation.AnimatorSet;

import androidx.activity.OnBackPressedCallback;

import com.google.android.tv.ads.controls.WhyThisAdFragment;

/** An on back pressed callback for WhyThisAdFragment */
public final class WhyThisAdBackCallback extends OnBackPressedCallback {
    public final AnimatorSet animatorSet;

    public WhyThisAdBackCallback(
            final WhyThisAdFragment fragment,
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
