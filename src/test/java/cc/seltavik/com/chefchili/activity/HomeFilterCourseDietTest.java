/*
 * The test signs in a guest and opens the home filter directly, then moves to its second page.
 * There it taps the Starter course and Vegetarian diet tiles by label and leaves for home. It
 * checks that both choices appear in the saved preference lists, that recyclerView7 on home has
 * items, and that textView10 is visible. tap lays out a list so its holders exist and clicks the
 * tile whose tile_text matches.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ma.cc.soups.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cc.seltavik.com.chefchili.GuestStart;
import cc.seltavik.com.chefchili.application.GlobalApplication;

/** The home filter's second page: the courses and diets chosen after the allergies and cuisines. */
@RunWith(RobolectricTestRunner.class)
public class HomeFilterCourseDietTest {

    @After
    public void tearDown() {
        GuestStart.freshInstall();
    }

    private static void tap(RecyclerView list, String name) {
        // A 1080x1920 layout creates holders only for positions that fit; a label beyond them
        // would give a null holder.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (name.equals(((TextView) holder.itemView.findViewById(R.id.tile_text)).getText().toString())) {
                // a diet tile takes its taps on its inner layout
                View tile = holder.itemView.findViewById(R.id.selector_layout);
                (tile != null ? tile : holder.itemView).performClick();
                return;
            }
        }
        // This is reached when no laid-out tile shows the label.
        throw new AssertionError(name + " is not listed");
    }

    @Test
    public void theChosenCourseAndDietAreSavedAndHomeShowsTheDietsRecipes() throws Exception {
        GuestStart.signInAsGuest();
        SharedPreferences prefs = GlobalApplication.getPreferences(RuntimeEnvironment.getApplication());
        HomeFilterAllergyCuisineActivity filter = Robolectric.buildActivity(HomeFilterAllergyCuisineActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeFilterAllergyCuisineActivity.class)).setup().get();
        // The first tap moves from allergies and cuisines to the page that holds recycler_course
        // and recycler_dietary.
        filter.findViewById(R.id.filter_next).performClick();
        tap(filter.findViewById(R.id.recycler_course), "Starter");
        tap(filter.findViewById(R.id.recycler_dietary), "Vegetarian");
        // The second tap leaves the filter; GuestStart.next returns the intent that opens home.
        filter.findViewById(R.id.filter_next).performClick();
        HomeActivity home = GuestAtHome.open(GuestStart.next(filter));
        GuestAtHome.settle(null);

        // The empty default makes a missing key fail the contains check.
        assertTrue(prefs.getString("sp_home_filter_course_list", "").contains("Starter"));
        assertTrue(prefs.getString("sp_home_filter_diet_list", "").contains("Vegetarian"));
        assertTrue(home.binding.recyclerView7.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, home.binding.textView10.getVisibility());
    }
}
