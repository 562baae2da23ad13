/*
 * Builds the form binding from an inflated root. mapBindings fills a twelve-slot array using the
 * static id table, and the private constructor casts each slot into the base fields, with the root
 * from slot 0 becoming rootLayout. A dirty flag guarded by the instance lock tracks whether
 * executeBindings still has to run.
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

public class SignInBindingImpl extends SignInBindingBase  {
    /**
     * Starts with all bits set, so hasPendingBindings() reports pending work until executeBindings() runs.
     */
    private long dirtyFlags = -1l;
    private static final SparseIntArray viewIds;
    // Layout view ids mapped to their index in the bindings array
    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.link_title, 1);
        viewIds.put(R.id.link_msg, 2);
        viewIds.put(R.id.ll_email, 3);
        viewIds.put(R.id.edit_email, 4);
        viewIds.put(R.id.ll_name, 5);
        viewIds.put(R.id.edit_name, 6);
        viewIds.put(R.id.ll_password, 7);
        viewIds.put(R.id.edit_password, 8);
        viewIds.put(R.id.btn_later, 9);
        viewIds.put(R.id.btn_ok_link, 10);
        viewIds.put(R.id.progress, 11);
    }

    public SignInBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 12 is one more than the highest slot, 11 for progress, because slot 0 is reserved for
        // the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, viewIds));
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
     * Writes the flags under the lock and calls requestRebind() once the lock is released.
     */
    public void markDirty() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }
    private SignInBindingImpl(DataBindingComponent bindingComponent, View root, Object [] bindings) {
        // Slots are passed in parameter order, not slot order. For example, btn_later at slot 9
        // becomes btnLater, and edit_password at slot 8 is cast to TextInputEditText while
        // edit_email and edit_name stay plain EditText.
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
        // rootLayout is the base field assigned from slot 0, so its tag is cleared before
        // setRootTag links this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last, once every field is assigned.
        markDirty();
    }
}
