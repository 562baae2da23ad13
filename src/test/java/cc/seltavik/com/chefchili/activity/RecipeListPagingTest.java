/*
 * Checks paging on the all-recipes list. The database is first filled to 112 recipes by inserting
 * copies of its first recipe under new ids and titles. The list must hold 100 recipe rows when it
 * opens and 112 once it has been scrolled to its end.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import app.data.dao.RecipeDao;
import app.data.model.Item;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import com.ma.cc.soups.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Executors;

/** The all-recipes list loads 100 recipes a page and the next page when scrolled to its end. */
@RunWith(RobolectricTestRunner.class)
public class RecipeListPagingTest {

    @After
    public void forget() {
        cc.seltavik.com.chefchili.GuestStart.freshInstall();
    }

    /** The recipe rows the list's adapter holds (the contribute tile left out). */
    private static int recipeRows(RecyclerView list) {
        // Only view type 0 rows are counted, so any tile of another type does not change the
        // totals.
        int rows = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == 0) {
                rows++;
            }
        }
        return rows;
    }

    /** Scrolls the list to its last row as a fling would, and lets the next page arrive. */
    private static void scrollToEnd(RecyclerView list) throws InterruptedException {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        // The list is laid out once so scrollToPosition has sizes to work with, and again
        // afterwards so the jump takes effect before the smooth scroll gives the list a real
        // scroll movement.
        list.layout(0, 0, 1080, 1920);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.layout(0, 0, 1080, 1920);
        list.smoothScrollBy(0, 100);
        GuestAtHome.settle(null);
    }

    @Test
    public void allRecipesLoadTheNextPageAtTheEnd() throws Exception {
        HomeActivity home = GuestAtHome.start();
        RecipeDao dao = GlobalApplication.getPrimaryRepository();
        Executors.newSingleThreadExecutor().submit(() -> {
            // The DAO work runs on a background executor and get() waits for it, since Room
            // refuses main-thread queries by default.
            Item recipe = dao.listAllRecipes().get(0);
            int total = dao.listAllRecipes().size();
            // The loop adds 112 minus the current count; for example, 30 existing recipes gives 82
            // inserts with ids 9030 to 9111. With 112 or more, nothing is added. One Item object
            // is reused, with its id and title changed before each insert.
            for (int i = total; i < 112; i++) {
                recipe.setId(9000 + i);
                recipe.setTitle("Paged Soup " + i);
                dao.insertItem(recipe);
            }
        }).get();

        home.binding.relativeLayout6.performClick();
        RecipeListActivity list = GuestAtHome.open(GuestAtHome.next(home));
        GuestAtHome.settle(null);
        RecyclerView recipes = list.findViewById(R.id.recycler_view);
        // The first page stops at 100 even though 112 recipes are stored.
        assertEquals(100, recipeRows(recipes));

        scrollToEnd(recipes);
        assertEquals(112, recipeRows(recipes));
    }
}
