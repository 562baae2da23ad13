/*
 * Starts each test at home as a guest, opens a screen through the navigation drawer and follows it
 * to the recipe list it opens, checking which recipes appear. The cook-with test types part of an
 * ingredient name, picks the single suggestion and presses go. The course and appliance tests tap
 * a named row in a grid through recipesOf. GuestStart.freshInstall resets the shared statics after
 * each test.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Menu;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.ma.cc.soups.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cc.seltavik.com.chefchili.GuestStart;

/** Cook with what you have, courses and appliances, each from the drawer to its recipe list. */
@RunWith(RobolectricTestRunner.class)
public class CookWithCourseApplianceJobsTest {

    @After
    public void forget() {
        GuestStart.freshInstall();
    }

    @Test
    public void cookWithPickedIngredientsListsTheRecipesUsingThem() throws Exception {
        CookWithActivity cook = GuestAtHome.open(fromDrawer(GuestAtHome.start(), R.id.nav_cook_with));
        // Go stays disabled while no ingredient has been picked.
        assertFalse(cook.findViewById(R.id.go_button).isEnabled());
        ((SearchView) cook.findViewById(R.id.search_view)).setQuery("barl", false);
        // The query "barl" is typed without being submitted, and the suggestion list is expected
        // to narrow to barley alone.
        ListView suggestions = cook.findViewById(R.id.ingredients_list_view);
        suggestions.measure(0, 0);
        // Laid out by hand so the list creates child views for the text read and the click below.
        suggestions.layout(0, 0, 1080, 1920);
        assertEquals("barley", GuestAtHome.texts(suggestions).trim().toLowerCase());
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
        // After barley is picked, the count shows one recipe: the stew expected in the list that
        // go opens.
        assertEquals("1", ((TextView) cook.findViewById(R.id.no_of_recipes)).getText().toString());

        cook.findViewById(R.id.go_button).performClick();
        // The intent that go starts is opened, and the texts of its recipe list are read.
        String shown = RecipeFilterJobsTest.shown(GuestAtHome.open(GuestAtHome.next(cook)));
        assertTrue(shown, shown.contains("Beef and Barley Stew"));
        assertFalse(shown, shown.contains("Minestrone"));
    }

    @Test
    public void courseListOpensTheRecipesOfTheTappedCourse() throws Exception {
        CourseListActivity courses = GuestAtHome.open(fromDrawer(GuestAtHome.start(), R.id.nav_course));
        String shown = recipesOf(courses, R.id.recyclerView, "Curry");
        assertTrue(shown, shown.contains("Chickpea and Spinach Curry"));
        assertFalse(shown, shown.contains("Minestrone"));
    }

    @Test
    public void appliancesListOpensTheRecipesOfTheTappedAppliance() throws Exception {
        AppliancesList appliances = GuestAtHome.open(fromDrawer(GuestAtHome.start(), R.id.nav_appliance));
        String shown = recipesOf(appliances, R.id.recycler_view, "Oven");
        assertTrue(shown, shown.contains("French Onion Soup"));
        assertFalse(shown, shown.contains("Minestrone"));
    }

    /** Taps the first row of the screen's grid that shows the name; returns the texts of the recipe list it opens. */
    private static String recipesOf(android.app.Activity screen, int gridId, String name) throws InterruptedException {
        androidx.recyclerview.widget.RecyclerView grid = screen.findViewById(gridId);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        String names = GuestAtHome.texts(grid);
        // Fails with every shown text if the name is absent, before the search below could walk
        // past the last row.
        assertTrue(names, names.contains(name));
        int row = 0;
        // Walks the rows in order until one row's texts contain the name; the first match is the
        // one tapped.
        while (!GuestAtHome.texts(grid.findViewHolderForAdapterPosition(row).itemView).contains(name)) {
            row++;
        }
        GuestAtHome.tapItem(grid, row);
        // The intent started by the tap is opened, and its recipe texts are returned.
        return RecipeFilterJobsTest.shown(GuestAtHome.open(GuestAtHome.next(screen)));
    }

    private static Intent fromDrawer(HomeActivity home, int item) throws InterruptedException {
        Menu menu = ((NavigationView) home.findViewById(R.id.nv)).getMenu();
        // The item must be visible to a guest. performIdentifierAction then fires it the way a tap
        // in the drawer would, with flags 0.
        assertTrue(menu.findItem(item).isVisible());
        menu.performIdentifierAction(item, 0);
        // Returns the intent that home starts in response to the drawer item.
        return GuestAtHome.next(home);
    }
}
