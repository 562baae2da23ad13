/*
 * Binds a layout holding a recycler view and a progress bar. mapBindings fills a three-slot array
 * with the root at 0 and the two views with ids at 1 and 2, and the private constructor casts them
 * into the base fields. A flag read and written under the instance lock records whether
 * executeBindings still has to run.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ma.cc.soups.R;

public class ProgressRecyclerBindingImpl extends ProgressRecyclerBindingBase  {
    /**
     * The -1 start sets every bit, so hasPendingBindings() returns true until executeBindings() resets it.
     */
    private long dirtyFlags = -1l;
    /**
     * Root view from slot 0, kept here because the base class declares no field for it.
     */
    private final RelativeLayout rootLayout;
    private static final SparseIntArray viewIds;
    // Layout view ids mapped to their index in the bindings array
    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.recyclerView, 1);
        viewIds.put(R.id.progressBar, 2);
    }

    public ProgressRecyclerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at 0, recyclerView at 1 and progressBar at 2. The constructor
        // passes slot 2 first because the base constructor takes the progress bar before the
        // recycler view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIds));
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            } else {
                return true;
            }
        }
    }
    /**
     * Sets the flags under the lock, then calls requestRebind() outside it.
     */
    public void markDirty() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }
    private ProgressRecyclerBindingImpl(DataBindingComponent bindingComponent, View root, Object [] bindings) {
        super(bindingComponent, root, 0
            , (ProgressBar) bindings[2]
            , (RecyclerView) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout tag on the root before setRootTag attaches this binding to it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last, once both base fields and rootLayout are set.
        markDirty();
    }
}
