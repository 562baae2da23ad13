/*
 * Tests the menu planner as a signed-in guest. openPlanner starts the planner with the two lists
 * the recipe screen passes; a test picks a meal and adds it. The result is then read from the
 * AppSession store, the shadow AlarmManager and the list screen. setUp cancels the festival alarm
 * so that alarm counts cover only the planner's, and tearDown returns to a fresh install.
 * Robolectric never fires alarms itself, so the last test takes the scheduled intent and hands it
 * to the receiver directly.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ma.cc.soups.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.data.model.MenuPlanEntry;
import app.recipedb.AppSession;
import cc.seltavik.com.chefchili.GuestStart;
import cc.seltavik.com.chefchili.services.AlarmReceivedBroadcastReceiver;

/** Menu planner: a recipe planned for a meal, its list, its alarm and the notification it posts. */
@RunWith(RobolectricTestRunner.class)
public class MenuPlannerJobsTest {

    /**
     * The application context, used both for system services and for AppSession.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        GuestStart.signInAsGuest();
        context = RuntimeEnvironment.getApplication();
        // The start also arms the festival notification's alarm; these tests count the planner's alarms.
        ((android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(android.app.PendingIntent.getBroadcast(context, 0,
                new Intent(context, cc.seltavik.com.chefchili.services.StartEventBroadcastReceiver.class).setAction("FireEventActivityBrodCast"),
                cc.seltavik.com.chefchili.utils.AppUtils.getPendingIntentFlags()));
    }

    @After
    public void tearDown() {
        GuestStart.freshInstall();
    }

    /** What the recipe screen hands the planner: the recipes' ids and names. */
    private MenuPlannerActivity openPlanner() {
        Intent intent = new Intent(context, MenuPlannerActivity.class);
        // Ids and names run in the same order: the entry stores the ids joined as "3|1", and the
        // row text lists the names in that order.
        intent.putIntegerArrayListExtra("recipeIdList", new ArrayList<>(Arrays.asList(3, 1)));
        intent.putStringArrayListExtra("recipePositionList", new ArrayList<>(Arrays.asList("Red Lentil Soup", "Classic Tomato Soup")));
        return Robolectric.buildActivity(MenuPlannerActivity.class, intent).setup().get();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void plannedDinnerIsListedWithItsAlarmAndDeletedWithIt() {
        MenuPlannerActivity planner = openPlanner();
        planner.findViewById(R.id.dinner).performClick();
        planner.findViewById(R.id.add_button).performClick();

        assertTrue(planner.isFinishing());
        // The planner reports success to its caller through this result extra before finishing.
        assertTrue(shadowOf(planner).getResultIntent().getBooleanExtra("bk_is_menu_planned", false));
        List<MenuPlanEntry> entries = AppSession.getInstance(context).getMenuPlanEntries();
        assertEquals(1, entries.size());
        // Dinner is stored as meal type 3, as this check requires.
        assertEquals(3, entries.get(0).getMealType());
        assertEquals("3|1", entries.get(0).getRecipeIds());
        // Each planned entry arms exactly one alarm.
        assertEquals(1, alarms().getScheduledAlarms().size());

        MenuPlannerListActivity list = Robolectric.buildActivity(MenuPlannerListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.plan_list_view);
        // Robolectric lays nothing out on its own; measuring and laying out on a 1080 by 1920 area
        // creates the view holders read below.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Dinner:- Prepare Red Lentil Soup, Classic Tomato Soup",
                ((TextView) row.findViewById(R.id.description)).getText().toString());
        MenuPlanEntry entry = entries.get(0);
        // The stored month is zero-based and is shown plus one: month 0, day 5 must appear as
        // -01-05 in the first space-separated word of the date text.
        assertEquals(String.format("%04d-%02d-%02d", entry.getYear(), entry.getMonth() + 1, entry.getDay()),
                ((TextView) row.findViewById(R.id.datetime)).getText().toString().split(" ")[0]);

        // Deleting the row must drop the entry and cancel its alarm together, after which the
        // empty-state layout is shown.
        row.findViewById(R.id.delete_item).performClick();
        assertTrue(AppSession.getInstance(context).getMenuPlanEntries().isEmpty());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_items_layout).getVisibility());
    }

    @Test
    public void aTimeAlreadyPastIsNotPlanned() {
        MenuPlannerActivity planner = openPlanner();
        planner.findViewById(R.id.date_edit_text).performClick();
        // The date field opens a picker; moving it to yesterday and confirming sets a time that
        // has already passed.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling delivers the picker's date callback before the add button is pressed.
        ShadowLooper.idleMainLooper();
        planner.findViewById(R.id.add_button).performClick();

        // A past time is refused: the planner stays open and nothing is stored or scheduled.
        assertFalse(planner.isFinishing());
        assertTrue(AppSession.getInstance(context).getMenuPlanEntries().isEmpty());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void theAlarmPostsThePreparationNotificationAndEndsThePlan() {
        // Granted so the notification can be posted on API levels that require the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MenuPlannerActivity planner = openPlanner();
        planner.findViewById(R.id.breakfast).performClick();
        planner.findViewById(R.id.add_button).performClick();
        // The intent saved in the alarm's PendingIntent is what the system would broadcast when
        // the alarm goes off.
        Intent fired = shadowOf(alarms().getNextScheduledAlarm().operation).getSavedIntent();

        new AlarmReceivedBroadcastReceiver().onReceive(context, fired);
        ShadowLooper.idleMainLooper();

        List<Notification> posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        // The meal name prefixes the text, followed by the recipe names in the order they were
        // passed.
        assertEquals("Breakfast:- Hey, it's time to prepare Red Lentil Soup, Classic Tomato Soup!!",
                posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Firing the alarm also removes the entry it was set for.
        assertTrue(AppSession.getInstance(context).getMenuPlanEntries().isEmpty());
    }
}
