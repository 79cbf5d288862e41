package com.google.android.tv.ads.controls;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Stand-in part of the TV ads library: the activity that shows WhyThisAdFragment for the image
 * URI that its intent's data gives.
 */
public class WhyThisAdActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("uri", getIntent().getDataString());
            new FragmentManager(getFragmentManager()).beginTransaction()
                    .replace(android.R.id.content, WhyThisAdFragment.class, args).commit();
        }
    }
}
