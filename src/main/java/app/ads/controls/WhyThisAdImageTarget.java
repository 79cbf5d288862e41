package app.ads.controls;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.google.android.tv.ads.controls.ErrorMessageFragment;
import com.google.android.tv.ads.controls.WhyThisAdFragment;

/**
 * The target that sets the image on the image view of {@link WhyThisAdFragment}; {@code e}
 * replaces the content with {@link ErrorMessageFragment}.
 */
public final class WhyThisAdImageTarget extends w2.b_2 {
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
    public void k(final Object resource, final x2.b_2 transition) {
        final Drawable drawable = (Drawable) resource;
        WhyThisAdFragment.L1(fragment).setImageDrawable(drawable);
    }

    /**
     * Cleared path: the load was cleared, so the image view shows the placeholder it is given.
     */
    @Override
    public void o(final Drawable placeholder) {
        WhyThisAdFragment.L1(fragment).setImageDrawable(placeholder);
    }

    /**
     * Unlike k and o, this leaves the image alone and puts an ErrorMessageFragment in
     * android.R.id.content.
     */
    @Override
    public void e(final Drawable placeholder) {
        fragment.I().l().r(true).p(android.R.id.content, ErrorMessageFragment.class, null).f();
    }
}
