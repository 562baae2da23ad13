/*
 * Resolves seven views of a layout through mapBindings: an AdView, a LinearLayout, two Buttons,
 * two TextViews and the RelativeLayout root. It passes all of them, the root included, to the base
 * constructor. A single dirty flag, set on construction and cleared by executeBindings, answers
 * hasPendingBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.ma.cc.soups.R;

public class ExitDialogBinding extends ExitDialogBindingBase  {

    // maps view ids to their slot in the bindings array
    private static final SparseIntArray VIEW_INDEXES = new SparseIntArray();
    static {
        VIEW_INDEXES.put(R.id.adViewLayout, 1);
        VIEW_INDEXES.put(R.id.adView, 2);
        VIEW_INDEXES.put(R.id.exitTitle, 3);
        VIEW_INDEXES.put(R.id.exitMsg, 4);
        VIEW_INDEXES.put(R.id.exitYes, 5);
        VIEW_INDEXES.put(R.id.exitLater, 6);
    }
    private long mDirtyFlags = -1L;

    public ExitDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, VIEW_INDEXES));
    }
    private ExitDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: exitLater's slot 6 comes
        // before exitYes's slot 5, and slot 0, the root, goes last.
        super(bindingComponent, root, 0
            , (com.google.android.gms.ads.AdView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // rootLayout is not declared in this class, so the field whose tag is cleared here is
        // inherited from a superclass.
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
        // requestRebind is called only after the lock is released, so scheduling never happens
        // while holding it.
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
