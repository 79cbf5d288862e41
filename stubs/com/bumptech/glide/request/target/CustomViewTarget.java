package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.transition.Transition;

/**
 * Stand-in for Glide's CustomViewTarget: the view a load is for, told when the resource is ready
 * ({@link #onResourceReady}), when the load failed ({@link #onLoadFailed}) and when it is cleared
 * ({@link #onResourceCleared}).
 */
public abstract class CustomViewTarget {
    /**
     * Glide's target holds whatever View type it is declared for; this stub fixes ImageView.
     */
    protected final ImageView view;

    public CustomViewTarget(ImageView view) {
        this.view = view;
    }

    public abstract void onResourceReady(Object resource, Transition transition);

    public abstract void onLoadFailed(Drawable errorDrawable);

    public abstract void onResourceCleared(Drawable placeholder);
}
