/*
 * Binds a recipe item layout. The static table gives its eight views with ids the slots 1 to 8,
 * and mapBindings fills a nine-slot array with the root at 0. The private constructor casts each
 * slot into the base fields. A dirty flag read and written under the instance lock tracks whether
 * executeBindings has run, and executeBindings only clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.soups.R;

public class RecipeItemBindingImpl extends RecipeItemBindingBase  {
    /**
     * The flags start as -1, all bits set, so the first hasPendingBindings() call returns true.
     */
    private long dirtyFlags = -1l;
    private final RelativeLayout rootLayout;
    private static final SparseIntArray viewIds;
    // Layout view ids mapped to their index in the bindings array
    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.title, 1);
        viewIds.put(R.id.rl_sub_title, 2);
        viewIds.put(R.id.date, 3);
        viewIds.put(R.id.sub_title, 4);
        viewIds.put(R.id.image_title_ll, 5);
        viewIds.put(R.id.image_title, 6);
        viewIds.put(R.id.title_description, 7);
        viewIds.put(R.id.read_more, 8);
    }

    public RecipeItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // For example, the view with id title goes to slot 1 and becomes the title field, and
        // read_more goes to slot 8 and becomes readMore.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIds));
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
     * The flag write happens under the lock, and requestRebind() is called after leaving it.
     */
    public void markDirty() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }
    private RecipeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object [] bindings) {
        // The slots are passed in the base constructor's parameter order, so date (slot 3) comes
        // first and title (slot 1) comes seventh.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (ImageView) bindings[6]
            , (RelativeLayout) bindings[5]
            , (TextView) bindings[8]
            , (RelativeLayout) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[7]
            );
        // The root from slot 0 is kept privately because the base class declares no field for it.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        markDirty();
    }
}
