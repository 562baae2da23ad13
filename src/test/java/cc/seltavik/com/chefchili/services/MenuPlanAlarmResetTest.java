/*
 * Tests of what happens to planned meals and the daily recipe after a reboot. plan stores a menu
 * plan entry through AppSession with a chosen request code and time. ResetAlarmsService's
 * onHandleWork, called directly, must then keep the future entry with one alarm and delete the
 * past one. The boot receiver is tested on its own: a boot broadcast must queue job 1003 and
 * enqueue the unique recipe_of_the_day work, while another action queues nothing. Each test starts
 * as a guest and ends with a fresh install.
 */
package cc.seltavik.com.chefchili.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

import app.data.model.MenuPlanEntry;
import app.recipedb.AppSession;
import cc.seltavik.com.chefchili.GuestStart;
import cc.seltavik.com.chefchili.application.GlobalApplication;

/** After a reboot: planned meals get their alarms again, past ones are dropped, the daily recipe is rescheduled. */
@RunWith(RobolectricTestRunner.class)
public class MenuPlanAlarmResetTest {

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

    /**
     * Fields are copied straight from the Calendar, so the month stays 0-based (March is stored as
     * 2) and seconds are not stored at all.
     */
    private static void plan(Context context, int requestCode, Calendar time) {
        MenuPlanEntry entry = new MenuPlanEntry();
        entry.setRequestCode(requestCode);
        entry.setTitle("Red Lentil Soup");
        entry.setDescription("Lunch:- Prepare Red Lentil Soup");
        entry.setRecipeIds("3");
        entry.setMealType(2);
        entry.setYear(time.get(Calendar.YEAR));
        entry.setMonth(time.get(Calendar.MONTH));
        entry.setDay(time.get(Calendar.DAY_OF_MONTH));
        entry.setHour(time.get(Calendar.HOUR_OF_DAY));
        entry.setMinute(time.get(Calendar.MINUTE));
        AppSession.getInstance(context).addMenuPlanEntry(entry);
    }

    @Test
    public void futurePlansAreRearmedAndPastOnesDropped() {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        Calendar lastWeek = Calendar.getInstance();
        lastWeek.add(Calendar.DAY_OF_MONTH, -7);
        // Request codes 11 and 22 tell the two entries apart in the results.
        plan(context, 11, tomorrow);
        plan(context, 22, lastWeek);

        // Creating the service and handling its work directly runs the reset synchronously.
        ResetAlarmsService service = Robolectric.buildService(ResetAlarmsService.class).create().get();
        service.onHandleWork(new Intent());

        List<MenuPlanEntry> left = AppSession.getInstance(context).getMenuPlanEntries();
        assertEquals(1, left.size());
        assertEquals(11, left.get(0).getRequestCode());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // Exactly one alarm: the past entry gets none, and setUp removed the festival alarm.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        // The saved intent of the alarm's PendingIntent carries the entry's request code and
        // recipe ids as extras.
        Intent fires = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(11, fires.getIntExtra("requestCode", 0));
        assertEquals("3", fires.getStringExtra("recipeids"));
        // The entry keeps time only to the minute, so the expected trigger drops seconds and
        // milliseconds; for example, 10:15:42.318 tomorrow becomes 10:15:00.000.
        tomorrow.set(Calendar.SECOND, 0);
        tomorrow.set(Calendar.MILLISECOND, 0);
        assertEquals(tomorrow.getTimeInMillis(), alarm.getTriggerAtMs());
    }

    @Test
    public void bootQueuesTheAlarmResetAndReschedulesTheDailyRecipe() throws Exception {
        // With the daily recipe turned on, the boot receiver must reschedule it.
        GlobalApplication.getPreferences(context).edit().putBoolean("showRecipeOfTheDayNotification", true).commit();

        new GetBootEventBroadcastReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));

        assertNotNull(((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(1003));
        // The first-time flag must read false after the boot is handled.
        assertFalse(GlobalApplication.getPreferences(context).getBoolean("rod_call_for_first_time", true));
        boolean enqueued = false;
        // Any ENQUEUED entry among the unique work's infos is enough, since the loop ORs over all
        // of them.
        for (WorkInfo work : WorkManager.getInstance(context).getWorkInfosForUniqueWork("recipe_of_the_day").get()) {
            enqueued |= work.getState() == WorkInfo.State.ENQUEUED;
        }
        assertTrue(enqueued);
    }

    @Test
    public void anotherBroadcastIsIgnored() {
        // A locale change is a different action, so no reset job may be pending afterwards.
        new GetBootEventBroadcastReceiver().onReceive(context, new Intent(Intent.ACTION_LOCALE_CHANGED));

        assertNull(((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(1003));
    }
}
