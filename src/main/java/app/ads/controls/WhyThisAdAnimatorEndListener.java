/*
 * Finishes the activity hosting the held fragment as soon as an animation it listens to ends.
 */
package app.ads.controls;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.tv.ads.controls.WhyThisAdFragment;

/** An animation end listener for finish the activity */
public final class WhyThisAdAnimatorEndListener extends AnimatorListenerAdapter {
    public final WhyThisAdFragment fragment;

    public WhyThisAdAnimatorEndListener(final WhyThisAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        // requireActivity throws IllegalStateException if the fragment is detached by then.
        fragment.requireActivity().finish();
    }
}
