/*
 * Holds references to the views of a recent activities screen. These include a frequent list, a
 * search field, today and yesterday cards with their lists, a progress bar, an empty-state text
 * and an ad container. The constructor forwards the root and the observable-field count to
 * ViewDataBinding and stores each view in a public final field of the same name.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView;

/**
 * Keeps no state beyond the view references, which are set once and never reassigned.
 */
public abstract class RecentActivitiesBindingBase extends ViewDataBinding{
    @NonNull
    public final LinearLayout adView;
    @NonNull
    public final CardView cvTodayRecentActivities;
    @NonNull
    public final CardView cvYesterdayRecentActivities;
    @NonNull
    public final RecyclerView frequentList;
    @NonNull
    public final LinearLayout llCustomiseRecentActivities;
    @NonNull
    public final LinearLayout llTextOr;
    @NonNull
    public final TextView noActivityText;
    @NonNull
    public final RelativeLayout noActivityTextLl;
    @NonNull
    public final ProgressBar recentProgress;
    @NonNull
    public final RecyclerView recyclerViewToday;
    @NonNull
    public final RecyclerView recyclerViewYesterday;
    /**
     * rl receives the root view from RecentActivitiesBinding, so it is the top of the hierarchy
     * that the other fields were found in.
     */
    @NonNull
    public final RelativeLayout rl;
    @NonNull
    public final RelativeLayout rrRecentActivities;
    @NonNull
    public final RelativeLayout rrSelectWorkoutActivities;
    /**
     * Typed as the app's ExtendedAutoCompleteTextView, so code can use that widget's own members
     * without a cast.
     */
    @NonNull
    public final ExtendedAutoCompleteTextView selectActivitiesAct;
    @NonNull
    public final ScrollView svRecentActivities;
    @NonNull
    public final TextView tvFrequentActivitiesText;
    @NonNull
    public final TextView tvTextRecentActivities;
    @NonNull
    public final TextView tvTextToday;
    @NonNull
    public final TextView tvTextYesterday;

    /**
     * Parameters follow name order and are passed by position. Three RecyclerViews, five TextViews
     * and four RelativeLayouts share types, so a swapped argument compiles but wires the wrong
     * view.
     */
    protected RecentActivitiesBindingBase(@Nullable Object _bindingComponent, @NonNull View _root,
        int _localFieldCount, @NonNull LinearLayout adView,
        @NonNull CardView cvTodayRecentActivities, @NonNull CardView cvYesterdayRecentActivities,
        @NonNull RecyclerView frequentList, @NonNull LinearLayout llCustomiseRecentActivities,
        @NonNull LinearLayout llTextOr, @NonNull TextView noActivityText,
        @NonNull RelativeLayout noActivityTextLl, @NonNull ProgressBar recentProgress,
        @NonNull RecyclerView recyclerViewToday, @NonNull RecyclerView recyclerViewYesterday,
        @NonNull RelativeLayout rl,
        @NonNull RelativeLayout rrRecentActivities,
        @NonNull RelativeLayout rrSelectWorkoutActivities,
        @NonNull ExtendedAutoCompleteTextView selectActivitiesAct,
        @NonNull ScrollView svRecentActivities, @NonNull TextView tvFrequentActivitiesText,
        @NonNull TextView tvTextRecentActivities, @NonNull TextView tvTextToday,
        @NonNull TextView tvTextYesterday) {
        // Runs first, before any field is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.cvTodayRecentActivities = cvTodayRecentActivities;
        this.cvYesterdayRecentActivities = cvYesterdayRecentActivities;
        this.frequentList = frequentList;
        this.llCustomiseRecentActivities = llCustomiseRecentActivities;
        this.llTextOr = llTextOr;
        this.noActivityText = noActivityText;
        this.noActivityTextLl = noActivityTextLl;
        this.recentProgress = recentProgress;
        this.recyclerViewToday = recyclerViewToday;
        this.recyclerViewYesterday = recyclerViewYesterday;
        this.rl = rl;
        this.rrRecentActivities = rrRecentActivities;
        this.rrSelectWorkoutActivities = rrSelectWorkoutActivities;
        this.selectActivitiesAct = selectActivitiesAct;
        this.svRecentActivities = svRecentActivities;
        this.tvFrequentActivitiesText = tvFrequentActivitiesText;
        this.tvTextRecentActivities = tvTextRecentActivities;
        this.tvTextToday = tvTextToday;
        this.tvTextYesterday = tvTextYesterday;
    }
}
