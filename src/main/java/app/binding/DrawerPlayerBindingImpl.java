/*
 * Builds a DrawerPlayerBinding by matching views by id in one pass over an inflated tree. The
 * private constructor casts and stores the views, registers the binding on the root and marks it
 * dirty. executeBindings then only clears that mark, since no view is updated from data.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.ma.cc.soups.R;

public class DrawerPlayerBindingImpl extends DrawerPlayerBinding  {

    /**
     * Maps each view id to its slot in the array filled by mapBindings. Slot 0 holds the root, so
     * the thirteen ids use slots 1 to 13.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.data_layout, 3);
        sViewsWithIds.put(R.id.player_layout, 4);
        sViewsWithIds.put(R.id.player_ll, 5);
        sViewsWithIds.put(R.id.youtube_player_view, 6);
        sViewsWithIds.put(R.id.image_layout, 7);
        sViewsWithIds.put(R.id.image, 8);
        sViewsWithIds.put(R.id.coming_soon, 9);
        sViewsWithIds.put(R.id.type_text, 10);
        sViewsWithIds.put(R.id.type2_text, 11);
        sViewsWithIds.put(R.id.adView, 12);
        sViewsWithIds.put(R.id.nv, 13);
    }
    // nonzero while bindings are pending
    private long dirtyFlags = -1L;

    public DrawerPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Fourteen slots: the root plus the thirteen mapped ids. A view absent from the layout
        // leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }
    private DrawerPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the superclass parameters. R.id.adView is in slot 12, so
        // bindings[12] becomes adViewLayout. A view of another type in any slot throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.google.android.material.navigation.NavigationView) bindings[13]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView) bindings[6]
            );
        this.drawerLayout.setTag(null);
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
            // The starting value -1 also counts as pending, so hasPendingBindings returns true
            // from construction until the first executeBindings.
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
