/*
 * Builds the recipe-entry binding from an inflated root view. The static id table tells
 * ViewDataBinding.mapBindings which array slot each view with an id goes into, the private
 * constructor casts those slots into the base class fields, and a dirty flag tracks the binding
 * lifecycle. No bound expressions are evaluated here, so executeBindings only clears the flag and
 * hasPendingBindings only reports whether it is nonzero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.soups.R;

public class AddRecipeBindingImpl extends AddRecipeBindingBase  {
    /**
     * The -1 start means every bit is set, so hasPendingBindings() is true before executeBindings() runs.
     */
    private long dirtyFlags = -1l;
    /**
     * Slots run from 1 to 21 and slot 0 is left for the root view, which is why mapBindings is
     * asked for 22 entries.
     */
    private static final SparseIntArray viewIds;
    // Layout view ids mapped to their index in the bindings array
    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.rl, 1);
        viewIds.put(R.id.name_edit_text, 2);
        viewIds.put(R.id.sub_title_name, 3);
        viewIds.put(R.id.ll_type, 4);
        viewIds.put(R.id.breakfast, 5);
        viewIds.put(R.id.iv_breakfast, 6);
        viewIds.put(R.id.text_breakfast, 7);
        viewIds.put(R.id.lunch, 8);
        viewIds.put(R.id.iv_lunch, 9);
        viewIds.put(R.id.text_lunch, 10);
        viewIds.put(R.id.dinner, 11);
        viewIds.put(R.id.iv_dinner, 12);
        viewIds.put(R.id.text_dinner, 13);
        viewIds.put(R.id.pick_date_text, 14);
        viewIds.put(R.id.date_edit_text, 15);
        viewIds.put(R.id.pick_time_text, 16);
        viewIds.put(R.id.time_edit_text, 17);
        viewIds.put(R.id.seperator2, 18);
        viewIds.put(R.id.add_button, 19);
        viewIds.put(R.id.adView, 20);
        viewIds.put(R.id.progress, 21);
    }

    public AddRecipeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The null argument means there are no included layouts. For example, the view with id
        // add_button lands in slot 19 and becomes addButton through the cast in the private
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, null, viewIds));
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
     * The flag write is guarded by the lock, and requestRebind() is called after the lock is released.
     */
    public void markDirty() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }
    private AddRecipeBindingImpl(DataBindingComponent bindingComponent, View root, Object [] bindings) {
        // The 0 is the observed-field count, so no observable fields are registered. The casts
        // follow the base constructor's parameter order rather than slot order, and a cast throws
        // ClassCastException if a view's type in the layout changes.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[20]
            , (Button) bindings[19]
            , (RelativeLayout) bindings[5]
            , (TextView) bindings[15]
            , (RelativeLayout) bindings[11]
            , (ImageView) bindings[6]
            , (ImageView) bindings[12]
            , (ImageView) bindings[9]
            , (LinearLayout) bindings[4]
            , (RelativeLayout) bindings[8]
            , (RelativeLayout) bindings[0]
            , (EditText) bindings[2]
            , (TextView) bindings[14]
            , (TextView) bindings[16]
            , (ProgressBar) bindings[21]
            , (RelativeLayout) bindings[1]
            , (RelativeLayout) bindings[18]
            , (TextView) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[13]
            , (TextView) bindings[10]
            , (TextView) bindings[17]
            );
        // Slot 0 is the root itself, stored as rootLayout. Its layout tag is cleared before
        // setRootTag ties this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The flag goes from -1 to 1. Both values are nonzero, so hasPendingBindings stays true
        // until executeBindings runs.
        markDirty();
    }
}
