package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import cc.seltavik.com.chefchili.utils.widget.CircleImageView;

/**
 * Abstract holder for a promo layout with an image and a close control. The close control is a
 * CircleImageView from the app's own widget package.
 */
public abstract class PromoBinding extends ViewDataBinding {

    /**
     * The {@code CircleImageView} widget bound by this class.
     */
    public final CircleImageView close;

    /**
     * The {@code ImageView} widget bound by this class.
     */
    public final ImageView promoImage;

    /**
     * Constructor used by the generated subclass when inflating the layout.
     *
     * @param bindingComponent binding component
     * @param view root view hosting the generated binding
     * @param localFieldCount reference field count for this layout
     * @param close the {@code CircleImageView} widget bound by this class
     * @param promoImage the {@code ImageView} widget bound by this class
     */
    protected PromoBinding(Object bindingComponent, View view, int localFieldCount, CircleImageView close, ImageView promoImage) {
        // The superclass is initialised before the two final fields are assigned.
        super(bindingComponent, view, localFieldCount);
        this.close = close;
        this.promoImage = promoImage;
    }

}
