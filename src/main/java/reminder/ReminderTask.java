package reminder;

import android.content.Context;
import android.os.Bundle;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

import cc.seltavik.com.chefchili.notifications.healthNotification.NotificationWorkManager;
import cc.seltavik.com.chefchili.notifications.healthNotification.StopActivityInTenMinutesWorkManager;

/**
 * Queues the activity tracker reminder again for the activity named in the extras ("title" and
 * "title_english"). Only one reminder is queued at a time: a new one replaces the one waiting.
 * A posted reminder that is not answered stops the activity ten minutes later.
 */
public class ReminderTask {

    private static final String WORK_NAME = "activity_tracker_reminder";
    private static final String STOP_WORK_NAME = "activity_tracker_stop";
    private static final long POSTPONE_MINUTES = 10;

    private final Context context;
    private final Bundle extras;

    public ReminderTask(Context context, Bundle extras) {
        this.context = context.getApplicationContext();
        this.extras = extras != null ? extras : new Bundle();
    }

    /**
     * Shows the reminder again in ten minutes, leaving a queued stop in place.
     */
    public void remindInTenMinutes() {
        enqueue(POSTPONE_MINUTES);
    }

    /**
     * Shows the reminder again in ten minutes.
     */
    public void postpone() {
        WorkManager.getInstance(context).cancelUniqueWork(STOP_WORK_NAME);
        enqueue(POSTPONE_MINUTES);
    }

    /**
     * Stops the activity in ten minutes unless the reminder is answered before.
     */
    public void stopInTenMinutes() {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(StopActivityInTenMinutesWorkManager.class)
                .setInputData(inputData())
                .setInitialDelay(POSTPONE_MINUTES, TimeUnit.MINUTES)
                .build();
        WorkManager.getInstance(context).enqueueUniqueWork(STOP_WORK_NAME, ExistingWorkPolicy.REPLACE, request);
    }

    /**
     * Drops the reminder that is waiting, if any.
     */
    public void cancel() {
        WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME);
        WorkManager.getInstance(context).cancelUniqueWork(STOP_WORK_NAME);
    }

    private Data inputData() {
        return new Data.Builder()
                .putString("title", extras.getString("title"))
                .putString("title_english", extras.getString("title_english"))
                .build();
    }

    private void enqueue(long delayMinutes) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(NotificationWorkManager.class)
                .setInputData(inputData())
                .setInitialDelay(delayMinutes, TimeUnit.MINUTES)
                .build();
        WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request);
    }
}
