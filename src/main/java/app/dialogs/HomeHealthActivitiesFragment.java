/*
 * Runs the home health dashboard: cards for steps, calories, BMI, daily activity, water and sleep,
 * filled from shared preferences, Firestore documents read through FirestoreHelper, and Google Fit
 * history. onViewCreated loads prefs and the Fit permission state, draws the cards and wires the
 * taps. Each card tap plays a bounce animation whose callback object calls back into the
 * package-visible methods here. Screens that need the user's height first go through the about-you
 * screen; the wanted intent waits in pendingIntent and is resumed in onActivityResult. Steps flow
 * one way: today's Fit total updates the steps card, move minutes give a calorie estimate that is
 * saved, and a delayed runnable then reloads the calories card.
 */
package app.dialogs;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.binding.PhotoGalleryBaseBinding;

import cc.seltavik.com.chefchili.activity.AboutYouActivity;
import cc.seltavik.com.chefchili.activity.BmiCalculator;
import cc.seltavik.com.chefchili.activity.CaloriesActivity;
import cc.seltavik.com.chefchili.activity.DailyActivities;
import cc.seltavik.com.chefchili.activity.HomeHealthFitPermissionActivity;
import cc.seltavik.com.chefchili.activity.StepsActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.ClockProvider;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.tasks.Task;
import com.ma.cc.soups.R;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Objects;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import callbacks.MapCallback;

/**
 * This class includes home healthy activity cards and its functionality
 */
public class HomeHealthActivitiesFragment extends Fragment {

    // Layout binding instance for health steps layout
    private PhotoGalleryBaseBinding binding;
    /**
     * Inflated once and kept across onCreateView calls, so later calls return the same view tree
     * instead of inflating again.
     */
    private View rootView;
    /**
     * Wall-clock millis of the last BMI text update. It is 0 until the first update, so the first
     * onResume always refreshes.
     */
    private long lastRefreshTime;
    /**
     * Only computed when the googleFitApplied resource is true; otherwise it stays false and steps
     * taps go through requestFitPermission.
     */
    private boolean hasFitPermission;
    /**
     * Glasses of water for today; the plus button is disabled at 30.
     */
    private int waterCount;
    /**
     * Hours slept; the plus button is disabled at 12.
     */
    private int sleepHours;
    /**
     * Running sum rebuilt from zero by loadCaloriesFromFit and shown by updateCaloriesUi.
     */
    private float caloriesBurned;
    // Shared prefs objects
    SharedPreferences prefs;

    /**
     * Single editor taken in loadFitPreferences and reused by the sync dialog and by step saving;
     * its writes take effect only on apply.
     */
    protected SharedPreferences.Editor prefsEditor;
    /**
     * Screen to start after the about-you screen returns RESULT_OK under request 1920. The BMI,
     * calories and daily-activity taps clear it first.
     */
    Intent pendingIntent;

    /**
     * Registered at field initialization, because the Activity Result API requires registration
     * before the fragment is created. It receives the result of HomeHealthFitPermissionActivity,
     * which openFitPermissionScreen starts.
     */
    ActivityResultLauncher<Intent> activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Only an OK result whose granted extra is true goes on to openStepTracking. A
                    // cancel, missing data or a false flag leaves everything as it is.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            boolean response = false;
                            try {
                                response = data.getBooleanExtra("bk_google_fit_permission_granted", false);
                                if (response) {
                                    openStepTracking();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });

