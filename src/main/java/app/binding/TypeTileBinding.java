/*
 * Binds a tile layout whose RelativeLayout root is kept in a private field of this class. The
 * superclass receives only the five views found by id. The array is filled from the id map, the
 * five views are cast and handed up, and the root is taken from slot 0. The binding then marks
 * itself dirty and requests a rebind, and that rebind only clears the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.ma.cc.soups.R;

public class TypeTileBinding extends RecyclerListItemBinding  {

    // Maps view ids to their index in the bindings array
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_layout, 1);
        sViewsWithIds.put(R.id.tile_text, 2);
        sViewsWithIds.put(R.id.tile_icon, 3);
        sViewsWithIds.put(R.id.type_list, 4);
        sViewsWithIds.put(R.id.adView, 5);
    }
    private long mDirtyFlags = -1L;
    /**
     * The root (slot 0) is not among the views passed to the superclass, so this class keeps its
     * own reference. That reference is only used to clear the root's tag.
     */
    private final android.widget.RelativeLayout mboundView0;

    public TypeTileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The six slots are the root at 0 plus the five ids mapped to 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private TypeTileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass order is slot 5 (adView), then 1, 3, 2 and 4. A view of the wrong type
        // under any of these ids throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        // This assignment has to come after super(...), since no statement can precede that call.
        // Being final, the field must be assigned in this constructor.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind. executeBindings later resets the flag to 0.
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
