/*
 * Binds a layout of six views under a RelativeLayout root. The public constructor has mapBindings
 * fill a seven-slot array from the ids in VIEW_INDEXES. The private constructor passes slots 1 to
 * 6 to the base class and keeps slot 0 as the root. State is one dirty flag: construction sets it,
 * executeBindings clears it and hasPendingBindings reads it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import com.ma.cc.soups.R;

public class ActivityItemBinding extends ActivityItemBindingBase  {

    // maps view ids to their slot in the bindings array
    private static final SparseIntArray VIEW_INDEXES = new SparseIntArray();
    static {
        VIEW_INDEXES.put(R.id.ll_item_main, 1);
        VIEW_INDEXES.put(R.id.iv_item_activity_icon, 2);
        VIEW_INDEXES.put(R.id.tv_item_date, 3);
        VIEW_INDEXES.put(R.id.tv_item_activity_name, 4);
        VIEW_INDEXES.put(R.id.tv_item_duration, 5);
        VIEW_INDEXES.put(R.id.tv_item_calories_burned, 6);
    }
    /**
     * Starts at -1 and is overwritten with 1 by the constructor's markDirty call; both values
     * count as pending.
     */
    private long mDirtyFlags = -1L;
    // views
    private final RelativeLayout rootLayout;

    public ActivityItemBinding(DataBindingComponent bindingComponent, View root) {
        // 7 is the highest index in VIEW_INDEXES, 6, plus one for slot 0, the root; null means no
        // included layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, VIEW_INDEXES));
    }
    private ActivityItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The root's tag is cleared, then setRootTag stores this binding on the root view so the
        // view can be mapped back to it.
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
