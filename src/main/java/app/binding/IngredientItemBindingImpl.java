/*
 * Binds the views of an ingredient row into an IngredientItemBinding in one id-driven pass over
 * the row's view tree. The row holds an add/remove image, name, quantity and gram labels, three
 * more images and a plain View. The root LinearLayout goes into the rootLayout field rather than a
 * private one. Binding only resets a dirty flag, since no values are pushed into the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.ma.cc.soups.R;

public class IngredientItemBindingImpl extends IngredientItemBinding  {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.add_remove_ingredient, 1);
        sViewsWithIds.put(R.id.ingredient_rich, 2);
        sViewsWithIds.put(R.id.ingredient_image, 3);
        sViewsWithIds.put(R.id.ingredient_name, 4);
        sViewsWithIds.put(R.id.ingredient_quan, 5);
        sViewsWithIds.put(R.id.ingredient_gram, 6);
        sViewsWithIds.put(R.id.tips_image, 7);
        sViewsWithIds.put(R.id.nutrition_image, 8);
    }
    // nonzero while bindings are pending
    private long dirtyFlags = -1L;

    public IngredientItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root in slot 0 and the eight mapped ids in slots 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private IngredientItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0], the root, is passed as the seventh argument, so it ends up in rootLayout,
        // which the next line reads. Slot 2 is cast to a plain View, so any view type is accepted
        // there.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            );
        this.rootLayout.setTag(null);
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
