package com.google.android.tv.ads.controls;

import android.animation.AnimatorSet;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ads.controls.ErrorAnimatorClickListener;
import app.ads.controls.ErrorAnimatorEndListener;
import app.ads.controls.ErrorBackCallback;

/**
 * Stand-in part of the TV ads library: the screen that says the ad's information can't be shown.
 */
public class ErrorMessageFragment extends ControlsFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView message = new TextView(getActivity());
        message.setText("This ad's information can't be shown.");
        AnimatorSet exit = exit(message);
        exit.addListener(new ErrorAnimatorEndListener(this));
        message.setOnClickListener(new ErrorAnimatorClickListener(exit));
        register(new ErrorBackCallback(this, true, exit));
        return message;
    }
}
