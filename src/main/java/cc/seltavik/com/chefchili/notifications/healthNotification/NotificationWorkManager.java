/*
 * Runs as WorkManager work that turns the two title strings in its input data into one shared
 * Bundle and attaches it to every intent it builds. Each run posts a reminder notification (id
 * 1251) that opens DailyPerformActivity. It also posts a second notification (id 1249) whose Stop
 * and OK actions broadcast to NotificationReceiver and DelayNotificationReceiver. It then hands
 * the same Bundle to two ReminderTask instances. Posting is skipped when POST_NOTIFICATIONS is not
 * granted, but the ReminderTask calls still run. Any exception before them is printed, and the
 * work still reports success.
 */
package cc.seltavik.com.chefchili.notifications.healthNotification;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import cc.seltavik.com.chefchili.activity.DailyPerformActivity;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.soups.R;

/**
 * Posts two activity tracker notifications from the worker's "title" and "title_english" input,
 * queues the stop that follows if neither is answered, then schedules a follow-up reminder.
 */
public class NotificationWorkManager extends Worker {
    /**
     * Compat manager used for the second notification and its channel; the first notification goes
     * through the platform NotificationManager fetched in doWork.
     */
    private NotificationManagerCompat notifier;
    /**
     * Filled once in the constructor and reused by every intent and ReminderTask below, so all of
     * them carry the same two titles.
     */
    private final Bundle extras;
    private Context context;

    public NotificationWorkManager(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        this.context = context;
        notifier = NotificationManagerCompat.from(context);
        extras = new Bundle();
        // A key missing from the input data is stored with a null value rather than left out.
        extras.putString("title", params.getInputData().getString("title"));
        extras.putString("title_english", params.getInputData().getString("title_english"));


    }

    /**
     * Importance 3 is NotificationManager.IMPORTANCE_DEFAULT. The channel id, including its
     * leading space, must match the id given to both builders exactly, or the notifications land
     * in a channel that was never created.
     */
    private NotificationChannel createActivityTrackerChannel() {
        NotificationChannel channel = new NotificationChannel(" chefchili_activity_tracker_notifications", context.getResources().getString(R.string.app_name) + " Activity Tracker", 3);
        channel.setDescription("Activity Tracker Notifications");
        channel.enableLights(true);
        channel.setLightColor(Color.BLUE);
        channel.enableVibration(true);
        return channel;
    }

    /**
     * Uses a separate ReminderTask built from the same extras, so the follow-up sees the same
     * titles as the notifications.
     */
    private void scheduleFollowUp() {
        reminder.ReminderTask followUpTask = new reminder.ReminderTask(context, extras);
        followUpTask.remindInTenMinutes();
    }

    @Override
    public Result doWork() {
        try {

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, " chefchili_activity_tracker_notifications");

            String title = context.getString(R.string.activity_tracker_activity_reminder_title);
            String content = context.getString(R.string.activity_tracker_activity_reminder_message);
            builder.setSmallIcon(AppUtils.getIconResId())
                    .setTicker(title)
                    .setContentTitle(title)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setPriority(0);

            Intent intent = new Intent(context, DailyPerformActivity.class);
            Bundle bundle = extras;
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Request code 0; the extras ride on the intent, so the activity receives both titles
            // when the notification is tapped.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, AppUtils.getPendingIntentFlags());
            builder.setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // On Oreo and later, a notification posted to a channel that does not exist is not
            // shown, so the channel is created before notify.
            if (AppUtils.isOreoOrLater()) {
                notificationManager.createNotificationChannel(createActivityTrackerChannel());
            }

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                notificationManager.notify(1251, builder.build());
            }


            Intent intent1 = new Intent(context, NotificationReceiver.class);
            intent1.putExtras(extras);
            PendingIntent stopIntent = PendingIntent.getBroadcast(
                    context,
                    0,
                    intent1,
                    AppUtils.getPendingIntentFlags()
            );
            // Targets a different receiver class than intent1, so the two broadcasts stay distinct
            // PendingIntents even though both use request code 0.
            Intent intent2 = new Intent(context, DelayNotificationReceiver.class);
            intent2.putExtras(extras);
            PendingIntent delayIntent = PendingIntent.getBroadcast(
                    context,
                    0,
                    intent2,
                    AppUtils.getPendingIntentFlags()
            );

            String title0 = context.getString(R.string.activity_tracker_activity_continue_title);
            String content0 = context.getString(R.string.activity_tracker_activity_continue_message);

            NotificationCompat.Builder builder0 = new NotificationCompat.Builder(context, " chefchili_activity_tracker_notifications")
                    .setSmallIcon(AppUtils.getIconResId())
                    .setContentTitle(title0)
                    .setTicker(title0)
                    .setContentText(content0)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(content0))
                    .setAutoCancel(true)
                    .addAction(0, context.getString(R.string.stop), stopIntent)
                    .addAction(0, context.getString(R.string.ok_all_caps), delayIntent);

            Intent intent0 = new Intent(context, DailyPerformActivity.class);
            intent0.putExtras(extras);
            // Intent equality ignores extras, so this matches the PendingIntent from the first
            // notification (same activity, request code 0). Which extras it carries then depends
            // on the flags returned by AppUtils.getPendingIntentFlags.
            PendingIntent pendingIntent0 = PendingIntent.getActivity(context, 0, intent0, AppUtils.getPendingIntentFlags());
            builder0.setContentIntent(pendingIntent0);

            // NotificationManagerCompat does nothing for channels below Oreo; the guard keeps the
            // channel construction off older releases.
            if (AppUtils.isOreoOrLater()) {
                notifier.createNotificationChannel(createActivityTrackerChannel());
            }

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                // Id 1249 differs from 1251, so both notifications can be on screen at once
                // instead of one replacing the other.
                notifier.notify(1249, builder0.build());
            }
            // Runs after both notify calls and before scheduleFollowUp; it receives the same
            // titles through the shared extras.
            new reminder.ReminderTask(context, extras).stopInTenMinutes();


            // Schedule the follow-up reminder after 10 minutes; WorkManager keeps it when the
            // process ends.
            scheduleFollowUp();
        } catch (Exception e) {
            // The exception is only printed; returning success below means WorkManager will not
            // retry a run that failed part way.
            e.printStackTrace();
        }
        return Result.success();
    }


}
