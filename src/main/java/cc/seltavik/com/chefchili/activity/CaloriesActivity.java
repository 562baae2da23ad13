/*
 * Shows the calories burned on the current day as a list. onCreate puts an empty list on screen,
 * asks FirestoreHelper for the record keyed by today(), and on success swaps in a FoodLogAdapter
 * built by activitiesOf. today and activitiesOf are package-level so DailyActivities can read any
 * day's record with the same key format and the same parsing. nameOf turns each stored type into
 * the name a row shows.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FoodLogAdapter;
import app.binding.SimpleContainerBaseBinding;
import app.data.model.ActivityEntry;
import callbacks.MapCallback;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.ma.cc.soups.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Today's burned calories, one row for each activity of the day's health record: the steps and
 * every activity recorded on the daily perform screen ("<type>_calories", "<type>_minutes",
 * "<type>_time").
 */
public class CaloriesActivity extends CentralizedActivity {

    private RecyclerView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleContainerBaseBinding binding = DataBindingUtil.setContentView(this, R.layout.calories_activity);
        Bundle extras = getIntent().getExtras();
        setTitle(extras != null ? extras.getString("title", getString(R.string.home_calories_text)) : getString(R.string.home_calories_text));
        listView = new RecyclerView(this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        binding.masterContainer.addView(listView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // An empty adapter goes in first so the list is laid out before the read returns; on a
        // failed read it stays, leaving an empty list.
        listView.setAdapter(new FoodLogAdapter(this, new ArrayList()));
        FirestoreHelper.fetchUserConfigDocument(today(), new MapCallback() {
            @Override
            public void onSuccess(HashMap map) {
                // The adapter is replaced rather than updated, so each successful read rebuilds
                // every row.
                listView.setAdapter(new FoodLogAdapter(CaloriesActivity.this, activitiesOf(CaloriesActivity.this, map)));
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
            }
        });
        AnalyticsTracker.getInstance(this).trackScreen("Calories page");
    }

    /**
     * Now, in the "yyyy-MM-dd HH:mm:ss" form that names the day's health record.
     */
    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    /**
     * The activities of one day's health record, from its "<type>_calories" entries, with their
     * duration (recorded in minutes, held in seconds as the rows show it) and start time where recorded.
     */
    static ArrayList<ActivityEntry> activitiesOf(Context context, Map<String, Object> day) {
        ArrayList<ActivityEntry> entries = new ArrayList<>();
        // A null record gives an empty list rather than failing.
        if (day == null) return entries;
        // Rows come out in the map's iteration order, not sorted by time or name.
        for (Map.Entry<String, Object> pair : day.entrySet()) {
            // Only numeric "_calories" keys start a row; the matching "_minutes" and "_time" keys
            // are looked up, not iterated, so a type with minutes but no calories never appears.
            if (!pair.getKey().endsWith("_calories") || !(pair.getValue() instanceof Number)) continue;
            // The type is the key minus its suffix: "running_calories" gives "running".
            String type = pair.getKey().substring(0, pair.getKey().length() - "_calories".length());
            ActivityEntry entry = new ActivityEntry(nameOf(context, type), type);
            entry.setCalories(((Number) pair.getValue()).floatValue());
            Object minutes = day.get(type + "_minutes");
            // Minutes become seconds: 30 stored minutes give a duration of 1800, and a missing or
            // non-numeric value gives 0.
            entry.setDuration(minutes instanceof Number ? ((Number) minutes).floatValue() * 60 : 0);
            Object time = day.get(type + "_time");
            // Any stored time is kept in its string form; none leaves the time null.
            entry.setTime(time == null ? null : String.valueOf(time));
            entries.add(entry);
        }
        return entries;
    }

    private static String nameOf(Context context, String type) {
        // Steps take a fixed name before the list is searched; a type the list doesn't hold falls
        // back to the raw type string.
        if (type.equals("steps")) return context.getString(R.string.activity_steps_google_fit);
        for (ActivityEntry activity : AppUtils.getActivityList(context)) {
            if (activity.getType().equals(type)) return activity.getName();
        }
        return type;
    }
}
