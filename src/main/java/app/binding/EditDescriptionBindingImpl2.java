/*
 * Fills an EditDescriptionBinding from an inflated layout. mapBindings places the root in slot 0
 * and the six listed ids in slots 1 to 6. The private constructor casts those slots onto the
 * superclass fields and keeps the RelativeLayout root in its own field. The dirty flag, guarded by
 * this object's lock, records whether a binding pass is still due.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.ma.cc.soups.R;

public class EditDescriptionBindingImpl2 extends EditDescriptionBinding  {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.btn_save, 3);
        sViewsWithIds.put(R.id.et_description, 4);
        sViewsWithIds.put(R.id.tv_description_counter, 5);
        sViewsWithIds.put(R.id.adView, 6);
    }
    // views
    private final RelativeLayout mboundView0;
    // nonzero while bindings are pending
    private long dirtyFlags = -1L;

    public EditDescriptionBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private EditDescriptionBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers follow the id table, not the parameter order. R.id.btn_save maps to 3, so
        // bindings[3] is passed as saveButton.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.Button) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
