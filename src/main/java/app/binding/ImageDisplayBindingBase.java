/*
 * Holds public final references to a TouchImageView and its RelativeLayout container. Both are
 * assigned after ViewDataBinding's constructor receives bindingComponent, root and
 * localFieldCount.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import cc.seltavik.com.chefchili.utils.widget.TouchImageView;

public abstract class ImageDisplayBindingBase extends ViewDataBinding {
    // widgets
    public final TouchImageView imageDisplay;
    public final RelativeLayout rootLayout;

    /**
     * ImageDisplayBinding clears rootLayout's tag right after this constructor returns.
     */
    protected ImageDisplayBindingBase(Object bindingComponent, View root,
                                      int localFieldCount, TouchImageView imageDisplay,
                                      RelativeLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.imageDisplay = imageDisplay;
        this.rootLayout = rootLayout;
    }
}
