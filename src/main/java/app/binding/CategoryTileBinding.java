/*
 * Binds a card tile layout by collecting its root card and three child views into an array and
 * passing them, cast, to the superclass constructor. The public constructor builds the four-slot
 * array, the private one hands the typed views up, and markDirty then sets the pending flag and
 * requests a rebind. executeBindings only clears that flag, since no variables are bound.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.ma.cc.soups.R;

public class CategoryTileBinding extends RecipeTagItemBinding  {

    // Maps view ids to their index in the bindings array
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.category_icons, 1);
        sViewsWithIds.put(R.id.recipe_tag_title, 2);
        sViewsWithIds.put(R.id.recipe_tag_text, 3);
    }
    /**
     * Starts as -1 (every bit set), so hasPendingBindings reports true even before markDirty runs.
     */
    private long mDirtyFlags = -1L;

    public CategoryTileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private CategoryTileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not slot order: slot 3
        // (recipe_tag_text) is passed before slot 2 (recipe_tag_title).
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.cardView.setTag(null);
        setRootTag(root);
        markDirty();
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

    public void markDirty() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
