package com.google.android.tv.ads.controls;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

/**
 * Stand-in part of the TV ads library: the activity that shows WhyThisAdFragment for the image
 * URI that its intent's data gives.
 */
public class WhyThisAdActivity extends e.b_2 {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("uri", getIntent().getDataString());
            new FragmentManager(getFragmentManager()).l()
                    .p(android.R.id.content, WhyThisAdFragment.class, args).f();
        }
    }
}
