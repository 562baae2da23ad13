/*
 * Records one activity into today's health record. onCreate reads the name and type from the
 * extras and wires three buttons: typed entry goes through saveTypedActivity, while start and stop
 * drive a main-thread Handler loop in tick that redraws the stopwatch every second from startTime.
 * Both paths end in saveActivity, which shows the calories, marks the result OK and merges
 * increments into the user's health document. The Handler is cleared on stop and on destroy, so
 * the loop never runs past the screen.
 */
package cc.seltavik.com.chefchili.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.ma.cc.soups.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import reminder.ReminderTask;

/**
 * Records one activity ("title" to show, "title_english" its type) in today's health record,
 * either from the minutes (or the calories) typed in, or timed live with start and stop; while it
 * is timed the tracker reminder is queued. Calories come from the minutes with the same estimate
 * the health card uses for move minutes, from the about-you weight and height.
 */
public class DailyPerformActivity extends CentralizedActivity {

    /**
     * Main-looper handler: tick posts itself again each time, and removeCallbacksAndMessages(null)
     * is what ends the loop.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Bundle extras;
    private String type;
    /**
     * Taken from elapsedRealtime, so changes to the wall clock don't alter the timed length.
     */
    private long startTime;
    private TextView stopWatch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.daily_perform_activity);
        // Missing extras become an empty Bundle, so later reads and ReminderTask never get null.
        extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        String name = extras.getString("title", "");
        // Without a type extra the shown name is used as the type, and it then prefixes the stored
        // keys.
        type = extras.getString("title_english", name);
        setTitle(name);
        if (!GlobalApplication.isPremium(getPrefs(this))) {
            setupAdView();
        }
        for (int id : new int[]{R.id.tv_activity_name_intro_layout, R.id.tv_activity_name, R.id.tv_already_completed_activity_name}) {
            ((TextView) findViewById(id)).setText(name);
        }
        for (int id : new int[]{R.id.iv_activity_icon, R.id.iv_activity_icon_live_tracking, R.id.iv_bicycling}) {
            ((ImageView) findViewById(id)).setImageResource(AppUtils.getActivityIconRes(type));
        }
        stopWatch = findViewById(R.id.tv_stopWatch);
        findViewById(R.id.button_track_bicycling_calories).setOnClickListener(v -> saveTypedActivity());
        findViewById(R.id.button_start).setOnClickListener(v -> startTracking());
        findViewById(R.id.button_stop).setOnClickListener(v -> stopTracking());
        findViewById(R.id.ll_stop_recording).setVisibility(View.GONE);
        findViewById(R.id.ll_already_recorded).setVisibility(View.GONE);
        AnalyticsTracker.getInstance(this).trackScreen("Daily perform page " + type);
    }

    private void saveTypedActivity() {
        float minutes = numberIn(R.id.tv_enter_time);
        float calories = numberIn(R.id.tv_enter_calories_burned_directly);
        // Typed calories win; only when none are given, or the value isn't positive, are they
        // estimated from the minutes.
        if (calories <= 0) calories = caloriesFor(minutes);
        // Nothing to save when both values are zero, blank or unparsable.
        if (minutes <= 0 && calories <= 0) {
            ((EditText) findViewById(R.id.tv_enter_time)).setError(getString(R.string.home_daily_activity_text));
            return;
        }
        saveActivity(minutes, calories);
    }

    private void startTracking() {
        startTime = SystemClock.elapsedRealtime();
        findViewById(R.id.ll_start_recording).setVisibility(View.GONE);
        findViewById(R.id.ll_stop_recording).setVisibility(View.VISIBLE);
        // stopTracking cancels this with a ReminderTask built from the same extras.
        new ReminderTask(this, extras).postpone();
        handler.post(this::tick);
    }

    private void tick() {
        // Whole seconds since start: 3725 seconds show as 01:02:05.
        long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
        stopWatch.setText(String.format(Locale.ENGLISH, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        handler.postDelayed(this::tick, 1000);
    }

    private void stopTracking() {
        handler.removeCallbacksAndMessages(null);
        new ReminderTask(this, extras).cancel();
        findViewById(R.id.ll_stop_recording).setVisibility(View.GONE);
        findViewById(R.id.ll_start_recording).setVisibility(View.VISIBLE);
        // Fractional minutes: 90 seconds give 1.5.
        float minutes = (SystemClock.elapsedRealtime() - startTime) / 60000f;
        saveActivity(minutes, caloriesFor(minutes));
    }

    private float numberIn(int id) {
        try {
            // Blank or non-numeric text reads as 0, which saveTypedActivity treats as not given.
            return Float.parseFloat(((EditText) findViewById(id)).getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private float caloriesFor(float minutes) {
        double weight = getPrefs(this).getFloat("sp_user_weight", 0);
        double heightInMeter = getPrefs(this).getFloat("sp_user_height", 0) / 100.0;
        // A missing height returns 0 before the division; a missing weight also gives 0 through
        // the products below.
        if (heightInMeter <= 0) return 0;
        // A per-minute rate times the minutes: with weight 70 and height 175 the rate is 2.45 +
        // 1.12 × 0.029 × 70 ≈ 4.72, so 30 minutes give about 142.
        return (float) (((0.035 * weight) + ((1.4 * 1.4 / heightInMeter) * 0.029 * weight)) * minutes);
    }

    /**
     * Adds the activity to today's health record of the signed-in user and shows it as done.
     */
    private void saveActivity(float minutes, float calories) {
        String now = CaloriesActivity.today();
        ((TextView) findViewById(R.id.tv_calories_burned)).setText(String.format(Locale.ENGLISH, "%.0f", calories));
        findViewById(R.id.ll_already_recorded).setVisibility(View.VISIBLE);
        // The screen shows done and reports success even when nobody is signed in; only the write
        // is skipped.
        setResult(RESULT_OK);
        String userId = FirestoreHelper.getCurrentUserId();
        if (userId == null) return;
        Map<String, Object> data = new HashMap<>();
        // Increments add to what the day already holds, so two records of one type sum their
        // calories and minutes, while the time is overwritten by the latest.
        data.put(type + "_calories", FieldValue.increment(calories));
        data.put(type + "_minutes", FieldValue.increment(minutes));
        // The part after the date, HH:mm:ss.
        data.put(type + "_time", now.substring(11));
        // The document id is the yyyy-MM-dd part; merge keeps the fields of the day's other
        // activities.
        FirebaseFirestore.getInstance().collection("users").document(userId)
                .collection("health").document(now.substring(0, 10)).set(data, SetOptions.merge());
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
