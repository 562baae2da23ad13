/*
 * Binds a layout with a TabLayout, a ViewPager, a FloatingActionButton, a ProgressBar, several
 * TextViews and layouts into the superclass's twelve view arguments, and keeps its own reference
 * to the root. It has no variables or observed fields: setVariable stores nothing, onFieldChange
 * reports no change and executeBindings only clears the dirty flag. The constructor maps the
 * views, casts them, clears the root tag, registers on the root and calls invalidateAll, in that
 * order.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.ma.cc.soups.R;

public class PremiumBinding  extends TabsScreenBinding {

    private static final SparseIntArray sViewsWithIds;

    // Maps each view id to its slot in the bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bg, 1);
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
        sViewsWithIds.put(R.id.adView, 4);
        sViewsWithIds.put(R.id.lumen_promo_ll, 5);
        sViewsWithIds.put(R.id.promo_icon, 6);
        sViewsWithIds.put(R.id.benefits_msgs_separator, 7);
        sViewsWithIds.put(R.id.benefits_msgs, 8);
        sViewsWithIds.put(R.id.go_premium, 9);
        sViewsWithIds.put(R.id.no_items_text_view, 10);
        sViewsWithIds.put(R.id.progress_bar, 11);
    }

    /**
     * 12 is one past the highest slot, 11; slot 0 holds the root and is not in the map.
     */
    public PremiumBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    /**
     * A rebind has nothing to evaluate, so it only resets dirtyFlags to 0.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0x0L;
        }
    }

    /**
     * True from construction until executeBindings runs, because invalidateAll sets the flag to 1.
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
     * Sets the flag to 1 before requestRebind, so the scheduled executeBindings finds work
     * pending.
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
     * Accepts any id, stores nothing and returns true.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
         return true;
    }

    private PremiumBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go by position, not slot order: slot 0 first, then 4, 8, 7, 1 and so on. Slot
        // 6 (R.id.promo_icon) must be a FloatingActionButton and slot 2 (R.id.tab_layout) a
        // TabLayout in the layout, or the cast throws ClassCastException.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[0], (LinearLayout) bindings[4],
                (TextView) bindings[8], (View) bindings[7], (ImageView) bindings[1], (TextView) bindings[9],
                (RelativeLayout) bindings[5], (TextView) bindings[10], (ProgressBar) bindings[11],
                (FloatingActionButton) bindings[6], (TabLayout) bindings[2], (ViewPager) bindings[3]);
        // rootLayout is this class's field for slot 0, the root.
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // The root view, whose layout tag is cleared once it is bound.
    private final RelativeLayout rootLayout;
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
