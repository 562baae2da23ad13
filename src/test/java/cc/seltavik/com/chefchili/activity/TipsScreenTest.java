/*
 * Robolectric tests of the tips screen: its tab pager, the premium entry label, the search action
 * shown only with the no-daily-limit premium, and the premium prompt on repeated opens. setUp
 * starts the app content and resets the tips counters and premium flag in the shared preferences.
 * open builds TipsActivity and settles its loading work, so the assertions read a filled pager and
 * menu.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import cc.seltavik.com.chefchili.GuestStart;

import com.ma.cc.soups.R;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Tips: tabs by sub-category, the premium entry, search for the no-limit premium, the repeated-open prompt. */
@RunWith(RobolectricTestRunner.class)
public class TipsScreenTest {

    @After
    public void leaveAFreshInstall() {
        GuestStart.freshInstall();
    }

    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        ContentJobsStart.startApp();
        prefs = GlobalApplication.getPreferences(RuntimeEnvironment.getApplication());
        // The app's preferences object outlives a test: each test begins unpaid, with no tips visits.
        prefs.edit().remove("tips_click_count").remove("tips_initial_time_log").apply();
        GlobalApplication.saveNoDailyLimitPremium(prefs.edit(), false);
    }

    private TipsActivity open() throws InterruptedException {
        TipsActivity tips = Robolectric.buildActivity(TipsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TipsActivity.class)).setup().get();
        // Lets the screen's loading finish so the pager has its tabs before a test reads it.
        ContentJobsStart.settle();
        return tips;
    }

    @Test
    public void tipsShowOneTabPerSubCategoryAndThePremiumEntryOpensPremium() throws Exception {
        TipsActivity tips = open();
        ViewPager pager = tips.findViewById(R.id.view_pager);
        // The loaded content has three sub-categories and so three tabs. The first tab is Soup
        // Basics, and its page lists four tips.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Soup Basics", pager.getAdapter().getPageTitle(0));
        // Page 0 is read as the pager's first child, which must be a RecyclerView for the cast.
        RecyclerView firstPage = (RecyclerView) pager.getChildAt(0);
        assertEquals(4, firstPage.getAdapter().getItemCount());

        // The binding's label is the premium entry, and the intent it starts must target
        // PremiumActivity.
        tips.binding.label.performClick();
        Intent premium = ContentJobsStart.next(tips);
        assertEquals(PremiumActivity.class.getName(), premium.getComponent().getClassName());
    }

    @Test
    public void searchIsHiddenUntilTheNoLimitPremiumIsPaid() throws Exception {
        TipsActivity tips = open();
        assertFalse(shadowOf(tips).getOptionsMenu().findItem(R.id.nav_search).isVisible());
    }

    @Test
    public void paidSearchNarrowsTheTabsAndAnEmptySearchShowsTheEmptyText() throws Exception {
        // Set before open so the screen is built as paid and shows the search action.
        GlobalApplication.saveNoDailyLimitPremium(prefs.edit(), true);
        TipsActivity tips = open();
        MenuItem search = shadowOf(tips).getOptionsMenu().findItem(R.id.nav_search);
        assertTrue(search.isVisible());
        SearchView searchView = (SearchView) search.getActionView();
        ViewPager pager = tips.findViewById(R.id.view_pager);

        // setQuery without submit filters as the text changes. cumin matches only tips under
        // Spices and Herbs, which leaves one tab.
        searchView.setQuery("cumin", false);
        ContentJobsStart.settle();
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("Spices and Herbs", pager.getAdapter().getPageTitle(0));

        // A query with no match leaves zero tabs, so the pager turns INVISIBLE and the empty text
        // VISIBLE.
        searchView.setQuery("marzipan", false);
        ContentJobsStart.settle();
        assertEquals(0, pager.getAdapter().getCount());
        assertEquals(View.INVISIBLE, pager.getVisibility());
        assertEquals(View.VISIBLE, tips.findViewById(R.id.no_items_text_view).getVisibility());
    }

    @Test
    public void thePremiumPromptShowsOnARepeatedOpenADayAfterTheFirst() throws Exception {
        // Two earlier visits, the first 25 hours ago, make this open more than a day after the
        // first. The prompt shows and the visit count resets to 0.
        prefs.edit().putInt("tips_click_count", 2)
                .putLong("tips_initial_time_log", System.currentTimeMillis() - 25L * 60 * 60 * 1000).apply();
        open();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(prompt);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tips_premium_msg),
                shadowOf(prompt).getMessage().toString());
        assertEquals(0, prefs.getInt("tips_click_count", -1));
    }
}
