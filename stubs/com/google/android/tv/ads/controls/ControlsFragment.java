package com.google.android.tv.ads.controls;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Stand-in part of the TV ads library: what its two screens share. A screen fades out on exit and
 * its back callback is registered with its activity while it lives.
 */
abstract class ControlsFragment extends Fragment {
    OnBackPressedCallback backCallback;

    static AnimatorSet exit(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ObjectAnimator.ofFloat(view, "alpha", 1f, 0f));
        animatorSet.setDuration(300);
        return animatorSet;
    }

    void register(OnBackPressedCallback backCallback) {
        this.backCallback = backCallback;
        ((AppCompatActivity) getActivity()).backCallbacks.add(backCallback);
    }

    @Override
    public void onDestroy() {
        ((AppCompatActivity) getActivity()).backCallbacks.remove(backCallback);
        super.onDestroy();
    }

    /**
     * Gives null when detached, unlike AndroidX's requireActivity, which throws
     * IllegalStateException then.
     */
    public Activity requireActivity() {
        return getActivity();
    }

    /**
     * Never throws, unlike AndroidX, which throws when no manager is associated.
     */
    public FragmentManager getParentFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
