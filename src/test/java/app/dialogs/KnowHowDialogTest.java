/*
 * Starts the app's data set-up through the splash, then builds the settings screen under
 * Robolectric and clicks its app-info entry. The dialog is looked up by the fragment tag
 * "knowhowfragment", and its pager is checked for three pages. Clicking next on the last page must
 * remove the dialog, and the after-hook resets the shared statics between tests.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cc.seltavik.com.chefchili.activity.SettingsActivity;
import cc.seltavik.com.chefchili.activity.ContentJobsStart;

import cc.seltavik.com.chefchili.GuestStart;

import com.ma.cc.soups.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Know-how: settings' app info opens the pages from assets; next on the last page closes them. */
@RunWith(RobolectricTestRunner.class)
public class KnowHowDialogTest {

    @After
    public void leaveAFreshInstall() {
        // Runs after every test, pass or fail, so that the sign-in and data from this run never
        // reach the next test.
        GuestStart.freshInstall();
    }

    @Test
    public void appInfoShowsTheKnowHowPagesAndNextOnTheLastCloses() throws Exception {
        ContentJobsStart.startApp();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)).setup().get();
        settings.findViewById(R.id.app_info_in_know_how).performClick();
        // The click only posts the fragment transaction; idling the main looper commits it, so the
        // tag lookup below finds the dialog.
        ShadowLooper.idleMainLooper();
        KnowHowDialog dialog = (KnowHowDialog) settings.getSupportFragmentManager().findFragmentByTag("knowhowfragment");
        ViewPager pager = dialog.pager;
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(dialog.getDialog().isShowing());

        // Jumps without animation to index 2, the last of the three pages.
        pager.setCurrentItem(2, false);
        // Asks the adapter for page 2's view so that its next button can be clicked directly.
        View last = (View) pager.getAdapter().instantiateItem(pager, 2);
        last.findViewById(R.id.next).performClick();
        ShadowLooper.idleMainLooper();
        // isAdded is false only once the dismissal posted by the click has run on the idled
        // looper.
        assertFalse(dialog.isAdded());
    }
}
