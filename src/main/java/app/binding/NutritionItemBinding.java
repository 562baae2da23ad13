/*
 * Binds five views found by id, plus the root, to the fields of SectionHeaderBindingBase and
 * tracks one dirty flag, in the same pattern as AboutYouBinding. mapBindings fills a 6-slot array,
 * the private constructor casts and forwards the slots, and invalidateAll schedules a rebind that
 * only clears the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.soups.R;

public class NutritionItemBinding extends SectionHeaderBindingBase {

    private static final SparseIntArray viewIdIndex;

    static {
        viewIdIndex= new SparseIntArray();
        // Entries are listed out of slot order; only the numbers matter, and together they must
        // cover 1 to 5 for the 6-slot array passed to mapBindings.
        viewIdIndex.put(R.id.quantity, 3);
        viewIdIndex.put(R.id.view, 5);
        viewIdIndex.put(R.id.sub_nutrition_name, 2);
        viewIdIndex.put(R.id.sub_nutrition_value, 4);
        viewIdIndex.put(R.id.rl_nutrition, 1);
    }

    private long mDirtyFlags = -1L;
    // The root view, whose layout tag is cleared once it is bound.
    private final RelativeLayout footerLayout;

    public NutritionItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIdIndex));
    }

    private NutritionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[3]
                , (RelativeLayout) bindings[1]
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
                , (View) bindings[5]
        );
        // Slot 0 is the root; it goes to the superclass and is also kept here so its tag can be
        // cleared before setRootTag runs.
        this.footerLayout = (RelativeLayout) bindings[0];
        this.footerLayout.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