    public HomeHealthActivitiesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment with the data binding instance
        String message = "HomeHealthActivitiesFragment: onCreateView ";
        // The log message gets the ": null" suffix only when the view has to be inflated, which
        // shows whether a cached view was reused.
        if (rootView == null) {
            message += ": null";
            binding = DataBindingUtil.inflate(inflater,
                    R.layout.home_activity_google_fit, container, false);
            rootView = binding.getRoot();
        }
        System.out.println(message);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Freeing layout binding instance, since View binding lifecycle is bound to
        // HomeHealthActivitiesFragment lifecycle
        binding = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Codes 811 and 812 match the ones FitSubscribeTask uses when a subscription fails. A
        // grant of the first requested permission reruns the whole subscription task; a denial or
        // an empty result array does nothing.
        if (requestCode == 811 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new FitSubscribeTask(getContext()).execute();
        }
        if (requestCode == 812 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new FitSubscribeTask(getContext()).execute();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unforced, so the BMI texts only redraw when more than 30 seconds have passed since the
        // last update.
        refreshBmiText(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: this sets prefs and hasFitPermission, which setupCardsUi and the click
        // handlers read.
        loadFitPreferences();
        setupCardsUi();

        setupClickListeners();
    }

    /**
     * Loads shared preference instance for father instance use
     * Checks current user Google Fit runtime permission state
     */
    private void loadFitPreferences() {
        // This is the only assignment of prefs, so every other method here depends on it having
        // run first.
        prefs = GlobalApplication.getPreferences(getContext());
        prefsEditor = prefs.edit();

        pendingIntent = null;
        // When the resource disables Fit, the steps card is hidden and hasFitPermission keeps its
        // previous value.
        if (getResources().getBoolean(R.bool.googleFitApplied)) {
            // Checked for the last signed-in Google account against the fitness options from
            // AppUtils.
            hasFitPermission = GoogleSignIn.hasPermissions(
                    GoogleSignIn.getLastSignedInAccount(getContext()),
                    AppUtils.getFitnessOptions());
            binding.shareCv.setVisibility(View.VISIBLE);
        } else {
            binding.shareCv.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up cards binding and its visibility
     */
    private void setupCardsUi() {
        // Any exception is printed and swallowed, so a failure skips the rest of the card setup
        // without crashing.
        try {
            // Show coming soon image on disabled icons
            AppUtils.setBackgroundDrawable(getContext(), binding.downloadCount, R.drawable.icn_coming_soon);
            AppUtils.setBackgroundDrawable(getContext(), binding.chatCount, R.drawable.icn_coming_soon);

            // The water goal text always uses a fixed 8 glasses between the two resource strings.
            String waterStr = getString(R.string.total_goal_prep) + " 8 " +
                    getString(R.string.activity_tracker_glasses);
            binding.titleText.setText(waterStr);

            // Draws the steps card and, when permission is held, starts the Fit reads.
            updateFitConnectionUi(hasFitPermission);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates BMI text and time since last update
     *
     * @param isCalledExternally Force UI update for BMI
     */
    private void refreshBmiText(boolean isCalledExternally) {
        long lastCalculatedTime = new Date().getTime() - lastRefreshTime;
        boolean needToRefresh = false;
        // Example: with lastRefreshTime still 0, the difference is huge and the call refreshes. A
        // call 10 s after a refresh is skipped unless forced.
        if (lastCalculatedTime > 30 * 1000) {
            needToRefresh = true;
        }

        if (isCalledExternally || needToRefresh) {
            try {
                binding.descriptionText.setText(getBmiTimeText());
                binding.mediaTitle.setText(getBmiValueText());
                // Stamped only after both texts are set, so if either one throws, the next call is
                // free to retry.
                lastRefreshTime = new Date().getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Updates calories burned text, progress and goal on the calories card
     */
    private void updateCaloriesUi() {
        try {
            // Asynchronous Firestore callbacks can arrive after onDestroy has cleared the binding;
            // in that case only a log line is written.
            if (binding != null) {
                // Two decimals in the English locale, then the short calorie unit; for example,
                // 612.4 is shown as "612.40".
                String caloriesBurnedStr =
                        String.format(Locale.ENGLISH, "%.2f", caloriesBurned) + " " +
                                getContext().getString(R.string.calorie_text_sort);
                binding.moviesLabel.setText(caloriesBurnedStr);

                //Calorie progress
                int providedGoal = prefs.getInt("sp_calorie_current_goal", 600);
                // Truncated to int for the progress bar. The goal read above, 600 by default, is
                // the bar maximum.
                int progress = (int) caloriesBurned;

                try {
                    binding.downloadProgress.setMax(providedGoal);
                    // Turns green once the burned value reaches the goal, for example 612.4
                    // against 600. Below the goal it keeps the normal progress color.
                    binding.downloadProgress.setIndicatorColor(ContextCompat.getColor
                            (getContext(), caloriesBurned >= providedGoal ? R.color.bluish_green :
                                    R.color.progress_indicator_color));
                    binding.downloadProgress.setProgressCompat(progress, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String goalStr = getString(R.string.total_goal_prep) + " " + providedGoal;
                binding.dateText.setText(goalStr);
            } else {
                System.out.println("layoutBinding.tvCaloriesBurned is null");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates UI values for steps health card and set calories
     *
     * @param valueRes String resource to set for steps count
     */
    private void updateStepsUi(float valueRes) {
        // Steps goal defaults to 8000 and becomes the bar maximum. The count is shown with no
        // decimals.
        int providedStepGoal = prefs.getInt("sp_steps_current_goal", 8000);
        binding.typeText.setText(String.format(Locale.ENGLISH, "%.0f", valueRes));
        binding.likeProgress.setMax(providedStepGoal);
        int progress = (int) valueRes;
        binding.likeProgress.setProgressCompat(progress, true);
        // Continues the steps chain: the truncated count is carried through the move-minutes read
        // into saveStepsData.
        readMoveMinutes(progress);
    }

    /**
     * Package-visible so FitRefreshRunnable can call it after steps are saved. The sum is zeroed
     * before the asynchronous fetch and the callback adds into it, so the card shows only the
     * fetched document's total.
     */
    final void loadCaloriesFromFit() {
        ClockProvider timer = AppUtils.getTodayRange();
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // The document is looked up by the end of today's range from AppUtils, formatted to the
        // second.
        String endDate1 = timer.getEnd().format(formatter);

        caloriesBurned = 0;

        FirestoreHelper.fetchUserConfigDocument(endDate1, new MapCallback() {
            // A failed fetch leaves caloriesBurned at zero and the card unchanged.
            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onSuccess(HashMap documentSnapshot) {
                // Nothing is drawn when the fragment has lost its activity or no document came
                // back.
                if (getActivity() != null && documentSnapshot != null) {

                    Iterator it = documentSnapshot.entrySet().iterator();
                    while (it.hasNext()) {
                        try {
                            Map.Entry pair = (Map.Entry) it.next();
                            String key = (String) pair.getKey();
                            float calories = 0f;
                            try {
                                // Integer, Long and Double values are converted directly, and
                                // anything else is parsed from its string form. A value that fails
                                // to convert counts as 0.
                                if (pair.getValue() instanceof Integer) {
                                    calories = (int) pair.getValue() * 1.0f;
                                } else if (pair.getValue() instanceof Long) {
                                    calories = new Long(String.valueOf(pair.getValue())).floatValue();
                                } else if (pair.getValue() instanceof Double) {
                                    calories = new Double(String.valueOf(pair.getValue())).floatValue();
                                } else {
                                    calories = new Float(pair.getValue().toString()).floatValue();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Only keys containing "_calories", in any letter case, are summed.
                            // For example, steps_calories 120, walk_Calories 30.5 and water_intake
                            // 3 give 150.5.
                            if (key.toLowerCase().contains("_calories")) {
                                caloriesBurned = caloriesBurned + calories;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        if (getContext() != null)
                            updateCaloriesUi();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void setupBmiButton() {
        // Setting up click listener on BMI card
        binding.chatCv.setOnClickListener(this::onBmiClicked);
    }

    private void setupCaloriesButton() {
        // Setting up click listener on Calories health card
        binding.downloadCv.setOnClickListener(this::onCaloriesClicked);
    }

    private void setupDailyButton() {
        // Setting up click listener on Daily Activity health card
        binding.galleryCv.setOnClickListener(this::onDailyClicked);
    }

    private void setupStepsButton() {
        // Setting up click listener on Steps Activity card
        binding.shareCv.setOnClickListener(this::onStepsCardClicked);
    }

    private void setupWaterButtons() {
        //water increment
        binding.downloadIcon.setOnClickListener(this::onWaterIncrement);
        //water decrement
        binding.backArrow.setOnClickListener(this::onWaterDecrement);
    }

    private void setupSleepButtons() {
        //sleep increment
        binding.thumbImage.setOnClickListener(this::onSleepIncrement);
        //sleep decrement
        binding.previewImage.setOnClickListener(this::onSleepDecrement);
    }


    /**
     * Loads saved value of water intake and sleeping hours from firestore
     *
     */
    private void loadSavedCounts() {

        // Counts are zeroed and shown first, so the card reads 0 until the fetch returns, and
        // stays 0 if it fails.
        waterCount = 0;
        sleepHours = 0;

        if (binding.galleryName != null) {
            binding.galleryName.setText("" + waterCount);
            binding.likeCount.setText(sleepHours + " " + getString(R.string.hour_short));


            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            LocalDateTime d = LocalDateTime.now();
            // The misc document is looked up by the current local time, formatted to the second.
            String endDate = String.valueOf(d.format(formatter));

            FirestoreHelper.fetchMisc(endDate, new MapCallback() {
                @Override
                public void onFailure(Exception e) {

                }

                @Override
                public void onSuccess(HashMap documentSnapshot) {
                    if (getActivity() != null) {
                        if (documentSnapshot != null) {


                            try {

                                // Each value is cast straight to int, so it must be stored as an
                                // Integer. Any other type throws, the exception is printed, and
                                // that count keeps its previous value.
                                waterCount = documentSnapshot.get("water_intake") != null ? (int) documentSnapshot.get("water_intake") : 0;
                                sleepHours = documentSnapshot.get("sleeping_time") != null ? (int) documentSnapshot.get("sleeping_time") : 0;


                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            waterCount = 0;
                            sleepHours = 0;
                        }

                        binding.galleryName.setText("" + waterCount);
                        binding.likeCount.setText(sleepHours + " " + getString(R.string.hour_short));

                        // Reaching a cap (30 glasses or 12 hours) disables the matching plus
                        // button and dims it to half opacity.
                        if (waterCount >= 30) {
                            binding.downloadIcon.setEnabled(false);
                            binding.downloadIcon.setAlpha(0.5f);
                        }
                        if (sleepHours >= 12) {
                            binding.thumbImage.setEnabled(false);
                            binding.thumbImage.setAlpha(0.5f);
                        }
                    }
                }
            });
        }
    }


    /**
     * Without network nothing changes. Otherwise the count rises by one, the text updates, the
     * button is disabled at 12, and the total is saved under the current timestamp.
     */
    private void onSleepIncrement(View view) {
        if (AppUtils.checkNetwork(getContext(), true)) {

            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            LocalDateTime d = LocalDateTime.now();
            String endDate = String.valueOf(d.format(formatter));

            // A negative count restarts at 1 instead of stepping up from below zero.
            if (sleepHours >= 0) {
                sleepHours++;
            } else {
                sleepHours = 1;
            }

            binding.likeCount.setText(sleepHours + " " + getString(R.string.hour_short));

            if (sleepHours >= 12) {
                binding.thumbImage.setEnabled(false);
                binding.thumbImage.setAlpha(0.5f);
            }
            // The whole total is saved, not the change, so each tap overwrites the stored value.
            FirestoreHelper.saveMiscValue(endDate, "sleeping_time", sleepHours);
            AnalyticsTracker.getInstance(getContext()).trackEvent("health_fitness",
                    "Sleeping tracker clicked", "from home");

        }
    }

    private void onSleepDecrement(View view) {
        // At zero only a toast is shown and nothing is saved; the network check comes after this
        // zero check.
        if (sleepHours > 0) {
            if (AppUtils.checkNetwork(getContext(), true)) {
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                LocalDateTime d = LocalDateTime.now();
                String endDate = String.valueOf(d.format(formatter));

                if (sleepHours > 0) {
                    sleepHours--;
                } else {
                    sleepHours = 0;
                }


                binding.likeCount.setText(sleepHours + " " + getString(R.string.hour_short));

                // Any value under 12 re-enables the plus button that the cap may have disabled.
                if (sleepHours < 12) {
                    binding.thumbImage.setEnabled(true);
                    binding.thumbImage.setAlpha(1.0f);
                }
                FirestoreHelper.saveMiscValue(endDate, "sleeping_time", sleepHours);
            }
        } else {
            AppUtils.showToast(getContext(), R.string.calculator_check_value);
        }
    }

    /**
     * Mirrors onSleepDecrement for water: a toast at zero, otherwise a decrement, re-enabling the
     * plus button below 30, and saving the new total.
     */
    private void onWaterDecrement(View view) {
        if (waterCount > 0) {

            if (AppUtils.checkNetwork(getContext(), true)) {

                DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                LocalDateTime d = LocalDateTime.now();
                String endDate = String.valueOf(d.format(formatter));

                if (waterCount > 0)
                    waterCount--;
                else waterCount = 0;


                binding.galleryName.setText("" + waterCount);

                if (waterCount < 30) {
                    binding.downloadIcon.setEnabled(true);
                    binding.downloadIcon.setAlpha(1.0f);
                }

                // Like the sleep decrement, this sends no analytics event; only increments are
                // tracked.
                FirestoreHelper.saveMiscValue(endDate, "water_intake", waterCount);

            }
        } else {
            AppUtils.showToast(getContext(), R.string.calculator_check_value);
        }
    }

    /**
     * Mirrors onSleepIncrement with a cap of 30 glasses; for example, going from 29 to 30 disables
     * and dims the plus button.
     */
    private void onWaterIncrement(View view) {
        if (AppUtils.checkNetwork(getContext(), true)) {

            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            LocalDateTime d = LocalDateTime.now();
            String endDate = String.valueOf(d.format(formatter));

            if (waterCount >= 0) {
                waterCount++;
            } else {
                waterCount = 1;
            }

            binding.galleryName.setText("" + waterCount);

            // Only the plus button is affected; the minus button stays active so the user can step
            // back below the cap.
            if (waterCount >= 30) {
                binding.downloadIcon.setEnabled(false);
                binding.downloadIcon.setAlpha(0.5f);
            }
            FirestoreHelper.saveMiscValue(endDate, "water_intake", waterCount);
            AnalyticsTracker.getInstance(getContext()).trackEvent("health_fitness",
                    "Water intake clicked", "from home");

        }
    }


    /**
     * Wires taps for all six card areas; the binding must already be inflated.
     */
    private void setupClickListeners() {
        setupCaloriesButton();
        setupBmiButton();
        setupStepsButton();
        setupDailyButton();
        setupWaterButtons();
        setupSleepButtons();
    }

    /**
     * With permission, hides the connect prompt and starts the Fit work: a history sync after 200
     * ms and a read of today's step total. Without it, shows the connect-now text; getContext is
     * checked first because this branch may run while detached.
     */
    private void updateFitConnectionUi(boolean allow) {

        if (allow) {
            binding.likeRl.setVisibility(View.GONE);

            // Handler() uses the calling thread's looper, so the history sync runs on that thread
            // after 200 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    syncHistoricSteps();
                }
            }, 200);

            // Show static text
            binding.fileSize.setText("");
            binding.fileSize.setVisibility(View.GONE);
            binding.sizeText.setText("");
            readDailyStepTotal();

            // The install dialog is offered only while its shown flag is unset and the Fit package
            // is not found; either dialog button sets the flag.
            if (!prefs.getBoolean("shown_dialog_to_install_google_fit", false)
                    && !isGoogleFitInstalled()) {
                showInstallFitDialog();
            }

        } else {
            // Without a context, nothing changes, not even the connect layout's visibility.
            if (getContext() != null) {
                binding.typeText.setText(getContext().getString(R.string.connect_now));
                binding.likeRl.setVisibility(View.VISIBLE);
                binding.sizeText.setText("");
            }
        }
    }


    /**
     * Public reload of the cards. It returns early with only a log line when the fragment has no
     * activity or its binding is gone. A signed-in user gets calories (only if a height is
     * submitted), water and sleep counts, and a forced BMI update. Otherwise calories, water and
     * sleep are shown as zero.
     */
    public void refreshData() {
        try {
            if (getActivity() == null || binding == null) {
                System.out.println("HomeHealthActivitiesFragment layoutBinding is null");
                return;
            }

            // Initiate data fetching
            if (FirestoreHelper.getCurrentUserId() != null) {
                // Calories are read only after the user has submitted a height; without one, the
                // calories card keeps its earlier values.
                if (prefs.getBoolean("is_user_height_submitted", false)) {
                    loadCaloriesData();
                }
                loadSavedCounts();

                // Update BMI values
                refreshBmiText(true);

            } else {
                caloriesBurned = 0;
                try {
                    if (getContext() != null)
                        updateCaloriesUi();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Signed-out state resets the counts, so an increment tap starts again from 0.
                waterCount = 0;
                sleepHours = 0;


                binding.galleryName.setText("" + waterCount);
                binding.likeCount.setText(sleepHours + " " + getString(R.string.hour_short));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadCaloriesData() {

        loadCaloriesFromFit();

    }

    /**
     * Shows Google Fit install dialog
     */
    private void showInstallFitDialog() {
        // Not cancelable, so the user must pick a button.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.alert_title_install_google_fit)
                .setMessage(R.string.msg_install_google_fit)
                .setCancelable(false)
                .setPositiveButton(R.string.text_install_camel_case, (dialog, which) -> {
                    // The flag is written before the network check, so the dialog is not offered
                    // again even when the store page cannot be opened.
                    prefs.edit().putBoolean("shown_dialog_to_install_google_fit", true).apply();
                    if (AppUtils.checkNetwork(getContext(), true)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.fitness"));
                        startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    prefs.edit().putBoolean("shown_dialog_to_install_google_fit", true).apply();
                    dialog.dismiss();
                })
                .create()
                .show();

    }

    /**
     * The result arrives in activityLauncher, which goes on to openStepTracking when the granted
     * flag is true.
     */
    final void openFitPermissionScreen() {
        activityLauncher.launch(new Intent(getContext(), HomeHealthFitPermissionActivity.class));
    }

    /**
     * Shows movement step sync dialog
     */
    private void showSyncStepsDialog() {
        // Shown after the Google sign-in grant under request 1001.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.alert_title_sync_steps_data)
                .setMessage(R.string.msg_sync_steps_data)
                .setCancelable(false)
                .setPositiveButton(R.string.text_sync, (dialog, which) -> {
                    // Sync stores the in-progress flag as false, which syncHistoricSteps requires
                    // before it reads history. It also marks historic data as not yet available.
                    prefsEditor.putBoolean("sync_historic_steps_data_google_fit", true);
                    prefsEditor.putBoolean("is_syncing_in_progress_historic_steps_data_google_fit", false);
                    prefsEditor.putBoolean("is_steps_historic_data_available", false);
                    prefsEditor.apply();
                    // Both buttons still check the Fit permission and subscribe to recording; only
                    // Sync changes the flags.
                    requestFitPermission();
                    new FitSubscribeTask(getContext()).execute();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    requestFitPermission();
                    new FitSubscribeTask(getContext()).execute();
                })
                .create()
                .show();
    }

    /**
     * Objects.requireNonNull throws when no Google account is signed in. Only success is handled,
     * so a failed read saves nothing.
     */
    private void readMoveMinutes(int todayStepsCount) {
        // Read today's move minutes to estimate burned calories
        Fitness.getHistoryClient(getActivity(),
                Objects.requireNonNull(GoogleSignIn.getLastSignedInAccount(getContext())))
                .readDailyTotal(DataType.TYPE_MOVE_MINUTES)
                .addOnSuccessListener(dataSet -> {
                    saveStepsData(todayStepsCount, dataSet);
                });
    }

    private void saveStepsData(int todayStepsCount, DataSet dataSet) {
        // Some basic calculations to determine calories burn
        int totalMinutes = 0;
        try {
            // An empty set leaves totalMinutes at 0; otherwise the duration field of the first
            // data point is read as an int.
            if (dataSet.getDataPoints().size() > 0) {
                totalMinutes = dataSet.getDataPoints().get(0).getValue(Field.FIELD_DURATION).asInt();
            }
        } catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }

        // Weight and height read as 0 when they have never been saved.
        double weight = prefs.getFloat("sp_user_weight", 0);

        float heightInCm = prefs.getFloat("sp_user_height", 0);
        double heightInMeter = (double) (heightInCm / 100);
        double BMI = 1.4 * 1.4 / heightInMeter;

        // The per-minute rate is multiplied by today's move minutes, so the estimate grows
        // linearly with them.
        double calories = ((0.035 * weight) + ((BMI * 0.029) * weight)) * totalMinutes;

        ClockProvider timer2 = AppUtils.getTodayRange();
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // The end of today's range is formatted and parsed back into a Date to get its day, month
        // and year.
        String todayDate1 = timer2.getEnd().format(formatter);

        Date date = null;
        try {
            date = format.parse(todayDate1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The save itself is stamped with the current local time, not with the end of the range.
        String formattedDate = LocalDateTime.now(ZoneId.systemDefault()).format(formatter);

        // Builds a day key from day of month, zero-based month and years since 1900, compared with
        // the stored last-update key.
        String datenew = String.valueOf(date.getDate()) + String.valueOf(date.getMonth())
                + String.valueOf(date.getYear());

        // When the stored key differs from today's, for example "54125" stored on the 5th against
        // "64125" on the 6th, the saved daily count resets to 0. So the first reading of a new day
        // is always saved.
        if (!prefs.getString("date_steps_data_updated_last", "").equalsIgnoreCase(datenew)) {
            prefsEditor.putInt("last_number_of_steps_updated_today", 0).apply();
        }

        int lastStepsCountToday = prefs.getInt("last_number_of_steps_updated_today", 0);
        // Only a count above the last saved one is written, so repeated reads of the same total
        // save nothing. Saving is also skipped while GlobalApplication.needsRefreshWeek is true.
        if (todayStepsCount > lastStepsCountToday) {
            try {
                if (!GlobalApplication.needsRefreshWeek) {
                    FirestoreHelper.saveStepsActivity(
                            prefsEditor, todayStepsCount, formattedDate, (float) calories, String.valueOf(totalMinutes));
                    // After a 1 s delay the calories card reloads from Firestore through
                    // FitRefreshRunnable.
                    new Handler().postDelayed(new FitRefreshRunnable(this), 1000);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Subscribes to Google Fit recording of step, distance, calorie and move minute data
     */
    private class FitSubscribeTask extends AsyncTask<Void, Void, Void> {
        /**
         * Captured at creation and used for every recording client. The permission requests in the
         * callbacks use the fragment's getActivity(), read when each callback runs.
         */
        Context context;

        private FitSubscribeTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            subscribeToFitData();
            return null;
        }

        /**
         * Subscription for Google Fit data APIs
         */
        protected void subscribeToFitData() {
            // Eight separate subscriptions, each with its own failure handler. Every one calls
            // requireNonNull, which throws when there is no signed-in account.
            Fitness.getRecordingClient(context, Objects.requireNonNull(GoogleSignIn.getLastSignedInAccount(context)))
                    .subscribe(DataType.TYPE_STEP_COUNT_DELTA)
                    .addOnCompleteListener(this::onStepCountSubscribed);
            Fitness.getRecordingClient(context, Objects.requireNonNull(GoogleSignIn.getLastSignedInAccount(context)))
                    .subscribe(DataType.AGGREGATE_STEP_COUNT_DELTA)
                    .addOnCompleteListener(this::onStepAggregateSubscribed);
            Fitness.getRecordingClient(context, Objects.requireNonNull(GoogleSignIn.getLastSignedInAccount(context)))
                    .subscribe(DataType.TYPE_DISTANCE_DELTA)
                    .addOnCompleteListener(this::onDistanceSubscribed);
            Fitness.getRecordingClient(context, Objects.requireNonNull(GoogleSignIn.getLastSignedInAccount(context)))
                    .subscribe(DataType.AGGREGATE_DISTANCE_DELTA)
                    .addOnCompleteListener(this::onDistanceAggregateSubscribed);
            Fitness.getRecordingClient(context, Objects.requireNonNull(GoogleSignIn.getLastSignedInAccount(context)))
                    .subscribe(DataType.TYPE_CALORIES_EXPENDED)
                    .addOnCompleteListener(this::onCaloriesSubscribed);
            Fitness.getRecordingClient(context, Objects.requireNonNull(GoogleSignIn.getLastSignedInAccount(context)))
                    .subscribe(DataType.AGGREGATE_CALORIES_EXPENDED)
                    .addOnCompleteListener(this::onCaloriesAggregateSubscribed);
            Fitness.getRecordingClient(context, Objects.requireNonNull(GoogleSignIn.getLastSignedInAccount(context)))
                    .subscribe(DataType.TYPE_MOVE_MINUTES)
                    .addOnCompleteListener(this::onMoveMinutesSubscribed);
            Fitness.getRecordingClient(context, Objects.requireNonNull(GoogleSignIn.getLastSignedInAccount(context)))
                    .subscribe(DataType.AGGREGATE_MOVE_MINUTES)
                    .addOnCompleteListener(this::onMoveAggregateSubscribed);
        }

        /**
         * A failed step subscription asks for activity recognition under code 811, one of the
         * codes onRequestPermissionsResult reacts to.
         */
        private void onStepCountSubscribed(Task task) {
            if (!task.isSuccessful()) {
                ActivityCompat.requestPermissions(
                        getActivity(), new String[]{Manifest.permission.ACTIVITY_RECOGNITION},
                        811);
            }
        }

        private void onStepAggregateSubscribed(Task task) {
            if (!task.isSuccessful()) {
                ActivityCompat.requestPermissions(
                        getActivity(), new String[]{Manifest.permission.ACTIVITY_RECOGNITION},
                        811);
            }
        }

        /**
         * Distance failures ask for fine location under code 812. The calorie and move-minute
         * handlers below ask for the same permission under 811.
         */
        private void onDistanceSubscribed(Task task) {
            if (!task.isSuccessful()) {
                ActivityCompat.requestPermissions(
                        getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        812);
            }
        }

        private void onDistanceAggregateSubscribed(Task task) {
            if (!task.isSuccessful()) {
                ActivityCompat.requestPermissions(
                        getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        812);
            }
        }

        private void onCaloriesSubscribed(Task task) {
            if (!task.isSuccessful()) {
                ActivityCompat.requestPermissions(
                        getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        811);
            }
        }

        private void onCaloriesAggregateSubscribed(Task task) {
            if (!task.isSuccessful()) {
                ActivityCompat.requestPermissions(
                        getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        811);
            }
        }

        private void onMoveMinutesSubscribed(Task task) {
            if (!task.isSuccessful()) {
                ActivityCompat.requestPermissions(
                        getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        811);
            }
        }

        private void onMoveAggregateSubscribed(Task task) {
            if (!task.isSuccessful()) {
                ActivityCompat.requestPermissions(
                        getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        811);
            }
        }
    }

    /**
     * Reached from the steps card and from a granted result of the permission screen. The
     * analytics event is sent on both branches.
     */
    final void openStepTracking() {
        if (hasFitPermission) {
            openStepsScreen();
        } else {
            requestFitPermission();
        }
        AnalyticsTracker.getInstance(getContext()).trackEvent("health_fitness",
                "Step track clicked", "from home");

    }

    /**
     * Re-checks the live permission rather than the cached hasFitPermission. When it is missing,
     * starts the Google sign-in permission flow under code 1001, handled in onActivityResult;
     * otherwise opens the steps screen.
     */
    private void requestFitPermission() {
        if (!GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(getContext()),
                AppUtils.getFitnessOptions())) {
            GoogleSignIn.requestPermissions(this,
                    1001,
                    GoogleSignIn.getLastSignedInAccount(getContext()),
                    AppUtils.getFitnessOptions());
            AnalyticsTracker.getInstance(getContext()).trackEvent("health_fitness",
                    "Google fit permission",
                    "asked");
        } else {
            openStepsScreen();
        }
    }

    /**
     * Without a submitted height, the steps intent waits for the about-you screen. That intent has
     * no result-code extra, so after 1920 it is started with startActivity, not for a result.
     */
    private void openStepsScreen() {
        boolean isUserHeightSubmitted =
                prefs.getBoolean("is_user_height_submitted", false);
        if (isUserHeightSubmitted) {
            Intent intent = buildStepsIntent();
            startActivityForResult(intent, 1922);
        } else {
            openAboutYouScreen(buildStepsIntent());
        }
    }

    /**
     * Looks up the Fit package by name; a NameNotFoundException means it is not installed, and the
     * method returns false.
     */
    private boolean isGoogleFitInstalled() {
        try {
            getContext().
                    getPackageManager().
                    getPackageInfo("com.google.android.apps.fitness",
                            PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Keeps the target intent so that onActivityResult (1920) can start it once the user's details
     * are saved. Only the need-fit-access flag is passed on, defaulting to false.
     */
    final void openAboutYouScreen(Intent intent) {
        pendingIntent = intent;
        // Flag indicating whether GoogleFit access is required
        boolean isNeedFitAccess =
                intent.getBooleanExtra("bk_need_fit_access", false);
        Intent i = new Intent(getContext(), AboutYouActivity.class);
        i.putExtra("bk_need_fit_access", isNeedFitAccess);
        startActivityForResult(i, 1920);
    }

    /**
     * Clears any waiting screen. Request 1129 forces a BMI text refresh when the calculator
     * closes.
     */
    final void openBmiCalculator() {
        AnalyticsTracker.getInstance(getContext()).trackEvent("health_fitness",
                "BMI clicked", "from home");

        pendingIntent = null;
        Intent intent = new Intent(getContext(), BmiCalculator.class);
        startActivityForResult(intent, 1129);
    }

    /**
     * Empty when no BMI has been stored; otherwise the stored text followed by the BMI label.
     */
    private String getBmiValueText() {
        String bmiValue = prefs.getString("sp_bmi_last_calculated_value", null);
        return bmiValue == null ? "" : bmiValue + " " + getContext().getString(R.string.bmi_key);
    }

    /**
     * Empty when no time has been stored or the stored time lies in the future. For example, a
     * value 90000 ms ago passes 90 seconds to AppUtils.formatTimeAgo.
     */
    private String getBmiTimeText() {
        long lastCalculatedTime = prefs.getLong("sp_bmi_last_calculated_time", 0L);
        if (lastCalculatedTime == 0L) {
            return "";
        }
        long elapsed = System.currentTimeMillis() - lastCalculatedTime;
        if (elapsed < 0L) {
            return "";
        }
        String elapsedText = AppUtils.formatTimeAgo(getContext(), elapsed / 1000L);
        return getContext().getString(R.string.home_last_update) + ": " + elapsedText + " "
                + getContext().getString(R.string.ago_text);
    }

    /**
     * The 1919 extra lets the about-you return path start this screen for a result, so closing it
     * triggers a calories reload.
     */
    final Intent buildCaloriesIntent() {
        Intent intent = new Intent(getContext(), CaloriesActivity.class);
        intent.putExtra("title",
                getContext().getString(R.string.home_calories_text));
        intent.putExtra("bk_activity_result_code",
                1919);
        return intent;
    }

    /**
     * Request 1919 makes onActivityResult reload calories whatever the result code.
     */
    final void openCaloriesScreen(Intent intent) {
        AnalyticsTracker.getInstance(getContext()).trackEvent("health_fitness",
                "Calorie Activity clicked", "from home");
        startActivityForResult(intent, 1919);
    }

    /**
     * The 1921 extra works the same way; closing this screen redraws the cards and reloads all
     * data.
     */
    final Intent buildDailyActivityIntent() {
        Intent intent = new Intent(getContext(),
                DailyActivities.class);
        intent.putExtra("title",
                getContext().getString(R.string.home_daily_activity_text));
        intent.putExtra("bk_activity_result_code",
                1921);
        return intent;
    }

    final void openDailyActivityScreen(Intent intent) {
        AnalyticsTracker.getInstance(getContext()).trackEvent("health_fitness",
                "Daily Activity clicked", "from home");

        startActivityForResult
                (intent, 1921);
    }

    /**
     * An empty set means 0 steps; otherwise the step field of the first data point is used. The
     * update is skipped when detached.
     */
    private void onStepsDataReceived(DataSet dataPointSet) {
        float value = dataPointSet.isEmpty() ? 0f :
                dataPointSet.getDataPoints().get(0).getValue(Field.FIELD_STEPS).asInt();
        try {
            if (getContext() != null) {
                updateStepsUi(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the about-you screen for Fit access and carries no result-code extra.
     */
    private Intent buildStepsIntent() {
        Intent intent = new Intent(getContext(), StepsActivity.class);
        intent.putExtra("bk_need_fit_access", true);
        intent.putExtra("title",
                getContext().getString(R.string.home_steps_text));
        return intent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1129 is the BMI calculator, 1920 about-you, 1919 calories, 1921 daily activity, 1922
        // steps, and 1001 the Google Fit grant. Only 1920, 1922 and 1001 check for RESULT_OK.
        switch (requestCode) {
            case 1129:
                refreshBmiText(true);
                break;
            case 1920:
                if (resultCode == Activity.RESULT_OK) {
                    setupCardsUi();
                    refreshData();
                    // A positive result-code extra (1919 or 1921 from the builders) is started for
                    // that result. The steps intent has no such extra, so it is started plainly.
                    if (pendingIntent != null) {
                        int activityNumber = pendingIntent.getIntExtra(
                                "bk_activity_result_code", 0);
                        if (activityNumber > 0) {
                            startActivityForResult(pendingIntent, activityNumber);
                        } else {
                            startActivity(pendingIntent);
                        }
                    } else {
                        System.out.println("Intent Null");
                    }
                } else {
                    System.err.println("about you error home");
                }
                break;
            case 1919:
                loadCaloriesFromFit();
                break;
            case 1921:
                setupCardsUi();
                refreshData();
                break;
            case 1922:
                if (resultCode == Activity.RESULT_OK) {
                    setupCardsUi();
                    refreshData();
                }
                break;
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    AnalyticsTracker.getInstance(getContext()).trackEvent("health_fitness",
                            "Google fit permission",
                            "Success");
                    // The cached flag is refreshed before the sync dialog, so later card draws see
                    // the grant.
                    hasFitPermission = GoogleSignIn.hasPermissions(
                            GoogleSignIn.getLastSignedInAccount(getContext()),
                            AppUtils.getFitnessOptions());
                    showSyncStepsDialog();
                }
                break;
        }
    }

    // Requests a history read for the days passed since the last late-night steps update
    private void syncHistoricSteps() {

        // The in-progress flag defaults to true, so history is read only after it has been stored
        // as false, as the sync dialog's Sync button does.
        if (getContext() != null
                && !prefs.getBoolean("is_syncing_in_progress_historic_steps_data_google_fit", true)) {

            SharedPreferences prefUp = GlobalApplication.getPreferences(getContext());
            // Without a stored timestamp this defaults to now, giving 0 days and no read.
            String lastUpdatedTimeStamp = prefUp.getString("date_steps_data_updated_last_late_night", String.valueOf(System.currentTimeMillis()));
            String timeStampNow = String.valueOf(System.currentTimeMillis());

            SimpleDateFormat fmt = new SimpleDateFormat("dd/MM/yyyy");
            Date resultdate = null;
            Date resultNow = null;

            try {
                long timestamp = Long.parseLong(lastUpdatedTimeStamp);
                resultdate = new Date(timestamp);

                long timestampNow = Long.parseLong(timeStampNow);
                SimpleDateFormat fmtne = new SimpleDateFormat("dd/MM/yyyy");
                resultNow = new Date(timestampNow);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Both dates are reduced to day, month and year, with getYear counting from 1900 on
            // both sides, and then parsed back. So the difference counts whole calendar days.
            String lastUpdate = resultdate.getDate() + "/" + (resultdate.getMonth() + 1) + "/" + resultdate.getYear();

            ZonedDateTime timer = Instant.ofEpochMilli(System.currentTimeMillis()).atZone(ZoneId.systemDefault());
            int todayYear = timer.getYear();
            int todayMonth = timer.getMonthValue();
            int todayDay = timer.getDayOfMonth();

            String todayUpdate = todayDay + "/" + todayMonth + "/" + resultNow.getYear();

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date firstDate = null;
            Date secondDate = null;
            try {
                firstDate = sdf.parse(todayUpdate);
                secondDate = sdf.parse(lastUpdate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            long diff = firstDate.getTime() - secondDate.getTime();
            // Example: a last update on the 3rd and today being the 5th of the same month gives 2
            // days.
            long days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

            if (days > 0) {
                // The in-progress flag is set right after the read starts, which blocks further
                // reads until it is stored as false again.
                FirestoreHelper.readStepCountHistory(getContext(), prefs, days);
                GlobalApplication.getPreferences(getContext()).edit().putBoolean("is_syncing_in_progress_historic_steps_data_google_fit", true).apply();
            }
        }
    }

    private static void logStepsError(Exception e) {
        System.out.println("Google Fit : readData : There was a problem getting the step count. " + e);
    }

    /**
     * Fetches today's step total: success feeds onStepsDataReceived and on into the steps chain,
     * while failure only logs. requireNonNull throws without a signed-in account.
     */
    private void readDailyStepTotal() {
        Fitness.getHistoryClient(getContext(),
                Objects.requireNonNull(GoogleSignIn.getLastSignedInAccount(getContext())))
                .readDailyTotal(DataType.TYPE_STEP_COUNT_DELTA)
                .addOnSuccessListener(dataSet -> onStepsDataReceived(dataSet))
                .addOnFailureListener(e -> logStepsError(e));
    }

    /**
     * Each card tap runs a bounce animation. The callback object locks the card during the
     * animation and opens the target screen when it ends.
     */
    private void onBmiClicked(View view) {
        AppUtils.bounceAnimation(view, new BmiCardCallback(this, view));
    }

    private void onCaloriesClicked(View view) {
        AppUtils.bounceAnimation(view, new CaloriesCardCallback(this, view));
    }

    private void onDailyClicked(View view) {
        AppUtils.bounceAnimation(view, new DailyActivityCardCallback(this, view));
    }

    private void onStepsCardClicked(View view) {
        AppUtils.bounceAnimation(view, new StepsCardCallback(this, view));
    }
}
