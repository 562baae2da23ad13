/*
 * Checks that a user who is not signed in is stopped at a sign-in prompt when opening reviews. The
 * test signs out, runs the splash screen, then builds home and chooses nav_user_reviews from its
 * drawer. It expects a dialog whose login_msg reads sign_in_msg_review, and no activity started.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.provider.Settings;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.ma.cc.soups.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Someone who has not signed in, opening their reviews from the drawer, is asked to sign in first. */
@RunWith(RobolectricTestRunner.class)
public class ReviewsSignInPromptTest {

    @Test
    public void userWithoutAccountIsAskedToSignInForReviews() throws Exception {
        // Registering PicassoProvider under this authority gives Picasso the context it needs
        // before any screen loads images.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.ma.cc.soups.com.squareup.picasso");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
        FirebaseAuth.getInstance().signOut();
        Robolectric.buildActivity(SplashActivity.class).setup();
        settle();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        // This takes off the queue any activity home started while opening, so the later null
        // check sees only what the drawer tap started.
        shadowOf(home).getNextStartedActivity();
        NavigationView drawer = home.findViewById(R.id.nv);
        drawer.getMenu().performIdentifierAction(R.id.nav_user_reviews, 0);
        settle();

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.sign_in_msg_review), ((TextView) prompt.findViewById(R.id.login_msg)).getText().toString());
        // Null means the reviews item started no activity while the prompt was shown.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    private static void settle() throws InterruptedException {
        // Ten rounds of 200 ms looper time plus 50 ms real sleep let posted and background work
        // finish between steps.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
