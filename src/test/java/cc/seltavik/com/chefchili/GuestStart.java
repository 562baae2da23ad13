package cc.seltavik.com.chefchili;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.ma.cc.soups.R;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.recipedb.AppSession;
import app.recipedb.RecipeDatabase;
import cc.seltavik.com.chefchili.activity.CentralizedActivity;
import cc.seltavik.com.chefchili.activity.HomeLoginActivity;
import cc.seltavik.com.chefchili.activity.SplashActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;

/** Test set-up through the app's own start: the splash lays out the shipped data, then a guest signs in. */
public final class GuestStart {

    private GuestStart() {
    }

    /**
     * The app keeps its preferences, caches, databases and account in statics, which outlive a test
     * in this JVM: a test starts from, and leaves behind, a fresh install.
     */
    public static void freshInstall() {
        // commit() writes synchronously, so the cleared preferences are in place before the caches
        // and database below are reset.
        GlobalApplication.getPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        GlobalApplication.resetAllCaches();
        RecipeDatabase.clearInstance();
        AppSession.clear();
        FirebaseAuth.getInstance().signOut();
        // the screens' cached flags (signed in, categories shown) have no reset of their own
        for (Field field : CentralizedActivity.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == Boolean.class) {
                field.setAccessible(true);
                try {
                    // Only boxed Boolean statics are touched; null puts each flag back to "not yet
                    // known" rather than false.
                    field.set(null, null);
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    public static void signInAsGuest() throws InterruptedException {
        freshInstall();
        // Robolectric creates no content providers of its own, and Picasso gets its context from
        // this one.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.ma.cc.soups.com.squareup.picasso");
        // A fixed ANDROID_ID gives every run the same device id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The login screen is started with the splash's own intent, so it gets the same extras the
        // splash passes.
        Activity login = Robolectric.buildActivity(HomeLoginActivity.class, next(splash)).setup().get();
        login.findViewById(R.id.login_guest_ll).performClick();
        // Waits until the guest sign-in has finished and started the next screen.
        next(login);
    }

    /** The guest's account becomes an email account, as linking it on the login screen does. */
    public static void linkEmail() {
        FirebaseAuth.getInstance().getCurrentUser().linkWithCredential(
                EmailAuthProvider.getCredential(UUID.randomUUID() + "@example.com", "secret12"));
        // linkWithCredential returns at once; idling lets its completion run before the caller
        // checks the account.
        ShadowLooper.idleMainLooper();
    }

    /** Lets posted and background work run; returns the activity that the screen started. */
    public static Intent next(Activity activity) throws InterruptedException {
        // Each round gives the main looper 200 ms and background threads 50 ms of real time: at
        // most 10 s of looper time.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nothing started from " + activity.getClass().getSimpleName());
    }
}
