/*
 * Tests the activity reminder by running NotificationWorkManager's doWork directly with the worker
 * parameters WorkManager would pass. It then reads the posted notifications 1251 and 1249 and the
 * two unique work entries the run queues. NotificationReceiver must then remove notification 1249
 * and cancel the stop work. A second test checks that DelayNotificationReceiver queues the
 * reminder again with a ten-minute initial delay. Both tests share the Robolectric application and
 * its WorkManager instance.
 */
package cc.seltavik.com.chefchili.notifications.healthNotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import cc.seltavik.com.chefchili.activity.DailyPerformActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;


/** The activity reminder: posted by its worker, postponed from the notification, stopped. */
@RunWith(RobolectricTestRunner.class)
public class ActivityReminderTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Same keys and values as the worker's input data, as the notification's actions carry them.
     */
    private static Bundle walking() {
        Bundle extras = new Bundle();
        extras.putString("title", "Walking");
        extras.putString("title_english", "walking");
        return extras;
    }

    /**
     * Waits at most five seconds for the query and takes the first entry; if no work of that name
     * was queued, get(0) on the empty list throws.
     */
    private WorkInfo work(String name) throws Exception {
        return WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get(5, TimeUnit.SECONDS).get(0);
    }

    /**
     * Polls at most 100 times, idling the main looper and sleeping 50 ms each time, so about five
     * seconds in all. It returns the latest state even if the work never finished, and the
     * caller's assertion reports it.
     */
    private WorkInfo finished(String name) throws Exception {
        for (int i = 0; i < 100 && !work(name).getState().isFinished(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return work(name);
    }

    @Test
    public void reminderIsPostedAndOpensTheActivityScreen() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // As WorkManager runs the reminder that ReminderTask queues.
        androidx.work.Data input = new androidx.work.Data.Builder()
                .putString("title", "Walking").putString("title_english", "walking").build();
        // Runnable::run makes the task executor run work on the calling thread.
        androidx.work.WorkerParameters params = new androidx.work.WorkerParameters(java.util.UUID.randomUUID(), input,
                java.util.Collections.emptyList(), new androidx.work.WorkerParameters.RuntimeExtras(), 0,
                Runnable::run, null, null, null, null);
        // Called directly and synchronously, so everything it posts or queues exists by the next
        // line.
        assertEquals(androidx.work.ListenableWorker.Result.success(), new NotificationWorkManager(app, params).doWork());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The content PendingIntent is unwrapped through its shadow to get the Intent it was built
        // from.
        Intent open = shadowOf(shadowOf(notifications).getNotification(1251).contentIntent).getSavedIntent();
        assertEquals(DailyPerformActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("walking", open.getStringExtra("title_english"));
        assertNotNull(shadowOf(notifications).getNotification(1249));
        // Unanswered, the activity stops ten minutes on.
        assertEquals(WorkInfo.State.ENQUEUED, work("activity_tracker_stop").getState());
        // and the reminder comes again ten minutes on, queued where a killed process keeps it
        assertEquals(WorkInfo.State.ENQUEUED, work("activity_tracker_reminder").getState());

        // The user answers the reminder with the same extras the notification carries.
        new NotificationReceiver().onReceive(app, new Intent().putExtras(walking()));
        assertNull(shadowOf(notifications).getNotification(1249));
        // Cancellation may finish asynchronously, so the state is read through the polling helper.
        assertEquals(WorkInfo.State.CANCELLED, finished("activity_tracker_stop").getState());
    }

    @Test
    public void delayPostponesTheReminderTenMinutes() throws Exception {
        new DelayNotificationReceiver().onReceive(app, new Intent().putExtras(walking()));
        WorkInfo reminder = work("activity_tracker_reminder");
        assertEquals(WorkInfo.State.ENQUEUED, reminder.getState());
        // The query runs on another thread because Room rejects database queries on the main
        // thread by default; get() waits for the result.
        long delay = java.util.concurrent.Executors.newSingleThreadExecutor().submit(() ->
                WorkManagerImpl.getInstance(app).getWorkDatabase().workSpecDao()
                        .getWorkSpec(reminder.getId().toString()).initialDelay).get();
        // Ten minutes is 600000 ms.
        assertEquals(TimeUnit.MINUTES.toMillis(10), delay);
    }
}
