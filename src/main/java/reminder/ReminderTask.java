package reminder;

import android.content.Context;
import android.os.Bundle;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

import cc.seltavik.com.chefchili.notifications.healthNotification.NotificationWorkManager;

/**
 * Queues the activity tracker reminder again for the activity named in the extras ("title" and
 * "title_english"). Only one reminder is queued at a time: a new one replaces the one waiting.
 */
public class ReminderTask {

    private static final String WORK_NAME = "activity_tracker_reminder";
    private static final long POSTPONE_MINUTES = 10;

    private final Context context;
    private final Bundle extras;

    public ReminderTask(Context context, Bundle extras) {
        this.context = context.getApplicationContext();
        this.extras = extras != null ? extras : new Bundle();
    }

    /**
     * Shows the reminder again now.
     */
    public void remind() {
        enqueue(0);
    }

    /**
     * Shows the reminder again in ten minutes.
     */
    public void postpone() {
        enqueue(POSTPONE_MINUTES);
    }

    /**
     * Drops the reminder that is waiting, if any.
     */
    public void cancel() {
        WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME);
    }

    private void enqueue(long delayMinutes) {
        Data input = new Data.Builder()
                .putString("title", extras.getString("title"))
                .putString("title_english", extras.getString("title_english"))
                .build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(NotificationWorkManager.class)
                .setInputData(input)
                .setInitialDelay(delayMinutes, TimeUnit.MINUTES)
                .build();
        WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request);
    }
}
