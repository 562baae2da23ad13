/*
 * Exercises the recipe list screen under Robolectric, reaching it from home as a guest through
 * GuestAtHome. It covers a cuisine tile, the all-recipes list sorted by name both ways, in-list
 * search, favourite toggling, an empty favourites list and the daily favourite limit. The
 * allRecipes and favouritesFromDrawer helpers open screens. The rows helper lays the recycler out
 * so that view holders exist, and names and firstFavouriteRow then read those holders.
 * GuestStart.freshInstall runs after every test.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.ma.cc.soups.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Recipe lists opened from home. */
@RunWith(RobolectricTestRunner.class)
public class RecipeListJobsTest {

    @org.junit.After
    public void forget() {
        cc.seltavik.com.chefchili.GuestStart.freshInstall();
    }

    @Test
    public void firstCuisineTileListsThatCuisinesRecipes() throws Exception {
        HomeActivity home = GuestAtHome.start();
        // Position 0 of cat_item_list is the first cuisine tile; the list it opens must hold three
        // named soups and leave out Minestrone.
        GuestAtHome.tapItem(home.findViewById(R.id.cat_item_list), 0);
        Intent intent = GuestAtHome.next(home);
        assertEquals(RecipeListActivity.class.getName(), intent.getComponent().getClassName());

        // The shown text is also the assertion message, so a failure prints everything the list
        // held.
        String shown = RecipeFilterJobsTest.shown(GuestAtHome.open(intent));
        assertTrue(shown, shown.contains("Creamy Pumpkin Soup"));
        assertTrue(shown, shown.contains("Chicken Noodle Soup"));
        assertTrue(shown, shown.contains("Carrot Ginger Soup"));
        assertFalse(shown, shown.contains("Minestrone"));
    }

    private static RecipeListActivity allRecipes() throws Exception {
        HomeActivity home = GuestAtHome.start();
        // Tapping relativeLayout6 on home starts the list that these tests treat as all recipes.
        home.binding.relativeLayout6.performClick();
        RecipeListActivity list = GuestAtHome.open(GuestAtHome.next(home));
        // settle(null) follows each action here and below so that pending work runs before rows
        // are read.
        GuestAtHome.settle(null);
        return list;
    }

