/*
 * Binds the views of a dialog layout with a title, message, description, a row container and two
 * buttons, and hands them to ConfirmDialogBindingBase. The public constructor builds a seven-slot
 * view array with mapBindings and forwards it to the private constructor. That constructor casts
 * each slot, clears the root's tag, registers the binding on the root and calls invalidateAll. No
 * variables are bound, so the dirty flag only records whether a binding pass is still due.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.soups.R;

public class AlertDialogBinding extends ConfirmDialogBindingBase {
    /**
     * Maps each layout id to its slot in the array from mapBindings. Slot 0 is kept for the root,
     * so six ids need 7 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long mDirtyFlags = -1L;
    // views
    private final RelativeLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.alert_title, 1);
        sViewsWithIds.put(R.id.alert_msg, 2);
        sViewsWithIds.put(R.id.alert_desc, 3);
        sViewsWithIds.put(R.id.ll, 4);
        sViewsWithIds.put(R.id.alert_not_now_button, 5);
        sViewsWithIds.put(R.id.alert_get_button, 6);
    }

    public AlertDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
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

    private AlertDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[3], (Button) bindings[6], (TextView) bindings[2],
                (Button) bindings[5], (TextView) bindings[1], (LinearLayout) bindings[4]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
