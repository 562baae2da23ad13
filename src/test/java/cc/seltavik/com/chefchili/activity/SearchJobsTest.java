/*
 * Exercises the search screen that home's drawer opens, as a guest. searchFromDrawer opens it,
 * found types a query and lays out the results list, and ingredientsFound switches to ingredient
 * mode before typing. The tests cover name search opening a recipe, a query with no match,
 * ingredient search leading to a recipe list, the ingredient-search limit for free users,
 * sound-alike suggestions and the turbo tab's cuisine list. GuestStart.freshInstall runs after
 * every test.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.ma.cc.soups.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The search screen opened from home's drawer. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    @After
    public void forget() {
        cc.seltavik.com.chefchili.GuestStart.freshInstall();
    }

    /**
     * searchFromDrawer and found are package-visible, so other tests in this package can call
     * them.
     */
    static SearchActivity searchFromDrawer() throws Exception {
        HomeActivity home = GuestAtHome.start();
        ((NavigationView) home.findViewById(R.id.nv)).getMenu().performIdentifierAction(R.id.nav_search, 0);
        SearchActivity search = GuestAtHome.open(GuestAtHome.next(home));
        GuestAtHome.settle(null);
        return search;
    }

    @Test
    public void nameSearchOpensTheTappedRecipe() throws Exception {
        SearchActivity search = searchFromDrawer();
        ListView found = found(search, "Carrot");
        assertTrue(GuestAtHome.texts(found), GuestAtHome.texts(found).contains("Carrot Ginger Soup"));
        // Tapping the first row at position 0 must start RecipeDetailActivity.
        found.performItemClick(found.getChildAt(0), 0, 0);
        Intent intent = GuestAtHome.next(search);
        assertEquals(RecipeDetailActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void searchWithNoMatchOffersToContribute() throws Exception {
        SearchActivity search = searchFromDrawer();
        // A query that matches nothing hides list_view and shows contribute_layout.
        assertEquals(View.GONE, found(search, "Qqxzz").getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.contribute_layout).getVisibility());
    }

    /** Ingredient mode: types a name, returns the list of ingredients shown. */
    private static ListView ingredientsFound(SearchActivity search, String typed) throws Exception {
        // by_ingredient is clicked before typing, so the query is matched against ingredients
        // instead of recipe names.
        search.findViewById(R.id.by_ingredient).performClick();
        return found(search, typed);
    }

    /** Types a name, returns the list shown, laid out. */
    static ListView found(SearchActivity search, String typed) throws Exception {
        ((SearchView) search.findViewById(R.id.search_view)).setQuery(typed, false);
        GuestAtHome.settle(null);
        ListView found = search.findViewById(R.id.list_view);
        // A ListView has no child views until it is measured and laid out, so getChildAt would
        // return null without these calls.
        found.measure(0, 0);
        found.layout(0, 0, 1080, 1920);
        return found;
    }

    @Test
    public void ingredientSearchListsThatIngredientsRecipes() throws Exception {
        SearchActivity search = searchFromDrawer();
        ListView found = ingredientsFound(search, "Carrot");
        // Carrot must match exactly one ingredient; trim drops any padding around the text.
        assertEquals("Carrot", GuestAtHome.texts(found).trim());
        found.performItemClick(found.getChildAt(0), 0, 0);
        Intent intent = GuestAtHome.next(search);
        assertEquals(RecipeListActivity.class.getName(), intent.getComponent().getClassName());

        RecipeListActivity list = GuestAtHome.open(intent);
        String shown = RecipeFilterJobsTest.shown(list);
        // The Carrot ingredient list must hold Carrot Ginger Soup and Minestrone but not Cream of
        // Mushroom Soup.
        assertTrue(shown, shown.contains("Carrot Ginger Soup") && shown.contains("Minestrone"));
        assertFalse(shown, shown.contains("Cream of Mushroom Soup"));
        // Tapping the first recipe there must go on to the detail screen.
        GuestAtHome.tapItem(list.findViewById(R.id.recycler_view), 0);
        assertEquals(RecipeDetailActivity.class.getName(), GuestAtHome.next(list).getComponent().getClassName());
    }

    @Test
    public void everyOtherFreeIngredientSearchAsksForPremiumOrAVideo() throws Exception {
        SearchActivity search = searchFromDrawer();
        ListView found = ingredientsFound(search, "Onion");
        // The first ingredient pick starts a recipe list, and GuestAtHome.next takes it off the
        // queue. The second pick must start nothing and show the turbo_search_limit_over dialog
        // instead.
        found.performItemClick(found.getChildAt(0), 0, 0);
        GuestAtHome.next(search);
        found.performItemClick(found.getChildAt(0), 0, 0);
        assertNull(GuestAtHome.settle(search));
        android.app.AlertDialog limit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(limit.isShowing());
        assertEquals(search.getString(R.string.turbo_search_limit_over), shadowOf(limit).getMessage().toString());
    }

    @Test
    public void misspeltNameFindsTheSoundAlikeRecipeAsASuggestion() throws Exception {
        SearchActivity search = searchFromDrawer();
        // The misspelt query must give Minestrone as its only result, with the suggestion label
        // shown.
        ListView found = found(search, "Minestroni");
        assertEquals("Minestrone", GuestAtHome.texts(found).trim());
        assertEquals(View.VISIBLE, search.findViewById(R.id.suggestion).getVisibility());
    }

    @Test
    public void turboTabOpensTheListOfTheChosenCuisine() throws Exception {
        SearchActivity search = searchFromDrawer();
        ((TabLayout) search.findViewById(R.id.tab_layout)).getTabAt(1).select();
        GuestAtHome.settle(null);
        ListView categories = search.findViewById(R.id.category_list);
        categories.measure(0, 0);
        categories.layout(0, 0, 540, 1920);
        assertEquals(search.getString(R.string.ingredients_tab_name), GuestAtHome.texts(categories.getChildAt(0)).trim());
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        ListView cuisines = search.findViewById(R.id.sub_category_list);
        cuisines.measure(0, 0);
        cuisines.layout(0, 0, 540, 1920);
        assertEquals("American", GuestAtHome.texts(cuisines.getChildAt(0)).trim());
        cuisines.performItemClick(cuisines.getChildAt(0), 0, 0);

        Intent intent = GuestAtHome.next(search);
        // The chosen cuisine travels as the title extra, and its list must hold Creamy Pumpkin
        // Soup and Carrot Ginger Soup but not Minestrone.
        assertEquals("American", intent.getStringExtra("title"));
        String shown = RecipeFilterJobsTest.shown(GuestAtHome.open(intent));
        assertTrue(shown, shown.contains("Creamy Pumpkin Soup") && shown.contains("Carrot Ginger Soup"));
        assertFalse(shown, shown.contains("Minestrone"));
    }
}
