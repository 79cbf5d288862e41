package app.ads.controls;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.tv.ads.controls.ErrorMessageFragment;
import com.google.android.tv.ads.controls.WhyThisAdFragment;

/**
 * The target that sets the image on the image view of {@link WhyThisAdFragment};
 * {@code onLoadFailed} replaces the content with {@link ErrorMessageFragment}.
 */
public final class WhyThisAdImageTarget extends CustomViewTarget {
    public final WhyThisAdFragment fragment;

    public WhyThisAdImageTarget(final WhyThisAdFragment fragment, final ImageView view) {
        super(view);
        this.fragment = fragment;
    }

    /**
     * Success path: the resource is cast to Drawable, so the load must produce a Drawable or this
     * throws ClassCastException.
     */
    @Override
    public void onResourceReady(final Object resource, final Transition transition) {
        final Drawable drawable = (Drawable) resource;
        WhyThisAdFragment.getImageView(fragment).setImageDrawable(drawable);
    }

    /**
     * Cleared path: the load was cleared, so the image view shows the placeholder it is given.
     */
    @Override
    public void onResourceCleared(final Drawable placeholder) {
        WhyThisAdFragment.getImageView(fragment).setImageDrawable(placeholder);
    }

    /**
     * Unlike onResourceReady and onResourceCleared, this leaves the image alone and puts an
     * ErrorMessageFragment in android.R.id.content.
     */
    @Override
    public void onLoadFailed(final Drawable placeholder) {
        fragment.getParentFragmentManager().beginTransaction().setReorderingAllowed(true)
                .replace(android.R.id.content, ErrorMessageFragment.class, null).commit();
    }
}
