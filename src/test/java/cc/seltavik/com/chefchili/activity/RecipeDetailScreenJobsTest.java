/*
 * Opens the Thai soup from a drawer name search, confirming the once-only unit question, and
 * drives the detail screen's actions as a guest. Each action is checked through the next started
 * intent, the latest dialog and its message, daily counters in the preferences, the Room cache and
 * Firestore view stats. Daily limits are reached either by repeating the action or by writing the
 * counter directly before the next tap. viewers reads the stats through a one-shot listener
 * registration.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.ma.cc.soups.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import app.data.model.Item;
import callbacks.MapCallback;
import cc.seltavik.com.chefchili.GuestStart;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

/**
 * The recipe detail screen of the Thai soup, one of the recipes the startup unlock frees, opened
 * from a name search as a guest.
 */
@RunWith(RobolectricTestRunner.class)
public class RecipeDetailScreenJobsTest {

    @After
    public void forget() {
        GuestStart.freshInstall();
    }

    private static RecipeDetailActivity openThaiSoup() throws Exception {
        // The search is reached from the drawer; the first result for Thai is tapped and the
        // screen it starts is opened.
        SearchActivity search = SearchJobsTest.searchFromDrawer();
        ListView found = SearchJobsTest.found(search, "Thai");
        found.performItemClick(found.getChildAt(0), 0, 0);
        RecipeDetailActivity detail = GuestAtHome.open(GuestAtHome.next(search));
        GuestAtHome.settle(null);
        // the first detail asks for the unit system once
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The unit dialog has been dismissed, so the latest dialog in a test is always its own.
        return detail;
    }

    private static AlertDialog dialog() {
        // A shortcut to the latest dialog, cast so its buttons and texts can be read.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String shown(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return GuestAtHome.texts(list);
    }

