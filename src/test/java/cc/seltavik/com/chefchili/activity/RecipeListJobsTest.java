package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ma.cc.soups.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        GuestAtHome.tapItem(home.findViewById(R.id.cat_item_list), 0);
        Intent intent = GuestAtHome.next(home);
        assertEquals(RecipeListActivity.class.getName(), intent.getComponent().getClassName());

        RecipeListActivity list = GuestAtHome.open(intent);
        GuestAtHome.settle(null);
        RecyclerView recipes = list.findViewById(R.id.recycler_view);
        recipes.measure(0, 0);
        recipes.layout(0, 0, 1080, 1920);
        String shown = GuestAtHome.texts(recipes);
        assertTrue(shown, shown.contains("Creamy Pumpkin Soup"));
        assertTrue(shown, shown.contains("Chicken Noodle Soup"));
        assertTrue(shown, shown.contains("Carrot Ginger Soup"));
        assertFalse(shown, shown.contains("Minestrone"));
    }
}
