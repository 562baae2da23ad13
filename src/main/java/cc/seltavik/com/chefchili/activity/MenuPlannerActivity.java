/*
 * Holds one Calendar, planTime, which the date and time pickers change, showDateTime displays and
 * addPlan reads. addPlan refuses an empty recipe list or a past time. Otherwise it stores a
 * MenuPlanEntry through AppSession, schedules an RTC_WAKEUP alarm to
 * AlarmReceivedBroadcastReceiver and returns RESULT_OK. The entry's request code is also the
 * PendingIntent's, which lets the list screen rebuild the same PendingIntent to cancel the alarm.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.binding.AddRecipeBindingBase;
import app.data.model.MenuPlanEntry;
import app.recipedb.AppSession;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.services.AlarmReceivedBroadcastReceiver;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.soups.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Plans the recipes passed in ("recipeIdList", with their names in "recipePositionList") for
 * breakfast, lunch or dinner at a chosen date and time: the plan is kept in user.db and an alarm
 * reminds of it. Returns "bk_is_menu_planned" once planned.
 */
public class MenuPlannerActivity extends CentralizedActivity {

    private AddRecipeBindingBase binding;
    /**
     * Both lists are non-null after onCreate, because missing extras become empty lists.
     */
    private ArrayList<Integer> recipeIds;
    private ArrayList<String> recipeNames;
    private final Calendar planTime = Calendar.getInstance();
    /**
     * 1 is breakfast, 2 lunch and 3 dinner; the screen starts at lunch.
     */
    private int mealType = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.menu_planner_layout);
        setTitle(R.string.nav_menu_planner_title);
        if (!GlobalApplication.isPremium(getPrefs(this))) {
            setupAdView();
        }
        Bundle extras = getIntent().getExtras();
        recipeIds = extras != null ? extras.getIntegerArrayList("recipeIdList") : null;
        recipeNames = extras != null ? extras.getStringArrayList("recipePositionList") : null;
        // An empty id list makes addPlan refuse to plan.
        if (recipeIds == null) recipeIds = new ArrayList<>();
        if (recipeNames == null) recipeNames = new ArrayList<>();
        binding.nameEditText.setText(TextUtils.join(", ", recipeNames));
        binding.subTitleName.setText(R.string.first_time_menu_planner_msg);
        binding.breakfastLayout.setOnClickListener(v -> selectMeal(1));
        binding.lunchLayout.setOnClickListener(v -> selectMeal(2));
        binding.dinnerLayout.setOnClickListener(v -> selectMeal(3));
        binding.dateEditText.setOnClickListener(v -> pickDate());
        binding.timeEditText.setOnClickListener(v -> pickTime());
        binding.addButton.setOnClickListener(v -> addPlan());
        // The default time is one hour ahead with seconds dropped and the minute kept; for
        // example, a screen opened at 14:25:37 gets 15:25:00.
        planTime.add(Calendar.HOUR_OF_DAY, 1);
        planTime.set(Calendar.SECOND, 0);
        planTime.set(Calendar.MILLISECOND, 0);
        selectMeal(mealType);
        showDateTime();
        binding.progress.setVisibility(View.GONE);
        AnalyticsTracker.getInstance(this).trackScreen("Menu planner page");
    }

    /**
     * Marks exactly one of the three meal views as selected for type 1, 2 or 3.
     */
    private void selectMeal(int type) {
        mealType = type;
        binding.breakfastLayout.setSelected(type == 1);
        binding.lunchLayout.setSelected(type == 2);
        binding.dinnerLayout.setSelected(type == 3);
    }

    private String mealName() {
        // Any value other than 1 or 3 reads as lunch.
        return getString(mealType == 1 ? R.string.breakfast_planner_choice
                : mealType == 3 ? R.string.dinner_planner_choice : R.string.lunch_planner_choice);
    }

    private void pickDate() {
        new DatePickerDialog(this, (view, year, month, day) -> {
            // The picker's month is zero-based like Calendar's, so it is set as given; hour and
            // minute are kept.
            planTime.set(year, month, day);
            showDateTime();
        }, planTime.get(Calendar.YEAR), planTime.get(Calendar.MONTH), planTime.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void pickTime() {
        // The picker returns a 24-hour hour even though it shows a 12-hour clock.
        new TimePickerDialog(this, (view, hour, minute) -> {
            planTime.set(Calendar.HOUR_OF_DAY, hour);
            planTime.set(Calendar.MINUTE, minute);
            showDateTime();
        }, planTime.get(Calendar.HOUR_OF_DAY), planTime.get(Calendar.MINUTE), false).show();
    }

    private void showDateTime() {
        // Calendar months are zero-based, hence the +1: March is 2 in planTime and is passed as 3.
        binding.dateEditText.setText(AppUtils.formatDateFromParts(this, planTime.get(Calendar.YEAR),
                planTime.get(Calendar.MONTH) + 1, planTime.get(Calendar.DAY_OF_MONTH)));
        // Hour and minute are passed as unpadded strings, for example 9 and 5 for 09:05.
        binding.timeEditText.setText(AppUtils.formatTime(this, String.valueOf(planTime.get(Calendar.HOUR_OF_DAY)),
                String.valueOf(planTime.get(Calendar.MINUTE))));
    }

    private void addPlan() {
        // A past time sets an error on the date field; with no recipes the error is cleared
        // instead, and in both cases nothing is planned.
        if (recipeIds.isEmpty() || planTime.getTimeInMillis() < System.currentTimeMillis()) {
            binding.dateEditText.setError(recipeIds.isEmpty() ? null : getString(R.string.nav_menu_planner_title));
            return;
        }
        // Seconds since the epoch, reduced modulo Integer.MAX_VALUE so the cast to int never
        // overflows; for example, 1,700,000,000,123 ms gives 1,700,000,000, which is already below
        // the limit.
        int requestCode = (int) (System.currentTimeMillis() / 1000 % Integer.MAX_VALUE);
        String title = binding.nameEditText.getText().toString().trim();
        MenuPlanEntry entry = new MenuPlanEntry();
        entry.setRequestCode(requestCode);
        // An empty or blank title falls back to the joined recipe names.
        entry.setTitle(title.isEmpty() ? TextUtils.join(", ", recipeNames) : title);
        entry.setDescription(mealName() + ":- " + getString(R.string.menu_alarm_prepare_prefix) + " " + TextUtils.join(", ", recipeNames));
        // Ids are stored as one string, for example 12 and 40 as 12|40; the same string becomes
        // the recipeids alarm extra.
        entry.setRecipeIds(TextUtils.join("|", recipeIds));
        entry.setMealType(mealType);
        entry.setYear(planTime.get(Calendar.YEAR));
        // The month is stored zero-based, as Calendar keeps it.
        entry.setMonth(planTime.get(Calendar.MONTH));
        entry.setDay(planTime.get(Calendar.DAY_OF_MONTH));
        entry.setHour(planTime.get(Calendar.HOUR_OF_DAY));
        entry.setMinute(planTime.get(Calendar.MINUTE));
        AppSession.getInstance(this).addMenuPlanEntry(entry);

        Intent alarmIntent = new Intent(this, AlarmReceivedBroadcastReceiver.class);
        alarmIntent.putExtra("requestCode", requestCode);
        alarmIntent.putExtra("title", entry.getTitle());
        alarmIntent.putExtra("recipeids", entry.getRecipeIds());
        alarmIntent.putExtra("description", entry.getDescription());
        // PendingIntent matching ignores extras, so the receiver class plus this request code
        // identify the alarm when it is cancelled later.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, requestCode, alarmIntent, AppUtils.getPendingIntentFlags());
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, planTime.getTimeInMillis(), pendingIntent);

        Intent result = new Intent();
        result.putExtra("bk_is_menu_planned", true);
        setResult(RESULT_OK, result);
        finish();
    }
}
