package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.ma.cc.soups.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cc.seltavik.com.chefchili.GuestStart;
import cc.seltavik.com.chefchili.application.GlobalApplication;

/** The recipe detail screen opened from a home recipe row. */
@RunWith(RobolectricTestRunner.class)
public class RecipeDetailJobsTest {

    @After
    public void forget() {
        GuestStart.freshInstall();
    }

    @Test
    public void servingsSpinnerScalesTheIngredients() throws Exception {
        HomeActivity home = GuestAtHome.start();
        // recipes are unlocked for the day, as after the rewarded video
        GlobalApplication.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong("recipes_unlocked_till_time", System.currentTimeMillis() + 3600 * 1000).commit();
        GuestAtHome.tapItem(home.findViewById(R.id.trending_recipe_list), 0);
        Intent intent = GuestAtHome.next(home);
        assertEquals(RecipeDetailActivity.class.getName(), intent.getComponent().getClassName());

        RecipeDetailActivity detail = GuestAtHome.open(intent);
        GuestAtHome.settle(null);
        RecyclerView ingredients = detail.findViewById(R.id.ingredients_recycler_view);
        String before = shown(ingredients);
        assertTrue(before, before.contains("Mushrooms"));
        assertTrue(before, before.contains("400"));

        // the recipe serves 4; 8 servings double each quantity
        ((Spinner) detail.findViewById(R.id.serving_count)).setSelection(7);
        GuestAtHome.settle(null);
        String after = shown(detail.findViewById(R.id.ingredients_recycler_view));
        assertTrue(after, after.contains("800"));
    }

    private static String shown(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return GuestAtHome.texts(list);
    }
}
