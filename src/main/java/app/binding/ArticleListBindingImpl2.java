/*
 * Binds the article list layout. mapBindings collects three views into an array, and the
 * constructor hands the RecyclerView and the ad LinearLayout to RecyclerListBindingBase. A single
 * dirty bit, read and written under the instance lock, tracks whether a rebind is owed, and
 * executeBindings writes no view values: it only clears that bit.
 */
package app.binding;

import android.view.View;

import com.ma.cc.soups.R;

public class ArticleListBindingImpl2 extends RecyclerListBindingBase {

    // binding index of each view id in the layout
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Index 1 means mapBindings stores the view with this id at bindings[1], which the
        // constructor casts to RecyclerView; the array size 3 covers slots 0 to 2.
        sViewsWithIds.put(R.id.article_list, 1);
        sViewsWithIds.put(R.id.adView, 2);
    }
    private final android.widget.RelativeLayout mboundView0;

    /**
     * Starts with every bit set, so the binding counts as pending even before invalidateAll
     * narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ArticleListBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private ArticleListBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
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
            mDirtyFlags = 0x0L;
        }
    }
}