    /** The list's recycler, laid out tall enough to bind every row. */
    private static RecyclerView rows(RecipeListActivity list) {
        RecyclerView recipes = list.findViewById(R.id.recycler_view);
        // An exact 40000-pixel height lets the recycler lay out far more rows than a screen would;
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, so a
        // normal height would make names() fail on later rows.
        recipes.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(40000, android.view.View.MeasureSpec.EXACTLY));
        recipes.layout(0, 0, 1080, 40000);
        return recipes;
    }

    /** The recipe names the list shows, in order (the contribute tile left out). */
    private static List<String> names(RecipeListActivity list) {
        RecyclerView recipes = rows(list);
        List<String> names = new ArrayList<>();
        // With no adapter set, the loop body never runs and an empty list is returned.
        for (int i = 0; recipes.getAdapter() != null && i < recipes.getAdapter().getItemCount(); i++) {
            // Only view type 0 counts as a recipe row; any other type, such as the contribute
            // tile, is skipped.
            if (recipes.getAdapter().getItemViewType(i) == 0) {
                names.add(((android.widget.TextView) recipes.findViewHolderForAdapterPosition(i).itemView
                        .findViewById(R.id.name)).getText().toString());
            }
        }
        return names;
    }

    /** The first row a free user may add to favourites. */
    private static android.view.View firstFavouriteRow(RecipeListActivity list) {
        RecyclerView recipes = rows(list);
        for (int i = 0; i < recipes.getAdapter().getItemCount(); i++) {
            android.view.View row = recipes.findViewHolderForAdapterPosition(i).itemView;
            // A row may lack the edubank heart or have it disabled; the first row with an enabled
            // heart is returned, and an AssertionError is thrown if there is none.
            if (row.findViewById(R.id.edubank) != null && row.findViewById(R.id.edubank).isEnabled()) {
                return row;
            }
        }
        throw new AssertionError("no recipe may be added to favourites");
    }

    private static RecipeListActivity favouritesFromDrawer(RecipeListActivity list) throws Exception {
        ((NavigationView) list.findViewById(R.id.nv)).getMenu().performIdentifierAction(R.id.nav_edubank, 0);
        RecipeListActivity favourites = GuestAtHome.open(GuestAtHome.next(list));
        GuestAtHome.settle(null);
        return favourites;
    }

    @Test
    public void allRecipesSortByNameBothWays() throws Exception {
        RecipeListActivity list = allRecipes();
        List<String> shown = names(list);
        // Requiring at least ten names keeps the sort checks from passing trivially on a short
        // list.
        assertTrue(shown.toString(), shown.size() >= 10);

        // sorting_button shows sorting_layout, and choosing alphabet_radio_button must give the
        // same names as Collections.sort, which orders Strings case-sensitively.
        list.findViewById(R.id.sorting_button).performClick();
        assertEquals(android.view.View.VISIBLE, list.findViewById(R.id.sorting_layout).getVisibility());
        list.findViewById(R.id.alphabet_radio_button).performClick();
        GuestAtHome.settle(null);
        List<String> sorted = new ArrayList<>(shown);
        Collections.sort(sorted);
        assertEquals(sorted, names(list));

        // The panel is opened again before choosing descending; the expected order is the
        // ascending list reversed.
        list.findViewById(R.id.sorting_button).performClick();
        list.findViewById(R.id.descending_radio_button).performClick();
        GuestAtHome.settle(null);
        Collections.reverse(sorted);
        assertEquals(sorted, names(list));
    }

    @Test
    public void searchInTheListKeepsTheRecipesOfThatName() throws Exception {
        RecipeListActivity list = allRecipes();
        ((androidx.appcompat.widget.SearchView) list.findViewById(R.id.search_item)).setQuery("Noodle", false);
        GuestAtHome.settle(null);
        List<String> found = names(list);
        Collections.sort(found);
        List<String> expected = new ArrayList<>();
        expected.add("Chicken Noodle Soup");
        expected.add("Pork and Bok Choy Noodle Soup");
        assertEquals(expected, found);
    }

    @Test
    public void favouriteToggleIsKeptAndListedInFavourites() throws Exception {
        RecipeListActivity list = allRecipes();
        android.view.View row = firstFavouriteRow(list);
        String name = ((android.widget.TextView) row.findViewById(R.id.name)).getText().toString();
        // The first tap on the heart adds the recipe to favourites. The same name must then appear
        // in the favourites list, and tapping its heart there must take the row off that list.
        row.findViewById(R.id.edubank).performClick();
        GuestAtHome.settle(null);

        RecipeListActivity favourites = favouritesFromDrawer(list);
        // names() is called again after each change so the recycler is laid out afresh before it
        // is read.
        int position = names(favourites).indexOf(name);
        assertTrue(names(favourites).toString(), position >= 0);
        rows(favourites).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.edubank).performClick();
        GuestAtHome.settle(null);
        assertFalse(names(favourites).contains(name));
    }

    @Test
    public void emptyFavouritesCloseWithANotice() throws Exception {
        RecipeListActivity list = allRecipes();
        // favourites that an earlier test may have left in the app's Room database
        app.data.dao.RecipeDao dao = cc.seltavik.com.chefchili.application.GlobalApplication.getPrimaryRepository();
        // The DAO calls run on a background executor and get() blocks until they finish, because
        // Room rejects queries on the main thread by default.
        java.util.concurrent.Executors.newSingleThreadExecutor().submit(() -> {
            for (int id : dao.listFavorites()) {
                dao.updateNoteFlags(id, false, false);
            }
        }).get();
        RecipeListActivity favourites = favouritesFromDrawer(list);
        // With no favourites, the favourites screen finishes itself and shows the
        // no_recipes_found_edubank toast.
        assertTrue(favourites.isFinishing());
        assertEquals(favourites.getString(R.string.no_recipes_found_edubank), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fourthFreeFavouriteOfTheDayAsksForPremiumOrAVideo() throws Exception {
        RecipeListActivity list = allRecipes();
        android.view.View heart = firstFavouriteRow(list).findViewById(R.id.edubank);
        // Each round taps twice, adding then removing the recipe. After three rounds three adds
        // have been counted while the list is back to where it began, so the fourth tap is refused
        // with the limit dialog.
        for (int added = 0; added < 3; added++) {
            heart.performClick();
            heart.performClick();
            GuestAtHome.settle(null);
        }
        heart.performClick();
        android.app.AlertDialog limit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(limit.isShowing());
        assertEquals(list.getString(R.string.edubank_per_day_limit_over), shadowOf(limit).getMessage().toString());
    }
}
