/*
 * One test follows the daily recipe from scheduling to notification. The splash runs until it
 * starts its next screen, and by then its unique recipe_of_the_day work must be enqueued. The
 * worker's class name is read from WorkManager's database. The worker is then built with the app's
 * own configuration and factory and run by calling doWork on a background thread. Two daily
 * counters are set non-zero beforehand, so the run can be seen to reset them, and the posted
 * notification is checked afterwards.
 */
package cc.seltavik.com.chefchili.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import cc.seltavik.com.chefchili.activity.SplashActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;

/** The splash schedules the daily work; the work resets the daily counters and posts the recipe of the day. */
@RunWith(RobolectricTestRunner.class)
public class RecipeOfTheDayTest {

    @Test
    public void splashSchedulesTheDailyRecipeWhichResetsCountersAndPostsARecipe() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Robolectric.setupContentProvider(PicassoProvider.class, "com.ma.cc.soups.com.squareup.picasso");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Polls up to 50 rounds of 200 ms looper time plus a 50 ms sleep, stopping as soon as the
        // splash starts another activity.
        for (int i = 0; i < 50 && shadowOf(splash).getNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("recipe_of_the_day").get();
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
        ExecutorService background = Executors.newSingleThreadExecutor();
        String id = work.get(0).getId().toString();
        // The lookup runs on the background executor, and get() waits; the spec's class name is
        // what the worker factory needs.
        String workerClass = background.submit(() -> WorkManagerImpl.getInstance(app).getWorkDatabase().workSpecDao()
                .getWorkSpec(id).workerClassName).get();

        SharedPreferences prefs = GlobalApplication.getPreferences(app);
        prefs.edit().putInt("nutrition_view_daily_value", 3).putInt("handsfree_daily_value", 2).commit();
        // The cast shows the application is a Configuration.Provider, so the worker gets the
        // factory and executors the app registers.
        Configuration configuration = ((Configuration.Provider) app).getWorkManagerConfiguration();
        // Built by hand from the enqueued work's id, with empty input, no tags and run attempt 0.
        WorkerParameters parameters = new WorkerParameters(work.get(0).getId(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, configuration.getExecutor(),
                WorkManagerImpl.getInstance(app).getWorkTaskExecutor(), configuration.getWorkerFactory(), null, null);
        ListenableWorker worker = configuration.getWorkerFactory().createWorkerWithDefaultFallback(app, workerClass, parameters);
        // doWork runs on the background executor and must report success.
        assertEquals(ListenableWorker.Result.success(), background.submit(((RecipeOfTheDayWorkManager) worker)::doWork).get());

        assertEquals(0, prefs.getInt("nutrition_view_daily_value", -1));
        assertEquals(0, prefs.getInt("handsfree_daily_value", -1));
        Notification recipe = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(12685);
        assertNotNull(recipe);
        // The picked recipe is printed for inspection only; it is not asserted.
        System.out.println("Recipe of the day: " + recipe.extras.getCharSequence(Notification.EXTRA_TITLE)
                + " - " + recipe.extras.getCharSequence(Notification.EXTRA_TEXT));
        // A loose check that holds for whatever recipe is picked: the text must contain the
        // title's first word, so a title of Pumpkin Soup needs Pumpkin in the text.
        assertTrue(recipe.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains(
                recipe.extras.getCharSequence(Notification.EXTRA_TITLE).toString().split(" ")[0]));
    }
}
