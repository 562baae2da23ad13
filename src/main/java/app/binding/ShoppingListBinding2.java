/*
 * Binds the shopping list screen. A RelativeLayout root and seven views found by id (a progress
 * bar, an expandable list, an empty-state group and an "as required" row) are cast and passed to
 * the superclass. Construction then marks the binding dirty and requests a rebind. executeBindings
 * only clears the dirty flag, since no variables are bound, and hasPendingBindings reports whether
 * that flag is non-zero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.ma.cc.soups.R;

public class ShoppingListBinding2 extends ExpandableListScreenBinding  {

    // Maps view ids to their index in the bindings array
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pb_shopping_list, 1);
        sViewsWithIds.put(R.id.expandable_shopping_list, 2);
        sViewsWithIds.put(R.id.no_items_layout, 3);
        sViewsWithIds.put(R.id.no_items, 4);
        sViewsWithIds.put(R.id.no_items_text_view, 5);
        sViewsWithIds.put(R.id.rr_as_required, 6);
        sViewsWithIds.put(R.id.tv_as_required, 7);
    }
    private long mDirtyFlags = -1L;

    public ShoppingListBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The eight slots are the root at 0 plus ids 1 to 7. A missing id leaves its slot null,
        // and the cast below passes that null on.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private ShoppingListBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is the list (slot 2), then the root (slot 0), then slots 4, 3, 5, 1, 6 and 7.
        // The root is the second argument here, whereas CategoryTileBinding and ContentListBinding
        // pass it first.
        super(bindingComponent, root, 0
            , (android.widget.ExpandableListView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // relativeLayout1 is the root from slot 0. Its placeholder tag is cleared before
        // setRootTag records this binding on the view.
        this.relativeLayout1.setTag(null);
        setRootTag(root);
        markDirty();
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

    public void markDirty() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
