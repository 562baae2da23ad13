/*
 * Feeds an expandable list of logged activities grouped by date. Each group is a date string from
 * dates, and its children are the ActivityEntry list stored under that date in activitiesByDate. A
 * child row shows the activity's name, its stored time reformatted to the user's time pattern, its
 * duration (hidden when not positive), its calories with commas stripped, and a type icon. Group
 * rows show only the date text.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.soups.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TreeMap;

import app.data.model.ActivityEntry;

public class DailyRecentAdapter extends BaseExpandableListAdapter {

    private final Context context;

    /**
     * dates fixes the group order. Every entry must be a key in activitiesByDate that maps to a
     * non-null ArrayList of ActivityEntry, otherwise getChild and getChildrenCount throw.
     */
    private final ArrayList dates;
    private final TreeMap activitiesByDate;

    /**
     * Stored times are always parsed as 24-hour "HH:mm:ss". Display uses the pattern from
     * AppUtils.getTimePattern, so "14:05:00" is shown in whatever clock style that pattern gives.
     */
    private final SimpleDateFormat storedTimeFormat;
    private final SimpleDateFormat displayDateFormat;
    private final DecimalFormat caloriesFormat;

    public DailyRecentAdapter(Context context,
                              ArrayList dates,
                              TreeMap activitiesByDate) {

        this.context = context;
        this.dates = dates;
        this.activitiesByDate = activitiesByDate;

        String timePattern = AppUtils.getTimePattern(context);

        displayDateFormat = new SimpleDateFormat(timePattern, AppUtils.getCurrentLocale(context));
        storedTimeFormat = new SimpleDateFormat("HH:mm:ss", AppUtils.getCurrentLocale(context));
        caloriesFormat = AppUtils.getDecimalFormat();
    }

    private void loadActivityIcon(ImageView ivImage, int res) {

        // Set the image
        ivImage.setImageDrawable(AppCompatResources.getDrawable(context, res));
    }

    @Override
    public ActivityEntry getChild(int groupPosition, int childPosition) {
        // Resolves the child in two steps: date string by group index, then activity by index in
        // that date's list.
        return ((ArrayList<ActivityEntry>) activitiesByDate.get(dates.get(groupPosition))).get(childPosition);

    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Unique only within one group, which is acceptable because hasStableIds reports false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        // Reuses a recycled row when offered. Inflating with a null parent means the layout root's
        // own layout attributes are not applied.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.daily_recent_child_list, null);
        }

        ActivityEntry activity = getChild(groupPosition, childPosition);

        ImageView ivActivityIcon = convertView.findViewById(R.id.iv_item_activity_icon);
        TextView tvActivityAmount = convertView.findViewById(R.id.tv_item_activity_name);
        TextView tvDate = convertView.findViewById(R.id.tv_item_date);
        TextView tvActivityDuration = convertView.findViewById(R.id.tv_item_duration);
        TextView tvActivityCalories = convertView.findViewById(R.id.tv_item_calories_burned);

        String activityName = activity.getName();
        tvActivityAmount.setText(activityName);

        // A time that fails to parse throws a ParseException, which is logged here and clears the
        // date text. A null time leaves the date view untouched.
        try {
            String activityTime = activity.getTime();

            if (activityTime != null) {
                Date convertedDate = storedTimeFormat.parse(activityTime);
                String properDate =
                        convertedDate != null ? displayDateFormat.format(convertedDate) : activityTime;

                tvDate.setText(properDate);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            tvDate.setText("");
        }

        float activityDuration = activity.getDuration();
        String durationInHrMin = AppUtils.formatDuration(context, activityDuration);

        tvActivityDuration.setText(durationInHrMin);
        // Zero or negative durations hide the view with GONE, so it takes no space in the row.
        tvActivityDuration.setVisibility(activityDuration > 0 ? View.VISIBLE : View.GONE);

        try {
            // The number is formatted by AppUtils' DecimalFormat and then every comma in the whole
            // string is removed, label included. For example, "1,250" becomes "1250" followed by
            // the calorie label.
            tvActivityCalories.setText((
                    caloriesFormat.format(activity.getCalories()) + " " +
                            context.getString(R.string.calorie_text_sort)).
                    replaceAll(",", "")
            );
        } catch (Exception e) {
            // If formatting fails, the calories view keeps whatever text it already had.
            e.printStackTrace();
        }

        // The icon resource is chosen from the activity type by AppUtils and applied through
        // AppCompatResources.
        int activityTypeIconRes = AppUtils.getActivityIconRes(activity.getActivityType());
        loadActivityIcon(ivActivityIcon, activityTypeIconRes);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return ((ArrayList<ActivityEntry>) activitiesByDate.get(dates.get(groupPosition))).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        // Group objects are the date strings themselves, and getGroupView shows them directly.
        return (String) dates.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return dates.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = infalInflater.inflate(R.layout.daily_recent_parent_list, null);
        }
        TextView tvAmount = convertView.findViewById(R.id.tv_parent);
        tvAmount.setText(getGroup(groupPosition));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are not stable across data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