    private static SharedPreferences prefs() {
        return GlobalApplication.getPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void detailShowsStepsTagsAppliancesAndOpensTheirScreens() throws Exception {
        RecipeDetailActivity detail = openThaiSoup();
        // The method text numbers its steps, starting at 1.
        assertTrue(((TextView) detail.findViewById(R.id.method_text)).getText().toString()
                .startsWith("1. Simmer the stock with the lemongrass"));
        // The soup lists exactly one appliance.
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.appliance_recycler_view)).getAdapter().getItemCount());
        String ingredients = shown(detail.findViewById(R.id.ingredients_recycler_view));
        // Rows give the name, then the quantity with its unit, on separate lines.
        assertTrue(ingredients, ingredients.contains("Shrimp\n250 g\n") && ingredients.contains("2 stalks"));

        // a tag value opens the recipes that carry it
        RecyclerView tags = detail.findViewById(R.id.tags_recycler_view);
        // Laid out only so the tag view holders exist; the text is not needed.
        shown(tags);
        TextView cuisine = tags.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recipe_tag_text);
        assertEquals("Thai", cuisine.getText().toString());
        ((Spanned) cuisine.getText()).getSpans(0, 4, ClickableSpan.class)[0].onClick(cuisine);
        // The span over the first four characters covers the word Thai; clicking it starts the
        // recipe list for that tag.
        Intent tagged = shadowOf(detail).getNextStartedActivity();
        assertEquals(RecipeListActivity.class.getName(), tagged.getComponent().getClassName());
        // The list's title joins the tag's kind and value.
        assertEquals("Cuisine - Thai", tagged.getStringExtra("title"));

        // the picture opens full screen; the video opens the player with the shipped video id
        detail.findViewById(R.id.recipe_image).performClick();
        // The image tap starts the full-screen viewer; the video layout is visible and starts the
        // player with the id shipped for this recipe.
        assertEquals(FullScreenViewActivity.class.getName(), GuestAtHome.next(detail).getComponent().getClassName());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.video_layout).getVisibility());
        detail.findViewById(R.id.video_layout).performClick();
        Intent video = GuestAtHome.next(detail);
        assertEquals(YoutubePlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("tHa1Coc0nut", video.getStringExtra("bk_image_name"));
    }

    @Test
    public void similarRecipesOpenWhenFreeAndOfferTheLockWhenNot() throws Exception {
        RecipeDetailActivity detail = openThaiSoup();
        RecyclerView similar = detail.findViewById(R.id.similar_recipes_recycler_view);
        // The first similar recipe is the tomato soup, which is free.
        assertTrue(shown(similar).startsWith("Classic Tomato Soup"));
        GuestAtHome.tapItem(similar, 0);
        Intent tomato = GuestAtHome.next(detail);
        assertEquals(RecipeDetailActivity.class.getName(), tomato.getComponent().getClassName());
        // The intent carries the whole id list and the chosen position; the id at that position is
        // recipe 1.
        assertEquals(1, (int) tomato.getIntegerArrayListExtra("recipe_id_list").get(tomato.getIntExtra("selectedRecipePos", -1)));

        // the third, the pumpkin soup, is outside the free share: the lock prompt, no screen
        similar.scrollToPosition(2);
        // The third similar recipe is locked: nothing starts, and the lock dialog shows the
        // premium message.
        GuestAtHome.tapItem(similar, 2);
        assertNull(GuestAtHome.settle(detail));
        assertTrue(dialog().isShowing());
        assertEquals(detail.getString(R.string.lock_recipes_click_premium_msg),
                shadowOf(dialog()).getMessage().toString());
    }

    @Test
    public void lockedHomeRecipeLeadsToTheLockPromptUntilUnlockedForTheDay() throws Exception {
        // The first trending recipe on home is locked for a guest, so the tap gives the lock
        // prompt.
        HomeActivity home = GuestAtHome.start();
        RecyclerView trending = home.findViewById(R.id.trending_recipe_list);
        GuestAtHome.tapItem(trending, 0);
        assertNull(GuestAtHome.settle(home));
        assertEquals(home.getString(R.string.lock_recipes_click_premium_msg), shadowOf(dialog()).getMessage().toString());

        // a day's unlock, as the rewarded video gives, opens it
        prefs().edit().putLong("recipes_unlocked_till_time", System.currentTimeMillis() + 3600 * 1000).commit();
        // With the unlock time an hour ahead, the same tap starts the detail screen.
        GuestAtHome.settle(null);
        GuestAtHome.tapItem(trending, 0);
        assertEquals(RecipeDetailActivity.class.getName(), GuestAtHome.next(home).getComponent().getClassName());
    }

    @Test
    public void favouriteIsKeptInRoomThreeTimesADay() throws Exception {
        RecipeDetailActivity detail = openThaiSoup();
        // The first favourite tap marks recipe 7 in Room as enabled and counts one daily use.
        detail.findViewById(R.id.edubank).performClick();
        GuestAtHome.settle(null);
        assertTrue(cached(7).isEnabled());
        assertEquals(1, prefs().getInt("edubank_daily_value", 0));

        // A second tap removes the favourite again.
        detail.findViewById(R.id.edubank).performClick();
        GuestAtHome.settle(null);
        assertFalse(cached(7).isEnabled());

        // the fourth add of the day asks for premium or a video instead
        prefs().edit().putInt("edubank_daily_value", 3).commit();
        // With the counter already at 3, a further add is refused with the daily-limit dialog and
        // the favourite stays off.
        detail.findViewById(R.id.edubank).performClick();
        GuestAtHome.settle(null);
        assertEquals(detail.getString(R.string.daily_limit_over), shadowOf(dialog()).getTitle().toString());
        assertFalse(cached(7).isEnabled());
    }

    /** The recipe as the Room cache keeps it (Room is read off the main thread). */
    private static Item cached(int recipeId) throws Exception {
        // A single-thread executor keeps the Room query off the main thread, and get waits for the
        // first row of recipe 7.
        return java.util.concurrent.Executors.newSingleThreadExecutor().submit(() -> GlobalApplication.getPrimaryRepository()
                .rawQueryRecipes(new SimpleSQLiteQuery("select * from recipe where recipe_id = " + recipeId)).get(0)).get();
    }

    @Test
    public void shareSendsTheRecipeAndPrintIsFreeOnce() throws Exception {
        RecipeDetailActivity detail = openThaiSoup();
        detail.findViewById(R.id.share_layout).performClick();
        // The share chooser wraps the send intent, whose text holds the name, the ingredients and
        // the numbered method.
        Intent chooser = GuestAtHome.next(detail);
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Thai Coconut Shrimp Soup") && text.contains("Shrimp")
                && text.contains("1. Simmer the stock"));

        detail.findViewById(R.id.print_layout).performClick();
        // Print asks for confirmation first; the first confirmed print counts one use.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GuestAtHome.settle(null);
        assertEquals(1, prefs().getInt("recipe_print_use_value", 0));
        detail.findViewById(R.id.print_layout).performClick();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GuestAtHome.settle(null);
        // The second print is refused with the limit message, and the counter stays at 1.
        assertEquals(detail.getString(R.string.recipe_print_limit_over), shadowOf(dialog()).getMessage().toString());
        assertEquals(1, prefs().getInt("recipe_print_use_value", 0));
    }

    @Test
    public void handsFreeSpeaksEachStepTwiceADay() throws Exception {
        RecipeDetailActivity detail = openThaiSoup();
        // Hands-free first asks about voice commands; declining makes it read the steps aloud one
        // by one.
        detail.findViewById(R.id.handsfree_layout).performClick();
        GuestAtHome.settle(null);
        // no voice commands: the steps are read out one by one
        ShadowDialog.getLatestDialog().findViewById(R.id.voice_command_no).performClick();
        GuestAtHome.settle(null);
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The first spoken step has its number removed, unlike the method text.
        assertEquals("Simmer the stock with the lemongrass and ginger for 10 minutes.", speech.getLastSpokenText());
        // Play advances to the next step.
        detail.findViewById(R.id.action_play).performClick();
        assertEquals("Add the coconut milk and mushrooms and simmer for 5 minutes.", speech.getLastSpokenText());

        detail.findViewById(R.id.handsfree_layout).performClick();
        GuestAtHome.settle(null);
        // The second start of the day brings the count to 2, and a third is refused with the limit
        // message.
        assertEquals(2, prefs().getInt("handsfree_daily_value", 0));
        detail.findViewById(R.id.handsfree_layout).performClick();
        GuestAtHome.settle(null);
        assertEquals(detail.getString(R.string.hands_free_view_daily_limit_over), shadowOf(dialog()).getMessage().toString());
    }

    @Test
    public void viewCountIsSharedWhileTheRecipeIsOpen() throws Exception {
        RecipeDetailActivity detail = openThaiSoup();
        // Only this screen views the recipe, and the badge stays invisible for a single viewer.
        assertEquals(1, viewers(7));
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.current_view_count_ll).getVisibility());

        // someone else opens it too: the badge shows both
        FirestoreHelper.updateCurrentViewCount(7, 1, null);
        // Raising the stored count by one, as a second viewer would, shows the badge with 2 once
        // the listener fires.
        GuestAtHome.settle(null);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.current_view_count_ll).getVisibility());
        assertEquals("2", ((TextView) detail.findViewById(R.id.current_view_count)).getText().toString());

        detail.finish();
        GuestAtHome.settle(null);
        // Closing the screen takes its own view back off, leaving the one added by the test.
        assertEquals(1, viewers(7));
    }

    private static int viewers(int recipeId) throws InterruptedException {
        AtomicReference<HashMap> stats = new AtomicReference<>();
        // A one-shot listener: the stats map is captured, the registration removed after settle,
        // and any failure fails the test.
        com.google.firebase.firestore.ListenerRegistration registration = FirestoreHelper.listenRecipeStats(null, recipeId, new MapCallback() {
            @Override
            public void onSuccess(HashMap map) {
                stats.set(map);
            }

            @Override
            public void onFailure(Exception e) {
                throw new AssertionError(e);
            }
        });
        GuestAtHome.settle(null);
        registration.remove();
        assertNotNull(stats.get());
        // Read as a Number, since Firestore returns whole numbers as Long.
        return ((Number) stats.get().get("current_recipe_view_count")).intValue();
    }
}
