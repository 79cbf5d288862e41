package app.ads.controls;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.tv.ads.controls.ErrorMessageFragment;

public final class ErrorAnimatorEndListener extends AnimatorListenerAdapter {
    public final ErrorMessageFragment fragment;

    public ErrorAnimatorEndListener(final ErrorMessageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Calls finish() on what the fragment's requireActivity() returns once the animation ends.
     */
    @Override
    public void onAnimationEnd(final Animator animation) {
        fragment.requireActivity().finish();
    }
}
