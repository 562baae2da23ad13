/*
 * Shows zeros at once through showSteps(0). Only if the Fit account already holds the fitness
 * permissions does it read today's step total asynchronously and show it. Without permission, or
 * when the read fails, the zeros stay.
 */
package cc.seltavik.com.chefchili.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;

import app.binding.DashboardBindingBase;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.soups.R;

import java.util.Locale;

/**
 * Today's steps from Fit against the step goal (sp_steps_current_goal, 8000 when unset), with the
 * distance and calories they come to (a 0.762 m stride, 0.04 kcal a step).
 */
public class StepsActivity extends CentralizedActivity {

    private DashboardBindingBase binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.steps_activity);
        Bundle extras = getIntent().getExtras();
        // A title extra overrides the default steps title.
        setTitle(extras != null ? extras.getString("title", getString(R.string.home_steps_text)) : getString(R.string.home_steps_text));
        if (!GlobalApplication.isPremium(getPrefs(this))) {
            setupAdView();
        }
        showSteps(0);
        GoogleSignInAccount account = GoogleSignIn.getAccountForExtension(this, AppUtils.getFitnessOptions());
        if (GoogleSignIn.hasPermissions(account, AppUtils.getFitnessOptions())) {
            Fitness.getHistoryClient(this, account).readDailyTotal(DataType.TYPE_STEP_COUNT_DELTA)
                    .addOnSuccessListener(this::onStepsRead);
        }
        AnalyticsTracker.getInstance(this).trackScreen("Steps page");
    }

    private void onStepsRead(DataSet dataSet) {
        // An empty data set counts as 0 steps; otherwise the step field of the first data point is
        // used.
        showSteps(dataSet.isEmpty() ? 0 : dataSet.getDataPoints().get(0).getValue(Field.FIELD_STEPS).asInt());
    }

    private void showSteps(int steps) {
        // For 4000 steps against the default goal of 8000 this shows 50%, 4000 × 0.762 m = 3048 m
        // as 3.05 km, and 160 kcal against a calorie max of 320.
        int goal = getPrefs(this).getInt("sp_steps_current_goal", 8000);
        binding.tvStepsTaken.setText(String.valueOf(steps));
        binding.cpiSteps.setMax(goal);
        // The ring stops at the goal, but the percentage text can pass 100 and is truncated by
        // integer division: 8500 steps gives 106%.
        binding.cpiSteps.setProgressCompat(Math.min(steps, goal), true);
        binding.tvPercentageStepsTaken.setText(String.format(Locale.ENGLISH, "%d%%", steps * 100 / goal));
        binding.tvDistanceTravelled.setText(String.format(Locale.ENGLISH, "%.2f", steps * 0.762 / 1000));
        int calories = Math.round(steps * 0.04f);
        binding.tvCaloriesBurned.setText(String.valueOf(calories));
        // Keeps the calorie ring's max at 1 or more.
        binding.cpiCaloriesBurned.setMax(Math.max(1, Math.round(goal * 0.04f)));
        binding.cpiCaloriesBurned.setProgressCompat(calories, true);
    }
}
