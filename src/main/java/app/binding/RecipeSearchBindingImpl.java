/*
 * Binds the views of a recipe search screen into a RecipeSearchBinding. These include a search
 * card with a search field and voice input image, a recipe count, a selections grid, an
 * empty-state layout, an ingredients list, a go button, a progress bar and an ad container. The
 * public constructor maps views by id into a 17-slot array. The private one casts them onto the
 * superclass fields and keeps the root in its own field, and the remaining methods only track
 * whether a rebind is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.ma.cc.soups.R;

public class RecipeSearchBindingImpl extends RecipeSearchBinding  {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_view_search, 1);
        sViewsWithIds.put(R.id.search_view, 2);
        sViewsWithIds.put(R.id.voice_input, 3);
        sViewsWithIds.put(R.id.no_of_recipes, 4);
        sViewsWithIds.put(R.id.separator_count, 5);
        sViewsWithIds.put(R.id.rl_grid, 6);
        sViewsWithIds.put(R.id.selections_grid_view, 7);
        sViewsWithIds.put(R.id.no_items_layout, 8);
        sViewsWithIds.put(R.id.no_item_image, 9);
        sViewsWithIds.put(R.id.ingredients_list_view, 10);
        sViewsWithIds.put(R.id.cooking_pot, 11);
        sViewsWithIds.put(R.id.separator_go_button, 12);
        sViewsWithIds.put(R.id.go_button, 13);
        sViewsWithIds.put(R.id.bottom_view, 14);
        sViewsWithIds.put(R.id.progress, 15);
        sViewsWithIds.put(R.id.adView, 16);
    }
    // views
    private final RelativeLayout mboundView0;
    // nonzero while bindings are pending
    private long dirtyFlags = -1L;

    public RecipeSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root and ids 1 to 16 come from the table above, so the array needs 17
        // entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }
    private RecipeSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, R.id.adView maps to 16, so bindings[16] is the LinearLayout passed first.
        // The separator ids 5 and 12 are cast to RelativeLayout and R.id.bottom_view to a plain
        // View, so the layout must use types those casts accept.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[16]
            , (android.view.View) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.Button) bindings[13]
            , (android.widget.ListView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ProgressBar) bindings[15]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.SearchView) bindings[2]
            , (android.widget.GridView) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.ImageView) bindings[3]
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
