package w2;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Stand-in for Glide's CustomViewTarget: the view a load is for, told when the resource is ready
 * (k), when the load failed (e) and when it is cleared (o).
 */
public abstract class b_2 {
    protected final ImageView view;

    public b_2(ImageView view) {
        this.view = view;
    }

    public abstract void k(Object resource, x2.b_2 transition);

    public abstract void e(Drawable errorDrawable);

    public abstract void o(Drawable placeholder);
}
