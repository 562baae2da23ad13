package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.ma.cc.soups.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The start: splash sets up the shipped data, the login choice, then a guest reaches home. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @Test
    public void guestGoesFromSplashThroughLoginAndFilterToHome() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.ma.cc.soups.com.squareup.picasso");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent login = next(splash);
        assertEquals(HomeLoginActivity.class.getName(), login.getComponent().getClassName());

        Activity loginScreen = Robolectric.buildActivity(HomeLoginActivity.class, login).setup().get();
        loginScreen.findViewById(R.id.login_guest_ll).performClick();
        Intent filter = next(loginScreen);
        assertEquals(HomeFilterAllergyCuisineActivity.class.getName(), filter.getComponent().getClassName());

        Activity filterScreen = Robolectric.buildActivity(HomeFilterAllergyCuisineActivity.class, filter).setup().get();
        filterScreen.findViewById(R.id.filter_next).performClick();
        Intent home = next(filterScreen);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(HomeActivity.class, home).setup().get());
    }

    private static Intent next(Activity activity) throws InterruptedException {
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
