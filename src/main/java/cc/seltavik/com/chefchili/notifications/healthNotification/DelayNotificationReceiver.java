/*
 * Handles the tracker notification's OK action by rebuilding a ReminderTask from the broadcast
 * extras and postponing it.
 */
package cc.seltavik.com.chefchili.notifications.healthNotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import reminder.ReminderTask;

public class DelayNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ReminderTask reminderTask = new ReminderTask(context, intent.getExtras());
        reminderTask.postpone();
    }
}
