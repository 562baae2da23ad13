/*
 * These tests drive the daily-activity screens under Robolectric, building one activity at a time
 * and feeding the intent captured from one screen into the next. Shared helpers drain the main
 * looper, give a RecyclerView a size so its rows exist, and read the reminder's WorkManager state.
 * Input data comes from anonymous Firebase sign-in, stored height and weight preferences,
 * Firestore documents written directly, and a Fit account with step data inserted for the test.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.firebase.auth.FirebaseAuth;
import com.ma.cc.soups.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** Daily activities: pick one, record it, see it on the calories screen; steps from Fit; Fit permission. */
@RunWith(RobolectricTestRunner.class)
public class DailyActivityTrackingTest {

    @org.junit.Before
    public void device() {
        // Before each test, the device gets a fixed ANDROID_ID, so any code reading
        // Settings.Secure sees the same value in every run.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef");
    }

    /**
     * This first runs main-looper tasks that fall due within 2 seconds of fake time. It then runs
     * whatever those tasks posted that is now due, so chained callbacks such as Firebase and
     * Firestore results finish before assertions.
     */
    private static void settle() {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * measure(0, 0) passes an unspecified size, and layout gives fixed 1080x1920 bounds. Without a
     * layout pass, RecyclerView creates no view holders and findViewHolderForAdapterPosition
     * returns null.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * This blocks up to 5 seconds for the WorkInfo list of the unique work named
     * activity_tracker_reminder. A timeout fails the test.
     */
    private static List<WorkInfo> reminder() throws Exception {
        return WorkManager.getInstance(RuntimeEnvironment.getApplication())
                .getWorkInfosForUniqueWork("activity_tracker_reminder").get(5, TimeUnit.SECONDS);
    }

    @Test
    public void pickedActivityIsRecordedAndShownOnTheCaloriesScreen() throws Exception {
        FirebaseAuth.getInstance().signInAnonymously();
        // A height of 175 and weight of 70 are committed synchronously, so the calorie formula
        // below has its inputs before any screen is built.
        GlobalApplication.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putFloat("sp_user_height", 175f).putFloat("sp_user_weight", 70f)
                .putBoolean("is_user_height_submitted", true).commit();
        settle();
        DailyActivities daily = Robolectric.buildActivity(DailyActivities.class,
                new Intent().putExtra("title", "Daily activity").putExtra("bk_activity_result_code", 1921)).setup().get();
        settle();
        // A tap on the first frequent activity must start DailyPerformActivity for aerobics. The
        // intent is captured rather than launched, and then built by hand, so the next screen gets
        // the same extras.
        laidOut(daily.findViewById(R.id.frequent_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent perform = shadowOf(daily).getNextStartedActivity();
        assertEquals(DailyPerformActivity.class.getName(), perform.getComponent().getClassName());
        assertEquals("aerobics", perform.getStringExtra("title_english"));

        DailyPerformActivity screen = Robolectric.buildActivity(DailyPerformActivity.class, perform).setup().get();
        screen.findViewById(R.id.button_start).performClick();
        // Start enqueues the unique reminder work and stop cancels it. Index 0 is the same unique
        // work in both states.
        assertEquals(WorkInfo.State.ENQUEUED, reminder().get(0).getState());
        screen.findViewById(R.id.button_stop).performClick();
        assertEquals(WorkInfo.State.CANCELLED, reminder().get(0).getState());

        ((EditText) screen.findViewById(R.id.tv_enter_time)).setText("30");
        screen.findViewById(R.id.button_track_bicycling_calories).performClick();
        // Tracing the expected value: 0.035×70 = 2.45, 1.96/1.75 = 1.12, and 1.12×0.029×70 ≈ 2.27.
        // The sum is about 4.72, and ×30 ≈ 141.7, which shows as 142.
        settle();
        // (0.035 * 70 + 1.96 / 1.75 * 0.029 * 70) * 30
        assertEquals("142", ((TextView) screen.findViewById(R.id.tv_calories_burned)).getText().toString());

        CaloriesActivity calories = Robolectric.buildActivity(CaloriesActivity.class,
                new Intent().putExtra("title", "Calories")).setup().get();
        settle();
        // The list is found by position, as the first child of the content view's first child. A
        // change to that layout's nesting breaks this lookup.
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) calories.findViewById(android.R.id.content)).getChildAt(0);
        RecyclerView rows = (RecyclerView) root.getChildAt(0);
        android.view.View row = laidOut(rows).findViewHolderForAdapterPosition(0).itemView;
        TextView name = row.findViewById(R.id.tv_item_activity_name);
        // Expected texts come from string resources, so the check holds in any locale.
        assertEquals(screen.getString(R.string.activity_aerobics), name.getText().toString());
        assertEquals("30 " + screen.getString(R.string.minute_short),
                ((TextView) row.findViewById(R.id.tv_item_duration)).getText().toString());

        // A second recording the same day adds to the first.
        screen.findViewById(R.id.button_track_bicycling_calories).performClick();
        settle();
        // The day's health document is read back under users/<uid>/health, keyed by the first ten
        // characters of CaloriesActivity.today().
        com.google.android.gms.tasks.Task<com.google.firebase.firestore.DocumentSnapshot> day =
                com.google.firebase.firestore.FirebaseFirestore.getInstance().collection("users")
                        .document(cc.seltavik.com.chefchili.utils.FirestoreHelper.getCurrentUserId())
                        .collection("health").document(CaloriesActivity.today().substring(0, 10)).get();
        settle();
        // Two recordings of 30 minutes each add up to 60 in aerobics_minutes.
        assertEquals(60.0, ((Number) day.getResult().get("aerobics_minutes")).doubleValue(), 0.001);
    }

    @Test
    public void typedTextNarrowsTheActivityList() {
        DailyActivities daily = Robolectric.buildActivity(DailyActivities.class,
                new Intent().putExtra("title", "Daily activity")).setup().get();
        settle();
        android.widget.AutoCompleteTextView search = daily.findViewById(R.id.select_activities_act);
        search.setText("swim");
        settle();
        android.widget.ListAdapter shown = search.getAdapter();
        // Typing "swim" leaves exactly two matching entries, with "swimming open water" first.
        assertEquals(2, shown.getCount());
        assertEquals("swimming open water", ((app.data.model.ActivityEntry) shown.getItem(0)).getType());
    }

    @Test
    public void stepsScreenShowsTodaysStepsFromFit() {
        // A step-count DataSet holds a single data point carrying 4000 steps.
        DataSet steps = DataSet.create(DataType.TYPE_STEP_COUNT_DELTA);
        steps.add(steps.createDataPoint());
        steps.getDataPoints().get(0).getValue(Field.FIELD_STEPS).setInt(4000);
        // A Fit account that was given access to the activity data.
        com.google.android.gms.auth.api.signin.GoogleSignInAccount account =
                com.google.android.gms.auth.api.signin.GoogleSignInAccount.zaa("1", null, "walker@example.com", "Walker",
                        null, null, null, 4102444800L, "walker", new java.util.HashSet<>(AppUtils.getFitnessOptions().getImpliedScopes()));
        // (play-services-auth keeps the signed-in account in zbn; zbe saves one, zbd signs it out)
        com.google.android.gms.auth.api.signin.internal.zbn signedIn =
                com.google.android.gms.auth.api.signin.internal.zbn.zbc(RuntimeEnvironment.getApplication());
        // Saving the account as signed in makes the screen find a Fit account with the implied
        // scopes. The finally block signs it out even if building the screen throws, so later
        // tests start without it.
        signedIn.zbe(com.google.android.gms.auth.api.signin.GoogleSignInOptions.DEFAULT_SIGN_IN, account);
        // The steps go into Fit's history through the history client for the same account the
        // screen will see.
        Fitness.getHistoryClient(RuntimeEnvironment.getApplication(), account).insertData(steps);
        StepsActivity screen;
        try {
            screen = Robolectric.buildActivity(StepsActivity.class,
                    new Intent().putExtra("bk_need_fit_access", true).putExtra("title", "Steps")).setup().get();
            settle();
        } finally {
            signedIn.zbd();
        }
        assertEquals("4000", ((TextView) screen.findViewById(R.id.tv_steps_taken)).getText().toString());
        assertEquals("50%", ((TextView) screen.findViewById(R.id.tv_percentage_steps_taken)).getText().toString());
    }

    @Test
    public void fitPermissionScreenAsksForActivityThenFitAccess() {
        HomeHealthFitPermissionActivity screen = Robolectric.buildActivity(HomeHealthFitPermissionActivity.class).setup().get();
        screen.findViewById(R.id.ll_fit_connect).performClick();
        assertEquals(Manifest.permission.ACTIVITY_RECOGNITION,
                shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        // The permission is granted on the shadow application and the result is delivered by hand
        // with request code 1002. The grant value 0 is PackageManager.PERMISSION_GRANTED.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        screen.onRequestPermissionsResult(1002, new String[]{Manifest.permission.ACTIVITY_RECOGNITION}, new int[]{0});
        Intent signIn = shadowOf(screen).getNextStartedActivityForResult().intent;
        // A granted permission should move on to Google sign-in, seen as a started
        // SignInHubActivity.
        assertTrue(signIn.getComponent().getClassName().contains("SignInHubActivity"));
    }

    @Test
    public void activitiesOfTheChosenDaysAreGroupedByDay() {
        FirebaseAuth.getInstance().signInAnonymously();
        settle();
        // The English locale keeps the digits ASCII, so the date matches the document ID and group
        // label compared below.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ENGLISH).format(new java.util.Date());
        java.util.Map<String, Object> walk = new java.util.HashMap<>();
        walk.put("walking_calories", 90f);
        walk.put("walking_minutes", 20f);
        walk.put("walking_time", "07:30:00");
        // The write is not awaited here; the settle after the activity is built lets it complete.
        com.google.firebase.firestore.FirebaseFirestore.getInstance().collection("users")
                .document(cc.seltavik.com.chefchili.utils.FirestoreHelper.getCurrentUserId())
                .collection("health").document(today).set(walk);
        DailyActivities daily = Robolectric.buildActivity(DailyActivities.class,
                new Intent().putExtra("title", "Daily activity")).setup().get();
        settle();
        daily.findViewById(R.id.ll_customise_recent_activities).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.util.Calendar now = java.util.Calendar.getInstance();
        // Both pickers are set to today. Calendar.MONTH is zero-based, as DatePicker.updateDate
        // expects.
        for (int picker : new int[]{R.id.start_date_picker, R.id.end_date_picker}) {
            ((android.widget.DatePicker) dialog.findViewById(picker)).updateDate(now.get(java.util.Calendar.YEAR),
                    now.get(java.util.Calendar.MONTH), now.get(java.util.Calendar.DAY_OF_MONTH));
        }
        dialog.findViewById(R.id.confirm_text).performClick();
        settle();
        android.widget.ExpandableListView list = dialog.findViewById(R.id.list_view);
        android.widget.ExpandableListAdapter days = list.getExpandableListAdapter();
        // One day chosen and one document written give exactly one group, labelled with today's
        // date.
        assertEquals(1, days.getGroupCount());
        assertEquals(today, days.getGroup(0));
        // A null convertView makes the adapter build a fresh child row for day 0, item 0.
        TextView name = days.getChildView(0, 0, true, null, list).findViewById(R.id.tv_item_activity_name);
        assertEquals(daily.getString(R.string.activity_walking), name.getText().toString());
    }
}
