/*
 * Connects a recent activities layout to RecentActivitiesBindingBase. The 19 view ids get slots 1
 * to 19, mapBindings fills a 20-slot array from the root, and the private constructor passes on
 * every slot, root included, in the base class's parameter order. With no variables bound, a bind
 * pass only clears the pending flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView;

import com.ma.cc.soups.R;

public class RecentActivitiesBinding extends RecentActivitiesBindingBase  {

    /**
     * Slots start at 1 because slot 0 is the root view.
     */
    @Nullable
    private static final SparseIntArray viewIndexes = new SparseIntArray();

    static {
        viewIndexes.put(R.id.tv_frequent_activities_text, 1);
        viewIndexes.put(R.id.frequent_list, 2);
        viewIndexes.put(R.id.ll_text_or, 3);
        viewIndexes.put(R.id.rr_select_workout_activities, 4);
        viewIndexes.put(R.id.select_activities_act, 5);
        viewIndexes.put(R.id.sv_recent_activities, 6);
        viewIndexes.put(R.id.rr_recent_activities, 7);
        viewIndexes.put(R.id.tv_text_recent_activities, 8);
        viewIndexes.put(R.id.cv_today_recent_activities, 9);
        viewIndexes.put(R.id.tv_text_today, 10);
        viewIndexes.put(R.id.recycler_view_today, 11);
        viewIndexes.put(R.id.recent_progress, 12);
        viewIndexes.put(R.id.no_activity_text_ll, 13);
        viewIndexes.put(R.id.no_activity_text, 14);
        viewIndexes.put(R.id.cv_yesterday_recent_activities, 15);
        viewIndexes.put(R.id.tv_text_yesterday, 16);
        viewIndexes.put(R.id.recycler_view_yesterday, 17);
        viewIndexes.put(R.id.ll_customise_recent_activities, 18);
        viewIndexes.put(R.id.adView, 19);
    }

    private long dirtyFlags = -1;

    public RecentActivitiesBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 20 is one more than the highest slot, 19. Adding a higher slot without raising this size
        // would index past the array's end.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, viewIndexes));
    }

    private RecentActivitiesBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Unlike the other two bindings, the root has no separate field here. Slot 0 is passed to
        // the base as rl, twelfth in the list.
        super(bindingComponent, root, 0
, (LinearLayout) bindings[19]
, (CardView) bindings[9]
, (CardView) bindings[15]
, (RecyclerView) bindings[2]
, (LinearLayout) bindings[18]
, (LinearLayout) bindings[3]
, (TextView) bindings[14]
, (RelativeLayout) bindings[13]
, (ProgressBar) bindings[12]
, (RecyclerView) bindings[11]
, (RecyclerView) bindings[17]
, (RelativeLayout) bindings[0]
, (RelativeLayout) bindings[7]
, (RelativeLayout) bindings[4]
, (ExtendedAutoCompleteTextView) bindings[5]
, (ScrollView) bindings[6]
, (TextView) bindings[1]
, (TextView) bindings[8]
, (TextView) bindings[10]
, (TextView) bindings[16]
);
        // Clears the root's layout tag through rl, which holds the slot 0 view.
        this.rl.setTag(null);
        setRootTag(root);
        // Sets the flag and schedules the first bind pass, which only resets it.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value covers both the starting -1 and the 1 set by invalidateAll.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
