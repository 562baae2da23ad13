/*
 * Builds the daily activity hub. Each resume reloads today's and then yesterday's health records
 * through CaloriesActivity.activitiesOf, fills their lists and gathers their types into the
 * frequent grid, which showFrequent tops up from the full activity list. Picking from the dropdown
 * or the grid opens DailyPerformActivity with the activity's name and type. The frequent list is
 * shared state: it is cleared at the start of every load and filled by the read callbacks in
 * order. The range dialog walks the chosen days one read at a time through loadDays and lists
 * those that hold activities.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.ActivitiesDropdownAdapter;
import app.adapter.DailyRecentAdapter;
import app.adapter.FoodLogAdapter;
import app.adapter.FrequentExerciseAdapter;
import app.binding.DatePickerBindingBase;
import app.binding.RecentActivitiesBindingBase;
import app.data.model.ActivityEntry;
import callbacks.MapCallback;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.ma.cc.soups.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TreeMap;

/**
 * The activities recorded today and yesterday, the frequent ones to start again with a tap, and
 * the list of all activities to pick a new one; a picked activity opens the daily perform screen.
 * The activities of a chosen range of days are shown grouped by day.
 */
public class DailyActivities extends CentralizedActivity {

    /**
     * Cap on the frequent grid; with three columns it fills two rows.
     */
    private static final int FREQUENT_COUNT = 6;

