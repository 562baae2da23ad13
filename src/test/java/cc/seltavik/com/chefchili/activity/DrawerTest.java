/*
 * Three tests each begin with a guest at home from FreshStartSteps.guestAtHome and leave a new
 * install afterwards. The first maps drawer item ids to the activity class name or intent action
 * each should start. It taps every mapped item in menu order and compares what home starts next;
 * the map must end empty, so every mapped item was found. The second opens the get-in-touch sheet,
 * then checks the night mode set by two theme-sheet buttons. The third answers the exit screen
 * twice through exitAnswer and checks that home finishes only on yes.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;

import app.data.model.RecentRecipe;
import app.dialogs.GetInTouchSheet;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.articles.activity.ArticleListActivity;
import cc.seltavik.com.chefchili.userChannel.activity.Channel;

import com.google.android.material.navigation.NavigationView;
import com.ma.cc.soups.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The drawer: each item opens its screen, the theme and get-in-touch sheets, back asks to exit. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /** The app's statics outlive a test: the next test finds a new install. */
    @After
    public void leaveANewInstall() throws Exception {
        FreshStartSteps.newInstall();
    }

    @Test
    public void everyItemOpensItsScreen() throws Exception {
        HomeActivity home = FreshStartSteps.guestAtHome();
        // Recent recipes lists the recipes opened before.
        RecentRecipe opened = new RecentRecipe();
        opened.setRecipeId(1);
        // The insert runs on its own thread and is joined before any item is tapped, so the recent
        // recipe is stored when nav_recent_recipes is tapped.
        Thread write = new Thread(() -> GlobalApplication.getPrimaryRepository().insertRecentRecipe(opened));
        write.start();
        write.join();
        Map<Integer, String> screens = new HashMap<>();
        screens.put(R.id.nav_all_recipes, RecipeListActivity.class.getName());
        screens.put(R.id.nav_edubank, RecipeListActivity.class.getName());
        screens.put(R.id.nav_recent_recipes, RecipeListActivity.class.getName());
        screens.put(R.id.nav_search, SearchActivity.class.getName());
        screens.put(R.id.nav_cook_with, CookWithActivity.class.getName());
        screens.put(R.id.nav_tips, TipsActivity.class.getName());
        screens.put(R.id.nav_article, ArticleListActivity.class.getName());
        screens.put(R.id.nav_yoga, YogaActivity.class.getName());
        screens.put(R.id.nav_shopping_list, ShoppingListActivity.class.getName());
        screens.put(R.id.nav_menu_planner, MenuPlannerListActivity.class.getName());
        screens.put(R.id.nav_contribute, ContributeActivity.class.getName());
        screens.put(R.id.nav_user_reviews, UserReviewsActivity.class.getName());
        screens.put(R.id.nav_food_channel, Channel.class.getName());
        // Without height and weight the trackers ask about you first.
        screens.put(R.id.nav_activity_tracker, AboutYouActivity.class.getName());
        screens.put(R.id.nav_calories, AboutYouActivity.class.getName());
        screens.put(R.id.nav_bmi_calc, BmiCalculator.class.getName());
        screens.put(R.id.nav_change_food_preferences, HomeFilterAllergyCuisineActivity.class.getName());
        screens.put(R.id.nav_settings, SettingsActivity.class.getName());
        screens.put(R.id.nav_upgrade_to_premium, PremiumActivity.class.getName());
        // Share, rate and more apps start intents without a component, so their expected value is
        // an action rather than a class name; see the name lookup in the loop.
        screens.put(R.id.nav_share, Intent.ACTION_CHOOSER);
        screens.put(R.id.nav_rate, Intent.ACTION_VIEW);
        screens.put(R.id.nav_more_apps, Intent.ACTION_VIEW);

        Menu menu = ((NavigationView) home.findViewById(R.id.nv)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // remove looks up the item and marks it done at once. Ids not in the map, such as get
            // in touch and the theme setting, give null and are skipped.
            String screen = screens.remove(item.getItemId());
            if (screen == null) {
                continue;
            }
            // The item's title is the assertion message, so a failure names the item.
            assertTrue(item.getTitle().toString(), item.isVisible());
            // performIdentifierAction with flags 0 runs the item's action as a tap on it would.
            menu.performIdentifierAction(item.getItemId(), 0);
            Intent next = FreshStartSteps.next(home);
            // For example, nav_share starts an intent with no component, so name becomes its
            // action, Intent.ACTION_CHOOSER; nav_settings gives SettingsActivity's class name.
            String name = next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
            assertEquals(item.getTitle().toString(), screen, name);
        }
        // Any id still in the map was never found in the menu, and comparing with an empty map
        // lists it in the failure message.
        assertEquals(new HashMap<>(), screens);
    }

    @Test
    public void getInTouchOpensAndTheThemeSheetSwitchesToDark() throws Exception {
        HomeActivity home = FreshStartSteps.guestAtHome();
        Menu menu = ((NavigationView) home.findViewById(R.id.nv)).getMenu();

        menu.performIdentifierAction(R.id.nav_get_in_touch, 0);
        // Idling lets the transaction that adds the sheet run before the fragment list is
        // searched; get() throws if no GetInTouchSheet was added.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        DialogFragment getInTouch = (DialogFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof GetInTouchSheet).findFirst().get();
        assertTrue(getInTouch.getDialog().isShowing());

        menu.performIdentifierAction(R.id.nav_theme_setting, 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The theme sheet is looked up by the tag it was shown under.
        DialogFragment themes = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("bottomSheetThemeDialog");
        themes.getDialog().findViewById(R.id.theme_dark).performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The test also taps system default afterwards, so the default night mode ends at
        // follow-system when the test finishes.
        themes.getDialog().findViewById(R.id.theme_system_default).performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        themes.dismiss();
    }

    @Test
    public void backFromHomeAsksAndExitsOnYesStaysOnNo() throws Exception {
        HomeActivity home = FreshStartSteps.guestAtHome();

        // exitLater comes first, because after exitYes home is already finishing and could not be
        // asked again.
        assertFalse(exitAnswer(home, R.id.exitLater));
        assertFalse(home.isFinishing());
        assertTrue(exitAnswer(home, R.id.exitYes));
        assertTrue(home.isFinishing());
    }

    /** Presses back on home, answers the exit screen and hands its answer back to home. */
    private static boolean exitAnswer(HomeActivity home, int button) throws Exception {
        home.onBackPressed();
        // Back on home starts the exit screen instead of closing at once; the same intent is later
        // used as the request in receiveResult.
        Intent ask = FreshStartSteps.next(home);
        Activity exit = FreshStartSteps.open(ask, AppExitActivity.class);
        exit.findViewById(button).performClick();
        // Either button finishes the exit screen with a result intent.
        assertTrue(exit.isFinishing());
        Intent answer = shadowOf(exit).getResultIntent();
        assertNotNull(answer);
        // receiveResult hands the request, result code and data to home as a finished activity's
        // result would; home's finishing state is checked by the caller.
        shadowOf(home).receiveResult(ask, shadowOf(exit).getResultCode(), answer);
        // The false default counts a missing extra as a no.
        return answer.getBooleanExtra("is_to_app_exit", false);
    }
}
