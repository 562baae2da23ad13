/*
 * Binds a recipe detail layout (toolbar, title, image, name, quantity title, info button,
 * dividers, progress bar, RecyclerView and an ad container) to fifteen superclass arguments, and
 * keeps the root RelativeLayout itself. The static map assigns slots 1 to 15, mapBindings fills a
 * 16-slot array, and the private constructor casts each slot to its parameter type. It has no
 * variables or observed fields, so its only state is dirtyFlags, set to 1 at construction and
 * cleared by executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ma.cc.soups.R;

public class RecipeDetailBinding3  extends ListScreenBinding {

    private static final SparseIntArray sViewsWithIds;

    /**
     * Holds slot 0 as a RelativeLayout. It is not passed to the superclass, and the shown code
     * uses it only to clear its tag.
     */
    private final RelativeLayout rootLayout;

    // Maps each view id to its slot in the bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.llyout, 3);
        sViewsWithIds.put(R.id.recipe_image, 4);
        sViewsWithIds.put(R.id.recipe_name, 5);
        sViewsWithIds.put(R.id.ll2, 6);
        sViewsWithIds.put(R.id.quantity_title, 7);
        sViewsWithIds.put(R.id.dri_info_button, 8);
        sViewsWithIds.put(R.id.divider, 9);
        sViewsWithIds.put(R.id.bg, 10);
        sViewsWithIds.put(R.id.progress_bar, 11);
        sViewsWithIds.put(R.id.recycler_view, 12);
        sViewsWithIds.put(R.id.divider2, 13);
        sViewsWithIds.put(R.id.textview_dri, 14);
        sViewsWithIds.put(R.id.adView, 15);
    }

    /**
     * 16 slots cover the root at 0 and the map's ids at 1 to 15.
     */
    public RecipeDetailBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }

    /**
     * With no binding expressions, a rebind just resets dirtyFlags to 0.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0x0L;
        }
    }

    /**
     * Reports pending work until executeBindings clears the flag that invalidateAll set.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The flag is set before requestRebind, so the scheduled pass sees the binding as dirty.
     */
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Stores nothing and returns true for every variable id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
         return true;
    }

    private RecipeDetailBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes fifteen views, every slot except 0, in an order unrelated to slot numbers: slot
        // 15 (R.id.adView) comes first as a LinearLayout and slot 1 (R.id.toolbar) last as a
        // Toolbar. Slots 9 and 13 (R.id.divider and R.id.divider2) must be RelativeLayouts for
        // these casts to succeed.
        super(bindingComponent, root, 0, (LinearLayout) bindings[15], (ImageView) bindings[10],
                (RelativeLayout) bindings[9], (RelativeLayout) bindings[13], (ImageView) bindings[8],
                (LinearLayout) bindings[6], (LinearLayout) bindings[3], (ProgressBar) bindings[11],
                (TextView) bindings[7], (ImageView) bindings[4], (TextView) bindings[5],
                (RecyclerView) bindings[12], (TextView) bindings[14], (TextView) bindings[2],
                (Toolbar) bindings[1]);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // Called after every field is assigned; it replaces the all-ones initial dirtyFlags with 1
        // and requests the first rebind.
        invalidateAll();
    }

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
