/*
 * Attaches the search screen's fifteen views to SearchBinding, with the root RelativeLayout itself
 * stored as activityMain rather than in a separate field. mapBindings fills fifteen slots from the
 * id table, and the private constructor passes all of them up, then clears the root tag and
 * registers the binding on the root. The dirty flag alone decides hasPendingBindings, because
 * executeBindings writes nothing.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.ma.cc.soups.R;

public class SearchBindingImpl extends SearchBinding {

    /**
     * Fourteen ids map to slots 1 to 14; slot 0 is the root, which is why mapBindings is asked for
     * 15.
     */
    private static final SparseIntArray viewIdToIndex;

    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.parent_radio_layout, 1);
        viewIdToIndex.put(R.id.card_view_search, 2);
        viewIdToIndex.put(R.id.search_view, 3);
        viewIdToIndex.put(R.id.voice_input, 4);
        viewIdToIndex.put(R.id.search_chef_bg, 5);
        viewIdToIndex.put(R.id.suggestion, 6);
        viewIdToIndex.put(R.id.list_view, 7);
        viewIdToIndex.put(R.id.contribute_layout, 8);
        viewIdToIndex.put(R.id.text_contribute, 9);
        viewIdToIndex.put(R.id.contribute_button, 10);
        viewIdToIndex.put(R.id.radio_layout, 11);
        viewIdToIndex.put(R.id.by_recipe, 12);
        viewIdToIndex.put(R.id.by_ingredient, 13);
        viewIdToIndex.put(R.id.progress_bar, 14);
    }
    private long mDirtyFlags = -1L;

    public SearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, viewIdToIndex));
    }

    private SearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is passed as activityMain, and the remaining slots follow the base parameter
        // order, such as byIngredient from slot 13 and byRecipe from slot 12.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[0], (RadioButton) bindings[13], (RadioButton) bindings[12], (CardView) bindings[2], (TextView) bindings[10], (RelativeLayout) bindings[8], (ListView) bindings[7], (RelativeLayout) bindings[1], (ProgressBar) bindings[14], (RadioGroup) bindings[11], (ImageView) bindings[5], (SearchView) bindings[3], (TextView) bindings[6], (TextView) bindings[9], (ImageView) bindings[4]);
        // Uses the base field because super has already assigned slot 0 to it; clearing the tag
        // and calling setRootTag must come after that assignment.
        this.activityMain.setTag((Object) null);
        setRootTag(root);
        markAllDirty();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    public void markAllDirty() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }
}
