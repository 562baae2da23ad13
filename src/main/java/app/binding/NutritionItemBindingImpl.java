/*
 * Binds a four-view item layout. mapBindings fills slots 0 to 3, and the constructor passes the
 * root RelativeLayout, two TextViews and a plain View to SubtitleBindingBase. It then clears the
 * tag on the inherited container and requests a first rebind. mDirtyFlags, under the instance
 * lock, records whether that rebind is still pending, and executeBindings only resets it.
 */
package app.binding;

import android.view.View;

import com.ma.cc.soups.R;

public class NutritionItemBindingImpl extends SubtitleBindingBase {

    // binding index of each view id in the layout
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sub_nutrition_name, 1);
        sViewsWithIds.put(R.id.sub_nutrition_value, 2);
        // Slot 3 is cast to android.view.View, so any view class with this id fits; slot 0 is the
        // root, found by its tag.
        sViewsWithIds.put(R.id.view, 3);
    }

    private long mDirtyFlags = -1L;

    public NutritionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private NutritionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[3]
            );
        // Runs after super(...), the earliest point at which an inherited field can be read.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0x0L;
        }
    }
}
