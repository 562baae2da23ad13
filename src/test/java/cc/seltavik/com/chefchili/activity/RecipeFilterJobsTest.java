/*
 * These tests open the recipe-list filter as a guest, going from the home screen's first cuisine
 * list to its filter menu item. They type into the ingredient search and tap include, exclude or
 * diet entries, then run the search. They check either the started recipe list and its shown
 * titles, or the toast or dialog that replaces it. After each test the install is reset, so stored
 * choices and daily search counts do not carry over.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.ma.cc.soups.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cc.seltavik.com.chefchili.GuestStart;

/** The filter opened from a recipe list: ingredients to include or exclude and diet types. */
@RunWith(RobolectricTestRunner.class)
public class RecipeFilterJobsTest {

    @After
    public void forget() {
        GuestStart.freshInstall();
    }

    @Test
    public void includedIngredientAndDietListTheMatchingRecipes() throws Exception {
        RecipeListFilterActivity filter = openFilter();
        // "carro" is a prefix, so the suggestion list must complete it to Carrot.
        type(filter, "carro");
        // the suggestion shows on the screen as laid out, and a tap on it fills in the query
        android.widget.ListView suggestions = filter.findViewById(R.id.ingredients_list_view);
        assertEquals("Carrot", ((android.widget.TextView) suggestions.getChildAt(0).findViewById(R.id.textview)).getText().toString());
        // Clicking position 0 fills the query with the suggestion, which the include tap then
        // adds.
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
        filter.findViewById(R.id.txt_include_ing).performClick();
        // the diet grid is ordered by recipe count: Vegetarian first
        RecyclerView diets = filter.findViewById(R.id.recycler_type_of_diet);
        // The diet grid needs a layout pass before its first view holder exists.
        diets.measure(0, 0);
        diets.layout(0, 0, 1080, 1920);
        diets.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.selector_layout).performClick();
        filter.findViewById(R.id.go_simple_search).performClick();
        Intent intent = GuestAtHome.next(filter);
        assertEquals(RecipeListActivity.class.getName(), intent.getComponent().getClassName());

        String shown = shown(GuestAtHome.open(intent));
        // Each assertion passes the whole shown text as its message, so a failure prints what was
        // listed.
        assertTrue(shown, shown.contains("Carrot Ginger Soup"));
        // has carrot but is not vegetarian
        assertFalse(shown, shown.contains("Chicken Noodle Soup"));
        // vegetarian without carrot
        assertFalse(shown, shown.contains("Creamy Pumpkin Soup"));
    }

    @Test
    public void refusesEmptyOrRepeatedChoicesAndAllowsOneFreeSearchADay() throws Exception {
        RecipeListFilterActivity filter = openFilter();
        filter.findViewById(R.id.go_simple_search).performClick();
        // A search with no ingredients and no diet is refused with a toast.
        assertEquals(filter.getString(R.string.choose_dietary_needs_or_ingredients), ShadowToast.getTextOfLatestToast());

        type(filter, "carrot");
        filter.findViewById(R.id.txt_include_ing).performClick();
        // The second add differs only in case, yet it is refused as already added, so ingredient
        // names are compared without regard to case.
        type(filter, "Carrot");
        filter.findViewById(R.id.txt_exclude_ing).performClick();
        assertEquals(filter.getString(R.string.ingredient_already_added), ShadowToast.getTextOfLatestToast());

        // excluding what is included leaves nothing
        type(filter, "onion");
        filter.findViewById(R.id.txt_exclude_ing).performClick();
        type(filter, "chicken");
        filter.findViewById(R.id.txt_include_ing).performClick();
        // Excluding onion while including chicken matches no recipe here, so the screen shows a
        // toast and starts nothing.
        filter.findViewById(R.id.go_simple_search).performClick();
        GuestAtHome.settle(null);
        assertEquals(filter.getString(R.string.no_recipes_found), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(filter).getNextStartedActivity());

        // Clearing the ingredients lets carrot be added again for a search that succeeds. This
        // uses up the day's free filtered search.
        filter.findViewById(R.id.txt_clear_ingredients).performClick();
        type(filter, "carrot");
        filter.findViewById(R.id.txt_include_ing).performClick();
        filter.findViewById(R.id.go_simple_search).performClick();
        GuestAtHome.next(filter);
        // a free user's second filtered list of the day is offered for premium or a video instead
        filter.findViewById(R.id.go_simple_search).performClick();
        GuestAtHome.settle(null);
        assertNull(shadowOf(filter).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Home's first cuisine list, then its filter menu item. */
    private static RecipeListFilterActivity openFilter() throws Exception {
        HomeActivity home = GuestAtHome.start();
        // Tapping the first cuisine item opens its recipe list, whose menu then opens the filter.
        GuestAtHome.tapItem(home.findViewById(R.id.cat_item_list), 0);
        RecipeListActivity list = GuestAtHome.open(GuestAtHome.next(home));
        GuestAtHome.settle(null);
        shadowOf(list).clickMenuItem(R.id.nav_filter);
        RecipeListFilterActivity filter = GuestAtHome.open(GuestAtHome.next(list));
        GuestAtHome.settle(null);
        return filter;
    }

    private static void type(RecipeListFilterActivity filter, String text) throws InterruptedException {
        ((SearchView) filter.findViewById(R.id.search_ingredient_name)).setQuery(text, false);
        GuestAtHome.settle(null);
    }

    /**
     * Returns the text of the laid-out recipe rows as one string. The assertions search it with
     * contains.
     */
    static String shown(RecipeListActivity list) throws InterruptedException {
        GuestAtHome.settle(null);
        RecyclerView recipes = list.findViewById(R.id.recycler_view);
        // Measuring and laying out the list creates its rows, so their text can be read.
        recipes.measure(0, 0);
        recipes.layout(0, 0, 1080, 1920);
        return GuestAtHome.texts(recipes);
    }
}
