/*
 * Binds a layout with a toolbar, a title, a RecyclerView, a message TextView and an ad container
 * to the superclass's five view arguments, and keeps the root RelativeLayout for itself. It
 * declares no variables and observes no fields, so its only state is dirtyFlags. The constructor
 * sets that flag to 1 through invalidateAll, and executeBindings clears it to 0.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ma.cc.soups.R;

public class BenefitsListBinding  extends RecyclerScreenBinding {

    private static final SparseIntArray sViewsWithIds;

    private final RelativeLayout rootLayout;

    // Maps each view id to its slot in the bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.benefits_list, 3);
        sViewsWithIds.put(R.id.benefits_msgs, 4);
        sViewsWithIds.put(R.id.adView, 5);
    }

    public BenefitsListBinding(DataBindingComponent bindingComponent, View root) {
        // 6 slots cover the root at 0 and R.id.toolbar through R.id.adView at 1 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    /**
     * There are no expressions to evaluate, so a rebind only resets dirtyFlags, after which
     * hasPendingBindings returns false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0x0L;
        }
    }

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
     * Sets the flag before requestRebind so that the executeBindings it schedules finds the
     * binding dirty.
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

    private BenefitsListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 (R.id.adView) is cast to LinearLayout and slot 4 (R.id.benefits_msgs) to
        // TextView. A different view type at either id throws ClassCastException here.
        super(bindingComponent, root, 0, (LinearLayout) bindings[5], (RecyclerView) bindings[3],
                (TextView) bindings[4], (TextView) bindings[2], (Toolbar) bindings[1]);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
