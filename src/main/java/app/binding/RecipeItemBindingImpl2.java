/*
 * Turns an inflated recipe item root into a RecipeItemBinding. mapBindings fills nine slots, and
 * the private constructor reorders them into the superclass's parameter order and keeps the root
 * RelativeLayout in its own field. It then tags the root with this binding and requests a first
 * rebind. The dirty flag that hasPendingBindings, invalidateAll and executeBindings share under
 * the instance lock tracks whether that rebind has run.
 */
package app.binding;

import android.view.View;

import com.ma.cc.soups.R;

public class RecipeItemBindingImpl2 extends RecipeItemBinding {

    // binding index of each view id in the layout
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.rl_sub_title, 2);
        sViewsWithIds.put(R.id.date, 3);
        sViewsWithIds.put(R.id.sub_title, 4);
        sViewsWithIds.put(R.id.image_title_ll, 5);
        sViewsWithIds.put(R.id.image_title, 6);
        sViewsWithIds.put(R.id.title_description, 7);
        // For example, get_recipes maps to 8, so bindings[8] is the second argument below and
        // becomes getRecipes; the array size 9 covers slot 0 plus these eight ids.
        sViewsWithIds.put(R.id.get_recipes, 8);
    }
    private final android.widget.RelativeLayout mboundView0;

    private long mDirtyFlags = -1L;

    public RecipeItemBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private RecipeItemBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the superclass parameters, starting with date from slot 3, not the
        // slot numbers; each cast must match the view class the layout uses for that id.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root was found by its tag, and the reference is now held in mboundView0, so the tag
        // is cleared.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flag only, so hasPendingBindings returns false until invalidateAll sets
            // 0x1 again.
            mDirtyFlags = 0x0L;
        }
    }
}
