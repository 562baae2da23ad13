/*
 * Handles a self-scheduled alarm broadcast for a holiday event. Each time it fires, it posts a
 * notification with a random message that opens SplashActivity. While the date is November 23 to
 * 25 and the user has enabled internal notifications, it also schedules itself again four hours
 * later. The alarm and the receiver therefore form a chain that stops on its own once the date
 * leaves that window.
 */
package cc.seltavik.com.chefchili.services;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import cc.seltavik.com.chefchili.activity.SplashActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import compat.NotificationChannels;

import com.ma.cc.soups.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class StartEventBroadcastReceiver extends BroadcastReceiver {

    private static final String HOLIDAY_CHANNEL_ID = "holiday_events";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored; the same action string is set on the intent this receiver
        // schedules for itself further down.
        if (intent.getAction().equalsIgnoreCase("FireEventActivityBrodCast")) {
            final SharedPreferences pref = GlobalApplication.getPreferences(context);
            // Applied before any string is loaded, so the title and message come from the app's
            // chosen language.
            AppUtils.applySavedLocale(context);
            Calendar c = Calendar.getInstance();

            SimpleDateFormat month_date = new SimpleDateFormat("MM");
            // "MM" yields 01 to 12, so November parses to 11; "dd" gives the day of the month the
            // same way.
            int month = Integer.parseInt(month_date.format(c.getTime()));

            SimpleDateFormat day_date = new SimpleDateFormat("dd");
            int day = Integer.parseInt(day_date.format(c.getTime()));

            Intent newIntent = new Intent(context, SplashActivity.class);
            boolean isServiceRunning = AppUtils.isProcessRunning(context, context.getPackageName());
            // When the process is already running, NEW_TASK together with CLEAR_TOP opens the
            // splash screen from a receiver context and clears the activities above an existing
            // instance.
            if (isServiceRunning) {
                newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                System.out.println("App is Running");
            }
            Bundle bundle=new Bundle();
            bundle.putBoolean("thnaksgiving",true);
            newIntent.putExtras(bundle);

            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, newIntent, AppUtils.getPendingIntentFlags());
            SimpleDateFormat timefmt = new SimpleDateFormat("yyyy-MM-dd " + AppUtils.getTimePattern(context), AppUtils.getCurrentLocale(context));
            String strs[] = context.getResources().getStringArray(R.array.thanks_giving_msgs);
            // Math.random() is in [0, 1), so the index lands in 0 to length-1. For example, with 5
            // messages, 0.87 * 5 = 4.35 gives index 4. The array must not be empty.
            int index = (int) (Math.random() * strs.length);
            Notification notification = new NotificationCompat.Builder(
                    context, HOLIDAY_CHANNEL_ID).setContentTitle(context.getString(R.string.thanksgiving_title))
                    .setContentText(String.valueOf(strs[index]))
                    .setTicker(timefmt.format(new Date()))
                    .setSmallIcon(AppUtils.getIconResId())
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .build();

            NotificationManager manager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // From Oreo on, a notification needs an existing channel, so the channel is created
            // before notify is called.
            if (AppUtils.isOreoOrLater()) {
                manager.createNotificationChannel(NotificationChannels.create(HOLIDAY_CHANNEL_ID,
                        context.getString(R.string.thanksgiving_title), NotificationManager.IMPORTANCE_DEFAULT));
            }
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                // Posted only when POST_NOTIFICATIONS is granted; the fixed id 0 makes a later
                // firing replace the earlier notification instead of adding another.
                manager.notify(0, notification);
            }

            // The date window is checked after posting, so the notification appears on any date
            // this broadcast arrives; only the rescheduling depends on November 23 to 25
            // inclusive.
            if (month == 11 && day >= 23 && day <= 25) {

                // fire the internal notification only when enabled from user
                if (pref.getBoolean("internalNotification", false)) {
                    Intent startEvent = new Intent(context,
                            StartEventBroadcastReceiver.class);
                    startEvent.setAction("FireEventActivityBrodCast");
                    PendingIntent refreshIntent = PendingIntent.getBroadcast(
                            context, 0, startEvent, AppUtils.getPendingIntentFlags());

                    AlarmManager am = (AlarmManager) context
                            .getSystemService(Context.ALARM_SERVICE);

                    // 4 * 60 * 60 * 1000 = 14,400,000 ms; RTC does not wake a sleeping device, so
                    // the next broadcast may arrive late.
                    long millisNextRefresh = 4 * 60 * 60 * 1000L;// 4 hours
                    am.set(AlarmManager.RTC, System.currentTimeMillis()
                            + millisNextRefresh, refreshIntent);
                }

            }
        }
    }
}
