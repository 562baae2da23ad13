package cc.seltavik.com.chefchili.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import cc.seltavik.com.chefchili.GuestStart;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Test helper for the content screens: the splash sets up the shipped data, as at the app's start. */
public final class ContentJobsStart {

    private ContentJobsStart() {
    }

    /**
     * Starts from a clean install, then runs the splash the way a real start would, so the screens
     * find their data.
     */
    public static void startApp() throws InterruptedException {
        GuestStart.freshInstall();
        // Registers Picasso's provider under the app's authority so Picasso has a context when
        // screens load pictures.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.ma.cc.soups.com.squareup.picasso");
        // A fixed device id, so code that reads ANDROID_ID sees the same value on every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // The started intent is not used; waiting for it only makes sure the splash has finished
        // its setup.
        next(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /** Lets posted work and background tasks run for a while. */
    public static void settle() throws InterruptedException {
        // Ten rounds advance the main looper by about 2 s in total and give background threads
        // about 0.5 s of real time.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    /** Lets posted work and background tasks finish; returns the activity the screen started, or null. */
    public static Intent next(Activity activity) throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        return null;
    }
}
