/*
 * Collects the root and 11 id-mapped views of a layout into typed fields through mapBindings and
 * keeps a second reference to the root. A pending rebind is tracked in mDirtyFlags under the
 * instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ma.cc.soups.R;

public class LinkAccountBindingImpl extends FormBinding {

    /**
     * Slots run from 1 to 11, one per id, and slot 0 is the root. For example, edit_email is 4, so
     * bindings[4] is cast to EditText.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.link_title, 1);
        VIEWS_WITH_IDS.put(R.id.link_msg, 2);
        VIEWS_WITH_IDS.put(R.id.ll_email, 3);
        VIEWS_WITH_IDS.put(R.id.edit_email, 4);
        VIEWS_WITH_IDS.put(R.id.ll_name, 5);
        VIEWS_WITH_IDS.put(R.id.edit_name, 6);
        VIEWS_WITH_IDS.put(R.id.ll_password, 7);
        VIEWS_WITH_IDS.put(R.id.edit_password, 8);
        VIEWS_WITH_IDS.put(R.id.btn_later, 9);
        VIEWS_WITH_IDS.put(R.id.btn_ok_link, 10);
        VIEWS_WITH_IDS.put(R.id.progress, 11);
    }

    private long mDirtyFlags = -1L;
    // The root view, whose layout tag is cleared once it is bound.
    private final RelativeLayout progressLayout;

    public LinkAccountBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 12 is the highest slot, 11, plus one for slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, VIEWS_WITH_IDS));
    }
    /**
     * Casts follow FormBinding's parameter order, not slot order. bindings[0] goes both to the
     * superclass and into progressLayout.
     */
    private LinkAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Button) bindings[9]
                , (Button) bindings[10]
                , (EditText) bindings[4]
                , (EditText) bindings[6]
                , (TextInputEditText) bindings[8]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (TextInputLayout) bindings[3]
                , (TextInputLayout) bindings[5]
                , (TextInputLayout) bindings[7]
                , (RelativeLayout) bindings[0]
                , (ProgressBar) bindings[11]
        );
        this.progressLayout = (RelativeLayout) bindings[0];
        // Runs after mapBindings has read the tags it needs. setRootTag then attaches this binding
        // to root.
        this.progressLayout.setTag(null);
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

    public void setDirtyAndRebind() {
        // The constructor's call replaces the initial -1 with 1, which keeps hasPendingBindings
        // true.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flags and writes to no view, so hasPendingBindings turns false after
            // this pass.
            mDirtyFlags = 0L;
        }
    }
}