    private RecentActivitiesBindingBase binding;
    /**
     * Reused across loads: cleared in loadRecent, then filled with recorded types and topped up
     * from the list. The grid's click handler indexes into it, so it must hold the adapter's
     * items.
     */
    private final ArrayList<ActivityEntry> frequent = new ArrayList<>();
    /**
     * Loaded once in onCreate; it feeds both the dropdown and the top-up of the frequent grid.
     */
    private ArrayList<ActivityEntry> allActivities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.daily_activities);
        Bundle extras = getIntent().getExtras();
        setTitle(extras != null ? extras.getString("title", getString(R.string.home_daily_activity_text)) : getString(R.string.home_daily_activity_text));
        if (!GlobalApplication.isPremium(getPrefs(this))) {
            setupAdView();
        }
        allActivities = AppUtils.getActivityList(this);
        binding.selectActivitiesAct.setAdapter(new ActivitiesDropdownAdapter(this, R.layout.one_item_activities_dropdown, allActivities));
        // Tapping the field opens the whole list without typing first.
        binding.selectActivitiesAct.setOnClickListener(v -> binding.selectActivitiesAct.showDropDown());
        binding.selectActivitiesAct.setOnItemClickListener((parent, view, position, id) ->
                openActivity((ActivityEntry) parent.getItemAtPosition(position)));
        binding.frequentList.setLayoutManager(new GridLayoutManager(this, 3));
        binding.recyclerViewToday.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerViewYesterday.setLayoutManager(new LinearLayoutManager(this));
        binding.llCustomiseRecentActivities.setOnClickListener(v -> showActivitiesByDate());
        AnalyticsTracker.getInstance(this).trackScreen("Daily activities page");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also shows an activity just saved on the perform screen.
        loadRecent();
    }

    private void loadRecent() {
        frequent.clear();
        // The grid is told about the cleared list at once, so it doesn't show items that have just
        // been removed while the reads run.
        if (binding.frequentList.getAdapter() != null) binding.frequentList.getAdapter().notifyDataSetChanged();
        binding.recentProgress.setVisibility(View.VISIBLE);
        String today = CaloriesActivity.today();
        String yesterday = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                .format(new Date(System.currentTimeMillis() - 24L * 60 * 60 * 1000));
        FirestoreHelper.fetchUserConfigDocument(today, new MapCallback() {
            @Override
            public void onSuccess(HashMap map) {
                ArrayList<ActivityEntry> todayEntries = CaloriesActivity.activitiesOf(DailyActivities.this, map);
                binding.recyclerViewToday.setAdapter(new FoodLogAdapter(DailyActivities.this, todayEntries));
                // An empty day hides its card; showFrequent reads these visibilities to decide
                // whether the no-activity message shows.
                binding.cvTodayRecentActivities.setVisibility(todayEntries.isEmpty() ? View.GONE : View.VISIBLE);
                addFrequent(todayEntries);
                // Yesterday is read only after today's read succeeds, so today's types enter the
                // frequent list first and take its leading places.
                FirestoreHelper.fetchUserConfigDocument(yesterday, new MapCallback() {
                    @Override
                    public void onSuccess(HashMap map) {
                        ArrayList<ActivityEntry> yesterdayEntries = CaloriesActivity.activitiesOf(DailyActivities.this, map);
                        binding.recyclerViewYesterday.setAdapter(new FoodLogAdapter(DailyActivities.this, yesterdayEntries));
                        binding.cvYesterdayRecentActivities.setVisibility(yesterdayEntries.isEmpty() ? View.GONE : View.VISIBLE);
                        addFrequent(yesterdayEntries);
                        showFrequent();
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // A failed yesterday read still completes the grid, using today's types
                        // only.
                        showFrequent();
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
                // When today's read fails yesterday is not read at all; both cards are hidden, so
                // the no-activity message shows.
                binding.cvTodayRecentActivities.setVisibility(View.GONE);
                binding.cvYesterdayRecentActivities.setVisibility(View.GONE);
                showFrequent();
            }
        });
    }

    private void addFrequent(ArrayList<ActivityEntry> entries) {
        for (ActivityEntry entry : entries) {
            // Steps are left out of the grid, and a type already present is skipped, so an
            // activity done on both days appears once, as today's entry.
            if (!entry.getType().equals("steps") && !containsType(entry.getType())) frequent.add(entry);
        }
    }

    /**
     * Linear scan by type; recorded types alone are not capped, so the list can grow past
     * FREQUENT_COUNT before topping up.
     */
    private boolean containsType(String type) {
        for (ActivityEntry entry : frequent) {
            if (entry.getType().equals(type)) return true;
        }
        return false;
    }

    /**
     * The recorded activities first, then the first ones of the list, FREQUENT_COUNT in all.
     */
    private void showFrequent() {
        // Stops at FREQUENT_COUNT or at the end of the list. Two recorded types leave room for
        // four more, taken from the front of allActivities while skipping those two; six or more
        // recorded types add nothing.
        for (int i = 0; i < allActivities.size() && frequent.size() < FREQUENT_COUNT; i++) {
            if (!containsType(allActivities.get(i).getType())) frequent.add(allActivities.get(i));
        }
        binding.recentProgress.setVisibility(View.GONE);
        boolean noneRecorded = binding.cvTodayRecentActivities.getVisibility() != View.VISIBLE
                && binding.cvYesterdayRecentActivities.getVisibility() != View.VISIBLE;
        binding.noActivityTextLl.setVisibility(noneRecorded ? View.VISIBLE : View.GONE);
        // The click handler reads frequent at the tapped position, so the list must not change
        // while this adapter shows it.
        binding.frequentList.setAdapter(new FrequentExerciseAdapter(this, frequent,
                (view, position) -> openActivity(frequent.get(position))));
    }

    private void openActivity(ActivityEntry activity) {
        Intent intent = new Intent(this, DailyPerformActivity.class);
        intent.putExtra("title", activity.getName());
        intent.putExtra("title_english", activity.getType());
        // The perform screen sets RESULT_OK after saving; the lists reload through onResume when
        // it returns.
        startActivityForResult(intent, 1922);
    }

    private void showActivitiesByDate() {
        // Inflated with a null parent because the dialog supplies the window it sits in.
        DatePickerBindingBase range = DataBindingUtil.inflate(getLayoutInflater(), R.layout.daily_recent_activities, null, false);
        Dialog dialog = new Dialog(this);
        dialog.setContentView(range.getRoot());
        range.titleText.setText(R.string.recent_activities_by_date);
        range.cancelText.setText(R.string.cancel);
        range.confirmText.setText(R.string.ok_all_caps);
        range.progressBar.setVisibility(View.GONE);
        range.closeImage.setOnClickListener(v -> dialog.dismiss());
        range.cancelText.setOnClickListener(v -> dialog.dismiss());
        range.confirmText.setOnClickListener(v -> {
            range.progressBar.setVisibility(View.VISIBLE);
            // A new date list and map for each confirm, so a second confirm doesn't mix with the
            // results of the first range.
            loadDays(range, dayOf(range.startDatePicker), dayOf(range.endDatePicker), new ArrayList<>(), new TreeMap<>());
        });
        dialog.show();
    }

    private static Calendar dayOf(android.widget.DatePicker picker) {
        Calendar day = Calendar.getInstance();
        // The time of day is fixed at noon, so every date in the walk carries the same hour and
        // its first ten formatted characters name the day.
        day.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth(), 12, 0, 0);
        return day;
    }

    /**
     * Reads the health record of each day from day to end in turn, then lists the days that hold
     * activities.
     */
    private void loadDays(DatePickerBindingBase range, Calendar day, Calendar end, ArrayList<String> dates, TreeMap<String, ArrayList<ActivityEntry>> byDate) {
        // End of the walk: the gathered days go to the list, or the no-activity message shows when
        // none held activities, as also happens when the start is after the end.
        if (day.after(end)) {
            range.progressBar.setVisibility(View.GONE);
            range.messageText.setText(dates.isEmpty() ? getString(R.string.no_activity_recorded) : "");
            range.listView.setAdapter(new DailyRecentAdapter(this, dates, byDate));
            return;
        }
        String dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(day.getTime());
        // One read at a time: the next day is requested only from this callback, so days are added
        // in order without sorting.
        FirestoreHelper.fetchUserConfigDocument(dateTime, new MapCallback() {
            @Override
            public void onSuccess(HashMap map) {
                ArrayList<ActivityEntry> entries = CaloriesActivity.activitiesOf(DailyActivities.this, map);
                if (!entries.isEmpty()) {
                    // The first ten characters are the yyyy-MM-dd date that keys both the list and
                    // the map.
                    dates.add(dateTime.substring(0, 10));
                    byDate.put(dateTime.substring(0, 10), entries);
                }
                // day is advanced in place; it is the same Calendar that dayOf built from the
                // start picker.
                day.add(Calendar.DAY_OF_MONTH, 1);
                loadDays(range, day, end, dates, byDate);
            }

            @Override
            public void onFailure(Exception e) {
                // A failed read ends the walk at that day; only the spinner is cleared, and the
                // list and message stay as they were.
                range.progressBar.setVisibility(View.GONE);
            }
        });
    }
}
