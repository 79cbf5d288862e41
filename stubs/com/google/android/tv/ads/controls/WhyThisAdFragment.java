package com.google.android.tv.ads.controls;

import android.animation.AnimatorSet;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.ads.controls.WhyThisAdAnimatorClickListener;
import app.ads.controls.WhyThisAdAnimatorEndListener;
import app.ads.controls.WhyThisAdBackCallback;
import app.ads.controls.WhyThisAdImageTarget;

import com.bumptech.glide.Glide;

/**
 * Stand-in part of the TV ads library: the "why this ad" screen, which shows the image whose URI
 * its arguments give under "uri".
 */
public class WhyThisAdFragment extends ControlsFragment {
    ImageView imageView;
    WhyThisAdImageTarget target;

    public static ImageView getImageView(WhyThisAdFragment fragment) {
        return fragment.imageView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageView = new ImageView(getActivity());
        AnimatorSet exit = exit(imageView);
        exit.addListener(new WhyThisAdAnimatorEndListener(this));
        imageView.setOnClickListener(new WhyThisAdAnimatorClickListener(exit));
        register(new WhyThisAdBackCallback(this, true, exit));
        target = new WhyThisAdImageTarget(this, imageView);
        Glide.into(getActivity(), Uri.parse(getArguments().getString("uri")), target);
        return imageView;
    }

    /** The load is cleared with the view, as Glide does. */
    @Override
    public void onDestroyView() {
        target.onResourceCleared(null);
        super.onDestroyView();
    }
}
