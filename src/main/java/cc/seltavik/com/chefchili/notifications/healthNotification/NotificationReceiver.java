package cc.seltavik.com.chefchili.notifications.healthNotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import reminder.ReminderTask;

/**
 * Receives the stop action from the activity tracker notification: the activity is over, so the
 * tracker's notifications (1251 and 1249) are taken down and the waiting reminder is dropped.
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManagerCompat notifier = NotificationManagerCompat.from(context);
        notifier.cancel(1251);
        notifier.cancel(1249);
        // The reminder is built from the broadcast's extras, which are null when the intent
        // carried none.
        new ReminderTask(context, intent.getExtras()).cancel();
    }
}
