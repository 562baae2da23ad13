/*
 * Binds a layout holding one TouchImageView inside a RelativeLayout root and passes both to
 * ImageDisplayBindingBase. mapBindings fills two slots: the root at 0 and imgDisplay at 1. The
 * private constructor then clears the root tag, registers the binding on the root and calls
 * invalidateAll. hasPendingBindings stays true until executeBindings clears the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cc.seltavik.com.chefchili.utils.widget.TouchImageView;

import com.ma.cc.soups.R;

public class ImageDisplayBinding extends ImageDisplayBindingBase {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.imgDisplay, 1);
    }

    public ImageDisplayBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    private ImageDisplayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TouchImageView) bindings[1], (RelativeLayout) bindings[0]);
        // rootLayout is assigned from bindings[0] by the base constructor, so this line depends on
        // super having already run.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
