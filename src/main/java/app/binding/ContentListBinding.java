/*
 * Binds a drawer screen by casting its DrawerLayout root and seven child views, found by id, into
 * the superclass fields. Construction ends with markDirty, which sets the pending flag and asks
 * for a rebind. executeBindings then resets the flag, because no variables are bound.
 * hasPendingBindings reads the same flag under the instance lock, so a flag written by markDirty
 * on one thread is seen by a check on another.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.ma.cc.soups.R;

public class ContentListBinding extends DrawerScreenBinding  {

    // Maps view ids to their index in the bindings array
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bg, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.progress_bar, 5);
        sViewsWithIds.put(R.id.adView, 6);
        sViewsWithIds.put(R.id.nv, 7);
    }
    /**
     * A value of -1 means that bindings are pending from the start. markDirty replaces it with 1
     * and executeBindings replaces it with 0.
     */
    private long mDirtyFlags = -1L;

    public ContentListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The size 8 covers slot 0 for the root and slots 1 to 7 from sViewsWithIds. If the
        // inflated layout lacks one of those ids, that slot stays null, and the cast below passes
        // the null through to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private ContentListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root DrawerLayout from slot 0 comes first. The remaining views follow the superclass
        // parameter order, for example adView (slot 6) before bg (slot 1), so the order does not
        // track the slot numbers.
        super(bindingComponent, root, 0
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.navigation.NavigationView) bindings[7]
            , (android.widget.ProgressBar) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        // Clears the placeholder tag on the root once its view has been captured in slot 0.
        // setRootTag then records this binding on the root view so it can be found from that view
        // later.
        this.drawerLayout.setTag(null);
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
