/*
 * Robolectric test of the first-run path from splash to home as a guest. Each screen is built by
 * hand from the intent that the previous screen started, read through GuestStart.next. The test
 * asserts each intent's target class before building the next screen.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.ma.cc.soups.R;
import com.squareup.picasso.PicassoProvider;

import cc.seltavik.com.chefchili.GuestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: splash sets up the shipped data, the login choice, then a guest reaches home. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @Test
    public void guestGoesFromSplashThroughLoginAndFilterToHome() throws Exception {
        GuestStart.freshInstall();
        // Registers Picasso's content provider under this authority before any screen is built.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.ma.cc.soups.com.squareup.picasso");
        // Gives the splash screen a fixed ANDROID_ID to read.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent login = GuestStart.next(splash);
        assertEquals(HomeLoginActivity.class.getName(), login.getComponent().getClassName());

        Activity loginScreen = Robolectric.buildActivity(HomeLoginActivity.class, login).setup().get();
        loginScreen.findViewById(R.id.login_guest_ll).performClick();
        Intent filter = GuestStart.next(loginScreen);
        assertEquals(HomeFilterAllergyCuisineActivity.class.getName(), filter.getComponent().getClassName());

        Activity filterScreen = Robolectric.buildActivity(HomeFilterAllergyCuisineActivity.class, filter).setup().get();
        // The filter screen needs two presses of next before it starts home.
        filterScreen.findViewById(R.id.filter_next).performClick();
        filterScreen.findViewById(R.id.filter_next).performClick();
        Intent home = GuestStart.next(filterScreen);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(HomeActivity.class, home).setup().get());
    }
}
