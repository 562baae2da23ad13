/*
 * Binds the promo layout's image and close widgets to PromoBinding. The id table gives mapBindings
 * three slots, and the constructor assigns them and marks everything dirty. The rebind methods
 * only flip a flag, since no variables are bound.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import cc.seltavik.com.chefchili.utils.widget.CircleImageView;

import com.ma.cc.soups.R;

public class PromoBindingImpl extends PromoBinding {

    private static final SparseIntArray viewIdToIndex;

    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.promo_image, 1);
        viewIdToIndex.put(R.id.close, 2);
    }
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public PromoBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdToIndex));
    }

    private PromoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 (the close id) goes first because the base constructor takes close before
        // promoImage.
        super(bindingComponent, root, 0, (CircleImageView) bindings[2], (ImageView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        markAllDirty();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    /**
     * Sets the flag under the lock and then calls requestRebind outside it, so hasPendingBindings
     * reports true until executeBindings clears the flag.
     */
    public void markAllDirty() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }
}
