/*
 * Re-creates menu plan alarms. It reads every saved menu plan entry and turns its stored date and
 * time into a Calendar. It schedules an AlarmManager broadcast for each entry that is not yet past
 * and deletes each entry whose time has gone. scheduleAlarm builds the broadcast intent, which
 * carries the entry's request code, title, description and recipe ids.
 */
package cc.seltavik.com.chefchili.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import app.data.model.MenuPlanEntry;
import app.recipedb.AppSession;

import cc.seltavik.com.chefchili.utils.AppUtils;

import java.util.Calendar;
import java.util.List;

public class ResetAlarmsService extends JobIntentService {
    /**
     * Replaced with a fresh Calendar for every entry, so no field carries over from the previous
     * entry.
     */
    private Calendar alarmCalendar;

    @Override
    protected void onHandleWork(final Intent intent) {
        final List<MenuPlanEntry> data = AppSession.getInstance(this).getMenuPlanEntries();
        if (data!=null && !data.isEmpty()) {
            for (int i = 0; i < data.size(); i++) {
                alarmCalendar = Calendar.getInstance();
                alarmCalendar.set(Calendar.HOUR_OF_DAY, data.get(i).getHour());
                alarmCalendar.set(Calendar.MINUTE, data.get(i).getMinute());
                alarmCalendar.set(Calendar.SECOND, 0);
                alarmCalendar.set(Calendar.MILLISECOND, 0);
                alarmCalendar.set(Calendar.YEAR, data.get(i).getYear());
                // getMonth goes straight into Calendar.MONTH, which counts January as 0, so the
                // stored month must use that base.
                alarmCalendar.set(Calendar.MONTH, data.get(i).getMonth());
                alarmCalendar.set(Calendar.DAY_OF_MONTH, data.get(i).getDay());
                try {
                    long inputTime = alarmCalendar.getTimeInMillis();

                    Calendar currentCal = Calendar.getInstance();
                    long currentTime = currentCal.getTimeInMillis();
                    // An alarm at or after the current time is scheduled. For example, an entry
                    // for 18:30 today read at 19:00 is in the past and is deleted from the session
                    // instead.
                    if (inputTime >= currentTime) {
                        scheduleAlarm(alarmCalendar, data.get(i).getRequestCode(), this, data.get(i).getTitle(), data.get(i).getDescription(), data.get(i).getRecipeIds());
                    } else {
                        AppSession.getInstance(this).deleteMenuPlanEntry(data.get(i).getRequestCode());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void scheduleAlarm(Calendar calendar, int requestCode, Context context, String title, String description, String recipeids) {
        // Construct an intent that will execute the AlarmReceiver
        Intent intent = new Intent(this, AlarmReceivedBroadcastReceiver.class);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("title", title);
        intent.putExtra("recipeids", recipeids);
        intent.putExtra("description", description);
        // The entry's requestCode makes each entry's PendingIntent distinct, so alarms for
        // different entries do not collide; RTC_WAKEUP wakes the device at the entry's wall-clock
        // time.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, requestCode, intent, AppUtils.getPendingIntentFlags());
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Schedule the alarm!
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }
}
