/*
 * Maps a layout's root and five id-listed views into typed fields for RecyclerListBinding and tags
 * the root with this binding. It keeps a lock-guarded flag word that setDirtyAndRebind sets and
 * executeBindings clears.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ma.cc.soups.R;

public class SyncProgressBindingImpl extends RecyclerListBinding {

    /**
     * Slots run from 1 to 5, with slot 0 for the root. For example, userRecycler is 3, so
     * bindings[3] is cast to RecyclerView and passed as the last view argument.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.sync_progress_layout, 1);
        VIEWS_WITH_IDS.put(R.id.progress_bar, 2);
        VIEWS_WITH_IDS.put(R.id.userRecycler, 3);
        VIEWS_WITH_IDS.put(R.id.no_review, 4);
        VIEWS_WITH_IDS.put(R.id.adView, 5);
    }

    private long mDirtyFlags = -1L;

    public SyncProgressBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 6 is the highest slot, 5, plus one for the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, VIEWS_WITH_IDS));
    }
    private SyncProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root, bindings[0], is cast to RelativeLayout and passed as the second view argument.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[5]
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[4]
                , (ProgressBar) bindings[2]
                , (RelativeLayout) bindings[1]
                , (RecyclerView) bindings[3]
        );
        // Clears topPanel's plain tag once mapBindings is done with it. setRootTag next attaches
        // this binding to root.
        this.topPanel.setTag(null);
        setRootTag(root);
        // Mark all bindings dirty.
        setDirtyAndRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks bit 1 dirty under the lock, then calls requestRebind() after releasing it.
     */
    public void setDirtyAndRebind() {
        synchronized (this) {
            // The constructor's call replaces the initial -1 with 1, which keeps a pass pending.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the flags and writes to no view, so hasPendingBindings is false
            // afterwards.
            mDirtyFlags = 0L;
        }
    }
}
