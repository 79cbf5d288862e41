/*
 * Starts a fixed AnimatorSet on every click of the view it is set on; the set comes from the
 * constructor.
 */
package app.ads.controls;

import android.animation.AnimatorSet;
import android.view.View;

public final class ErrorAnimatorClickListener implements View.OnClickListener {
    public final AnimatorSet animatorSet;

    public ErrorAnimatorClickListener(final AnimatorSet animatorSet) {
        this.animatorSet = animatorSet;
    }

    @Override
    public void onClick(final View v) {
        animatorSet.start();
    }
}
