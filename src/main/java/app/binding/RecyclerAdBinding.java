/*
 * Binds a three-slot layout: the view with id recycler_view at slot 1 as a RecyclerView, the view
 * with id adView at slot 2 as a LinearLayout, and a RelativeLayout root at slot 0. The first two
 * go to FilterBindingBase's constructor, slot 2 first. The root stays here, and the dirty-flag
 * cycle matches the other bindings in this package.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import com.ma.cc.soups.R;

public class RecyclerAdBinding extends FilterBindingBase  {

    // maps view ids to their slot in the bindings array
    private static final SparseIntArray VIEW_INDEXES = new SparseIntArray();
    static {
        VIEW_INDEXES.put(R.id.recycler_view, 1);
        VIEW_INDEXES.put(R.id.adView, 2);
    }
    private long mDirtyFlags = -1L;
    // views
    private final RelativeLayout rootLayout;

    public RecyclerAdBinding(DataBindingComponent bindingComponent, View root) {
        // 3 is adView's index, 2, plus the root's slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, VIEW_INDEXES));
    }
    private RecyclerAdBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // If the view with id adView is another type, the LinearLayout cast throws
        // ClassCastException during construction.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        markDirty();
    }

    /**
     * Marks every binding dirty and schedules a rebind.
     */
    public void markDirty() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the flag; no values are pushed to the RecyclerView or the other view.
            mDirtyFlags = 0x0L;
        }

    }
    /**
     * Returns whether bindings are still waiting to be executed.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
