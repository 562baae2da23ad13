/*
 * Connects a channel profile screen layout to the view fields of its superclass. A static table
 * gives each view id a slot, mapBindings walks the root into a 45-slot array, and the private
 * constructor hands those slots to the superclass constructor. No variables or observables are
 * bound, so the dirty flag only records whether a rebind is pending. invalidateAll sets that flag
 * and schedules a rebind, and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ma.cc.soups.R;

public class ChannelProfileBinding2 extends DetailsScreenBinding  {

    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is kept for the
     * root view, so the 44 ids take slots 1 to 44 and the array needs 45 entries.
     */
    @Nullable
    private static final SparseIntArray viewIndexes = new SparseIntArray();

    static {
        viewIndexes.put(R.id.coordinate_layout, 1);
        viewIndexes.put(R.id.app_bar_layout, 2);
        viewIndexes.put(R.id.collapsing_toolbar_layout, 3);
        viewIndexes.put(R.id.iv_create_channel_cover, 4);
        viewIndexes.put(R.id.iv_change_cover_pic, 5);
        viewIndexes.put(R.id.tv_cover_error, 6);
        viewIndexes.put(R.id.toolbar, 7);
        viewIndexes.put(R.id.title, 8);
        viewIndexes.put(R.id.cv_save_changes, 9);
        viewIndexes.put(R.id.tv_save_edit_changes, 10);
        viewIndexes.put(R.id.cv_profile_photo, 11);
        viewIndexes.put(R.id.iv_create_channel_profile, 12);
        viewIndexes.put(R.id.iv_change_profile_pic, 13);
        viewIndexes.put(R.id.tv_profile_error, 14);
        viewIndexes.put(R.id.iv_repost_error, 15);
        viewIndexes.put(R.id.ll_channel_details, 16);
        viewIndexes.put(R.id.tv_create_channel_channel_name, 17);
        viewIndexes.put(R.id.tv_channel_name_error, 18);
        viewIndexes.put(R.id.tv_create_channel_user_name, 19);
        viewIndexes.put(R.id.rr_verified_description, 20);
        viewIndexes.put(R.id.tv_channel_description, 21);
        viewIndexes.put(R.id.tv_channel_description_error, 22);
        viewIndexes.put(R.id.iv_expand_description, 23);
        viewIndexes.put(R.id.tv_edit_profile, 24);
        viewIndexes.put(R.id.ll_username_post_followers, 25);
        viewIndexes.put(R.id.ll_post_layout, 26);
        viewIndexes.put(R.id.tv_posts_count, 27);
        viewIndexes.put(R.id.ll_user_name, 28);
        viewIndexes.put(R.id.cv_write_post, 29);
        viewIndexes.put(R.id.ll_followers_layout, 30);
        viewIndexes.put(R.id.tv_followers, 31);
        viewIndexes.put(R.id.ll_description, 32);
        viewIndexes.put(R.id.tv_owner_name, 33);
        viewIndexes.put(R.id.iv_edit_description, 34);
        viewIndexes.put(R.id.tv_description, 35);
        viewIndexes.put(R.id.tv_counter, 36);
        viewIndexes.put(R.id.nested_scroll_view, 37);
        viewIndexes.put(R.id.ll_post_already_uploaded, 38);
        viewIndexes.put(R.id.rv_post_data, 39);
        viewIndexes.put(R.id.ll_write_first_post_layout, 40);
        viewIndexes.put(R.id.cv_write_first_post, 41);
        viewIndexes.put(R.id.rl_refresh_progress, 42);
        viewIndexes.put(R.id.refresh_progress_bar, 43);
        viewIndexes.put(R.id.adView, 44);
    }

    @NonNull
    private final RelativeLayout mboundView0;

    /**
     * Starts at -1 so hasPendingBindings reports true even before the constructor's invalidateAll
     * runs; any nonzero value means a rebind is pending.
     */
    private long dirtyFlags = -1;

    public ChannelProfileBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 45 passed here must stay one more than the highest slot in viewIndexes, or storing
        // slot 44 would index past the end of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, null, viewIndexes));
    }

    private ChannelProfileBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order, which is
        // why slot 44 comes first. The 0 means no observable fields are tracked. Casting a slot
        // whose id never appeared in the layout gives null rather than failing.
        super(bindingComponent, root, 0
, (LinearLayout) bindings[44]
, (AppBarLayout) bindings[2]
, (CollapsingToolbarLayout) bindings[3]
, (CoordinatorLayout) bindings[1]
, (CardView) bindings[11]
, (CardView) bindings[9]
, (CardView) bindings[41]
, (CardView) bindings[29]
, (ImageView) bindings[5]
, (ImageView) bindings[13]
, (ImageView) bindings[4]
, (ImageView) bindings[12]
, (ImageView) bindings[34]
, (ImageView) bindings[23]
, (ImageView) bindings[15]
, (LinearLayout) bindings[16]
, (LinearLayout) bindings[32]
, (LinearLayout) bindings[30]
, (LinearLayout) bindings[38]
, (LinearLayout) bindings[26]
, (LinearLayout) bindings[28]
, (LinearLayout) bindings[25]
, (LinearLayout) bindings[40]
, (NestedScrollView) bindings[37]
, (ProgressBar) bindings[43]
, (RelativeLayout) bindings[42]
, (RelativeLayout) bindings[20]
, (RecyclerView) bindings[39]
, (TextView) bindings[8]
, (Toolbar) bindings[7]
, (TextView) bindings[21]
, (TextView) bindings[22]
, (TextView) bindings[18]
, (TextView) bindings[36]
, (TextView) bindings[6]
, (TextView) bindings[17]
, (TextView) bindings[19]
, (EditText) bindings[35]
, (TextView) bindings[24]
, (TextView) bindings[31]
, (TextView) bindings[33]
, (TextView) bindings[27]
, (TextView) bindings[14]
, (TextView) bindings[10]
);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout tag that mapBindings read on the root, now that the root's slot has
        // been filled.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the library can find the binding from that view
        // later.
        setRootTag(root);
        // Marks the binding dirty and schedules the first bind pass, which here only resets the
        // flag.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value would do; 1 only signals that executeBindings has a pass to run.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Nothing is set on the views; resetting the flag is all a bind pass does, and
     * hasPendingBindings then returns false until the next invalidateAll.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
