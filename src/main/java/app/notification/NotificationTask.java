package app.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.services.RecipeOfTheDayWorkManager;
import cc.seltavik.com.chefchili.services.StartEventBroadcastReceiver;
import cc.seltavik.com.chefchili.utils.AppUtils;

/**
 * Arms the Thanksgiving notification while the internal notifications are on, and schedules the
 * daily recipe-of-the-day work at the time the user chose ("notification_rod_hour" and
 * "notification_rod_minute", 8:00 by default), or cancels it when the notification is turned
 * off. "rod_call_for_first_time" asks for the schedule to be laid out again from that time, as
 * after a change of time, a reboot or the first start; it is cleared once done. Without it an
 * existing schedule is kept, so the daily run can call this again without moving itself.
 */
public class NotificationTask {

    private static final String WORK_NAME = "recipe_of_the_day";

    private final Context context;

    public NotificationTask(Context context) {
        // The application context is kept, so the task holds no reference to an activity.
        this.context = context.getApplicationContext();
    }

    public void execute() {
        SharedPreferences prefs = GlobalApplication.getPreferences(context);
        // The festival alarm follows its own setting, so it is armed or cancelled even when the
        // daily notification is off.
        armFestivalNotification(prefs);
        WorkManager workManager = WorkManager.getInstance(context);
        if (!prefs.getBoolean("showRecipeOfTheDayNotification", true)) {
            workManager.cancelUniqueWork(WORK_NAME);
            return;
        }

        boolean reschedule = prefs.getBoolean("rod_call_for_first_time", false);
        // The initial delay places the first run at the chosen time, and later runs follow a day
        // apart. At 21:30 with the default 8:00 the delay is 10 h 30 min.
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(RecipeOfTheDayWorkManager.class, 1, TimeUnit.DAYS)
                .setInitialDelay(millisUntil(prefs.getInt("notification_rod_hour", 8), prefs.getInt("notification_rod_minute", 0)), TimeUnit.MILLISECONDS)
                .build();
        // REPLACE moves the schedule to the chosen time; KEEP leaves an existing one alone, so the
        // daily run calling this does not push itself back.
        workManager.enqueueUniquePeriodicWork(WORK_NAME,
                reschedule ? ExistingPeriodicWorkPolicy.REPLACE : ExistingPeriodicWorkPolicy.KEEP, request);
        if (reschedule) {
            // Cleared only after the work is queued, so a failure before this point leaves the
            // request to reschedule in place.
            prefs.edit().putBoolean("rod_call_for_first_time", false).apply();
        }
    }

    /**
     * Arms StartEventBroadcastReceiver's Thanksgiving notification for the next November 23 at the
     * chosen time while the internal notifications are on, or cancels it; from November 23 to 25
     * the receiver re-arms itself.
     */
    private void armFestivalNotification(SharedPreferences prefs) {
        Intent startEvent = new Intent(context, StartEventBroadcastReceiver.class).setAction("FireEventActivityBrodCast");
        // The same intent and request code give a matching PendingIntent, so cancel finds the
        // alarm set earlier.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, startEvent, AppUtils.getPendingIntentFlags());
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar now = Calendar.getInstance();
        if (!prefs.getBoolean("internalNotification", false)) {
            alarmManager.cancel(pendingIntent);
        } else if (now.get(Calendar.MONTH) != Calendar.NOVEMBER || now.get(Calendar.DAY_OF_MONTH) < 23 || now.get(Calendar.DAY_OF_MONTH) > 25) {
            Calendar next = (Calendar) now.clone();
            next.set(now.get(Calendar.YEAR), Calendar.NOVEMBER, 23, prefs.getInt("notification_rod_hour", 8), prefs.getInt("notification_rod_minute", 0), 0);
            next.set(Calendar.MILLISECOND, 0);
            // Once this year's date has passed, the alarm moves to next year. On December 1 it is
            // set for November 23 of the next year.
            if (next.before(now)) {
                next.add(Calendar.YEAR, 1);
            }
            // An RTC alarm does not wake the device; it fires the next time the device is awake.
            alarmManager.set(AlarmManager.RTC, next.getTimeInMillis(), pendingIntent);
        }
    }

    /**
     * Time left until the next hour:minute, today if it is still ahead, else tomorrow.
     */
    private static long millisUntil(int hour, int minute) {
        Calendar now = Calendar.getInstance();
        Calendar next = (Calendar) now.clone();
        next.set(Calendar.HOUR_OF_DAY, hour);
        next.set(Calendar.MINUTE, minute);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // An equal time also rolls over to tomorrow, so the delay is never 0. At exactly 8:00 with
        // 8:00 chosen it is 24 h.
        if (!next.after(now)) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        return next.getTimeInMillis() - now.getTimeInMillis();
    }
}
