/*
 * Maps a layout's root and six id-listed views into typed fields and keeps the root in
 * mRootLayout. A pending rebind is tracked in a lock-guarded flag word, which executeBindings
 * clears without touching any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ma.cc.soups.R;

public class PlanListBindingImpl extends ItemListBinding {

    /**
     * Slots run from 1 to 6. For example, plan_list_view is 2, so bindings[2] is cast to
     * RecyclerView and passed as the fifth view argument.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.title, 1);
        VIEWS_WITH_IDS.put(R.id.plan_list_view, 2);
        VIEWS_WITH_IDS.put(R.id.no_items_layout, 3);
        VIEWS_WITH_IDS.put(R.id.no_items, 4);
        VIEWS_WITH_IDS.put(R.id.no_items_text_view, 5);
        VIEWS_WITH_IDS.put(R.id.adView, 6);
    }
    // views
    private final RelativeLayout mRootLayout;

    private long mDirtyFlags = -1L;

    public PlanListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 is the highest slot, 6, plus one for the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, VIEWS_WITH_IDS));
    }
    private PlanListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[6]
                , (ImageView) bindings[4]
                , (RelativeLayout) bindings[3]
                , (TextView) bindings[5]
                , (RecyclerView) bindings[2]
                , (TextView) bindings[1]
        );
        // Slot 0 is not passed to ItemListBinding, so the root is kept here. A non-RelativeLayout
        // root throws ClassCastException.
        this.mRootLayout = (RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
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
     * Sets bit 1 under the lock, then calls requestRebind() outside it so the call never runs while the lock
     * is held.
     */
    public void setDirtyAndRebind() {
        synchronized (this) {
            // The constructor's call turns the initial -1 into 1, so a pass stays pending until
            // executeBindings runs.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flags, so hasPendingBindings returns false afterwards.
            mDirtyFlags = 0L;
        }
    }
}
