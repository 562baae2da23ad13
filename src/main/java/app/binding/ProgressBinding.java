/*
 * Binds a two-slot layout: a ProgressBar at slot 1 goes to the base constructor, and the
 * RelativeLayout root at slot 0 is kept as rootLayout. Its state is one flag, set through
 * markDirty during construction, cleared by executeBindings and read by hasPendingBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import com.ma.cc.soups.R;

public class ProgressBinding extends ProgressBindingBase  {

    // maps view ids to their slot in the bindings array
    private static final SparseIntArray VIEW_INDEXES = new SparseIntArray();
    static {
        VIEW_INDEXES.put(R.id.progressBar, 1);
    }
    private long mDirtyFlags = -1L;
    // views
    private final RelativeLayout rootLayout;

    public ProgressBinding(DataBindingComponent bindingComponent, View root) {
        // 2 slots: progressBar at index 1 plus the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, VIEW_INDEXES));
    }
    private ProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[1]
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
        // The rebind is scheduled outside the lock, after the flag is already 1.
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0x0L;
        }

    }
    /**
     * Returns whether bindings are still waiting to be executed.
     */
    @Override
    public boolean hasPendingBindings() {
        // This reads under the same lock used for the writes, so a value other than 0 reports
        // pending; the answer can change once the lock is released.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
