/*
 * Renders each ActivityEntry of a drop-down list as a row showing the entry's name and an icon
 * chosen from its type. Counting and filtering are left to ArrayAdapter's own logic. getView
 * reuses a recycled row when one is passed in and otherwise inflates a new one, then fills it
 * through getItem. Because getItem casts each stored element, every element of the list must be an
 * ActivityEntry.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.soups.R;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.ArrayList;

import app.data.model.ActivityEntry;

/**
 * Adapter class for activities drop-down
 */
public class ActivitiesDropdownAdapter extends ArrayAdapter {

    private final Context context;
    private final ArrayList activities;

    public ActivitiesDropdownAdapter(Context context, int textViewResourceId,
                                     ArrayList objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.activities = objects;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public ActivityEntry getItem(int position) {
        return (ActivityEntry) super.getItem(position);
    }

    /**
     * The id is simply the position, so an item's id changes when items are reordered or removed.
     */
    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public Filter getFilter() {
        return super.getFilter();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is an earlier row built from this same layout, so it is refilled
        // instead of being inflated again.
        View itemView = convertView;
        if (itemView == null) {
            itemView = ((LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.one_item_activities_dropdown, null);
        }

        TextView labelText = (TextView) itemView.findViewById(R.id.tv_dropdown_item);
        String activityName = getItem(position).getName();
        labelText.setText(activityName);

        ImageView iconView = (ImageView) itemView.findViewById(R.id.iv_activity_icon_drop_down_item);
        String activityType = getItem(position).getType();
        // AppUtils maps the type string to a drawable resource id. The icon is then loaded through
        // AppCompatResources, which also handles vector drawables.
        int iconResId = AppUtils.getActivityIconRes(activityType);
        setActivityIcon(iconView, iconResId);

        return itemView;
    }

    private void setActivityIcon(ImageView imageView, int resourceId) {
        imageView.setImageDrawable(AppCompatResources.getDrawable(this.context, resourceId));
    }

}
