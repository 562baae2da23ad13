/*
 * Builds a ChannelProfileBinding from an inflated root. The public constructor runs mapBindings
 * over the view tree to fill a 37-slot array, and the private constructor casts each slot into the
 * superclass's parameter order. It then clears the root's tag, registers the binding on the root
 * and marks it dirty. hasPendingBindings, invalidateAll and executeBindings share mDirtyFlags
 * under the instance lock to track whether a rebind is owed.
 */
package app.binding;

import android.view.View;

import com.ma.cc.soups.R;

public class ChannelProfileBindingImpl extends ChannelProfileBinding  {

    // binding index of each view id in the layout
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Keys are view ids and values are slots in the bindings array. Each value from 1 to 36
        // must be distinct and below the 37 passed to mapBindings; otherwise one view overwrites
        // another or cannot be stored.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.coordinate_layout, 1);
        sViewsWithIds.put(R.id.app_bar_layout, 2);
        sViewsWithIds.put(R.id.collapsing_toolbar_layout, 3);
        sViewsWithIds.put(R.id.iv_user_channel_cover, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.cv_follow_channel, 7);
        sViewsWithIds.put(R.id.cv_inside_follow_top, 8);
        sViewsWithIds.put(R.id.btn_follow_unfollow_top, 9);
        sViewsWithIds.put(R.id.iv_menu, 10);
        sViewsWithIds.put(R.id.ll_sync, 11);
        sViewsWithIds.put(R.id.tv_sync, 12);
        sViewsWithIds.put(R.id.cv_user_profile_photo, 13);
        sViewsWithIds.put(R.id.iv_user_channel_profile, 14);
        sViewsWithIds.put(R.id.ll_channel_details, 15);
        sViewsWithIds.put(R.id.tv_user_channel_channel_name, 16);
        sViewsWithIds.put(R.id.tv_user_channel_user_name, 17);
        sViewsWithIds.put(R.id.rr_verified_description, 18);
        sViewsWithIds.put(R.id.tv_channel_description, 19);
        sViewsWithIds.put(R.id.iv_expand_description, 20);
        sViewsWithIds.put(R.id.ll_username_post_followers, 21);
        sViewsWithIds.put(R.id.ll_post_layout, 22);
        sViewsWithIds.put(R.id.tv_posts_count, 23);
        sViewsWithIds.put(R.id.ll_user_name, 24);
        sViewsWithIds.put(R.id.cv_follow_channel_bottom, 25);
        sViewsWithIds.put(R.id.cv_inside_follow_bottom, 26);
        sViewsWithIds.put(R.id.btn_follow_unfollow_bottom, 27);
        sViewsWithIds.put(R.id.ll_followers_layout, 28);
        sViewsWithIds.put(R.id.tv_followers_count, 29);
        sViewsWithIds.put(R.id.nested_scroll_view, 30);
        sViewsWithIds.put(R.id.ll_post_already_uploaded, 31);
        sViewsWithIds.put(R.id.rv_post_data, 32);
        sViewsWithIds.put(R.id.tv_no_posts_yet, 33);
        sViewsWithIds.put(R.id.rl_refresh_progress, 34);
        sViewsWithIds.put(R.id.refresh_progress_bar, 35);
        sViewsWithIds.put(R.id.adView, 36);
    }
    /**
     * Slot 0 holds the root RelativeLayout, which mapBindings finds by its binding tag rather than
     * by an id; that is why no entry above uses 0.
     */
    private final android.widget.RelativeLayout mboundView0;

    /**
     * -1L sets all 64 bits, so a freshly built binding reports pending work; invalidateAll then
     * replaces the value with the single bit 0x1.
     */
    private long mDirtyFlags = -1L;

    public ChannelProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // For example, adView maps to 36, so mapBindings stores that view at bindings[36], and the
        // private constructor passes it first, as adContainer.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, null, sViewsWithIds));
    }
    private ChannelProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass's parameter order, not index order: bindings[36]
        // comes first, then bindings[2] for appBarLayout. Each cast must match the view class the
        // layout uses for that id, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[36]
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[9]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[25]
            , (androidx.cardview.widget.CardView) bindings[26]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[21]
            , (androidx.core.widget.NestedScrollView) bindings[30]
            , (android.widget.ProgressBar) bindings[35]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.RelativeLayout) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[32]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // mapBindings found this view through its tag, and the reference is now held in a field,
        // so the tag is cleared.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, which lets DataBindingUtil.getBinding(root) return
        // it later.
        setRootTag(root);
        // Runs after every field is assigned; it sets the dirty bit and schedules the first
        // rebind.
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
            // Only resets the flag and writes nothing to any view, so hasPendingBindings returns
            // false until the next invalidateAll.
            mDirtyFlags = 0x0L;
        }
    }
}
