/*
 * Each click on the view it is attached to calls start on the one AnimatorSet passed to the
 * constructor.
 */
package app.ads.controls;

import android.animation.AnimatorSet;
import android.view.View;

/** A click listener that starts the animator set */
public final class WhyThisAdAnimatorClickListener implements View.OnClickListener {

    public final AnimatorSet animatorSet;

    public WhyThisAdAnimatorClickListener(final AnimatorSet animatorSet) {
        this.animatorSet = animatorSet;
    }

    @Override
    public void onClick(final View v) {
        animatorSet.start();
    }
}
