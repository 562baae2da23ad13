package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.JobIntentService;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import com.google.firebase.auth.FirebaseAuth;
import com.ma.cc.soups.R;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

/** Steps the start tests share: a new install, the screen a screen starts, queued service work. */
final class FreshStartSteps {

    private FreshStartSteps() {
    }

    /** A new install: no saved settings, nobody signed in (the app's statics outlive one test). */
    static void newInstall() throws Exception {
        // Registers Picasso's provider under the authority named here, so the screens' image
        // loading can find it.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.ma.cc.soups.com.squareup.picasso");
        // A fixed device id, so every run sees the same value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // commit, not apply: the clear is on disk before the next step reads settings.
        GlobalApplication.getPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        GlobalApplication.resetAllCaches();
        CentralizedActivity.resetCachedFlags();
        // The login cache is a private static, so reflection sets it back to null; otherwise the
        // previous test's value would survive.
        Field loginCache = CentralizedActivity.class.getDeclaredField("firebaseLoginCache");
        loginCache.setAccessible(true);
        loginCache.set(null, null);
        // Without this, the last test's Firebase user would still be signed in when the splash
        // starts.
        FirebaseAuth.getInstance().signOut();
        // JobIntentService keeps the job scheduler of the first app it saw; this test's app has its own.
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((java.util.Map<?, ?>) enqueuers.get(null)).clear();
        // Drains every screen started so far, so next() only sees screens started after this call.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens an earlier step started
        }
    }

    /** The screen that the activity starts next. */
    static Intent next(Activity activity) throws Exception {
        // Up to 100 rounds of 200 ms main-looper time and 50 ms real sleep; the sleep lets network
        // and database threads finish.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nothing started from " + activity.getClass().getSimpleName());
    }

    /**
     * Fails if the intent names a different screen, then builds that screen from the intent so its
     * extras arrive.
     */
    static Activity open(Intent intent, Class<? extends Activity> expected) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** A guest goes from the splash through login and the food filter to home. */
    static HomeActivity guestAtHome() throws Exception {
        newInstall();
        Activity login = open(next(Robolectric.buildActivity(SplashActivity.class).setup().get()), HomeLoginActivity.class);
        login.findViewById(R.id.login_guest_ll).performClick();
        Activity filter = open(next(login), HomeFilterAllergyCuisineActivity.class);
        // The first tap moves to the course and diet page; the second ends the filter.
        filter.findViewById(R.id.filter_next).performClick();
        filter.findViewById(R.id.filter_next).performClick();
        HomeActivity home = (HomeActivity) open(next(filter), HomeActivity.class);
        // Lets the work that home posted run before callers read its views.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return home;
    }

    /**
     * Runs the work queued for a JobIntentService on a worker thread, as the service would;
     * Robolectric's job scheduler only records it. Returns whether any was queued.
     */
    static boolean runQueuedWork(Class<? extends JobIntentService> type) throws Exception {
        JobScheduler jobs = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
        boolean queued = false;
        for (JobInfo job : jobs.getAllPendingJobs()) {
            if (job.getService().getClassName().equals(type.getName())) {
                // Cancelled, so a later call does not run the same job again.
                jobs.cancel(job.getId());
                queued = true;
                // onHandleWork is protected; reflection on JobIntentService still dispatches to
                // the subclass's override.
                Method work = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
                work.setAccessible(true);
                JobIntentService service = Robolectric.buildService(type).create().get();
                Thread worker = new Thread(() -> {
                    try {
                        work.invoke(service, new Intent());
                    } catch (ReflectiveOperationException e) {
                        throw new AssertionError(e);
                    }
                });
                worker.start();
                // Waits at most five seconds for each job.
                worker.join(5000);
            }
        }
        // Runs whatever the work posted back to the main thread.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return queued;
    }
}
