/*
 * Binds the views of a shopping-list screen under a RelativeLayout root. They include a progress
 * bar, a by-recipe and by-ingredients row with a View for each, an expandable list, a no-items
 * state, an as-required row and an ad container. The public constructor builds 16 slots with
 * mapBindings. The private one casts them into ShoppingListBindingBase, clears the root tag,
 * attaches the binding to the root and calls invalidateAll. executeBindings only sets the dirty
 * flag to zero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.soups.R;

public class ShoppingListBinding extends ShoppingListBindingBase {
    /**
     * Slots 1 to 15 come from this table and slot 0 is the root, hence the 16 slots requested from
     * mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.pb_shopping_list, 1);
        sViewsWithIds.put(R.id.navigation_layout, 2);
        sViewsWithIds.put(R.id.ll_by_recipe, 3);
        sViewsWithIds.put(R.id.tv_by_recipe, 4);
        sViewsWithIds.put(R.id.view_by_recipe, 5);
        sViewsWithIds.put(R.id.ll_by_ingredients, 6);
        sViewsWithIds.put(R.id.tv_by_ingredients, 7);
        sViewsWithIds.put(R.id.view_by_ingredients, 8);
        sViewsWithIds.put(R.id.expandable_shopping_list, 9);
        sViewsWithIds.put(R.id.no_items_layout, 10);
        sViewsWithIds.put(R.id.no_items, 11);
        sViewsWithIds.put(R.id.no_items_text_view, 12);
        sViewsWithIds.put(R.id.rr_as_required, 13);
        sViewsWithIds.put(R.id.tv_as_required, 14);
        sViewsWithIds.put(R.id.adView, 15);
    }

    public ShoppingListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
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

    private ShoppingListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows ShoppingListBindingBase, not slot order: bindings[15] (adView) fills
        // adViewLayout first. view_by_recipe and view_by_ingredients are cast to plain View.
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[15], (ExpandableListView) bindings[9], (LinearLayout) bindings[6],
                (LinearLayout) bindings[3], (RelativeLayout) bindings[0], (LinearLayout) bindings[2],
                (ImageView) bindings[11], (RelativeLayout) bindings[10], (TextView) bindings[12],
                (ProgressBar) bindings[1], (RelativeLayout) bindings[13], (TextView) bindings[14],
                (TextView) bindings[7], (TextView) bindings[4], (View) bindings[8],
                (View) bindings[5]);
        // rootLayout was set from bindings[0] inside super, so its tag can only be cleared after
        // that call.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
