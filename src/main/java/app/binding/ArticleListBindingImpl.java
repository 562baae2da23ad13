/*
 * Binds an inflated view tree to the ArticleListBinding fields for a layout with no binding
 * variables. The static id table drives mapBindings to fill a three-slot array, and the private
 * constructor casts those slots into the base fields. The dirty-flag methods only track whether a
 * rebind is pending, since executeBindings writes nothing to the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.ma.cc.soups.R;

public class ArticleListBindingImpl extends ArticleListBinding {

    /**
     * Maps layout view ids to slots in the bindings array; slot 0 is kept for the root view, so
     * ids start at 1.
     */
    private static final SparseIntArray viewIdToIndex;

    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.article_list, 1);
        viewIdToIndex.put(R.id.adView, 2);
    }
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout2;

    public ArticleListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 3 is the root slot plus the two ids in viewIdToIndex.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdToIndex));
    }

    private ArticleListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 (the adView id) fills the base rootLayout parameter and slot 1 fills articleList,
        // following the base parameter order.
        super(bindingComponent, root, 0, (LinearLayout) bindings[2], (RecyclerView) bindings[1]);
        this.rootLayout2 = (RelativeLayout) bindings[0];
        this.rootLayout2.setTag((Object) null);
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
