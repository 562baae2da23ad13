/*
 * Checks that the servings spinner rescales the first trending recipe's ingredient quantities. The
 * shown helper lays out the list before reading its text.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.ma.cc.soups.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cc.seltavik.com.chefchili.GuestStart;

/** The recipe detail screen opened from a home recipe row. */
@RunWith(RobolectricTestRunner.class)
public class RecipeDetailJobsTest {

    @After
    public void forget() {
        GuestStart.freshInstall();
    }

    @Test
    public void servingsSpinnerScalesTheIngredients() throws Exception {
        RecipeDetailActivity detail = ShoppingListJobsTest.firstTrendingDetail();
        // Confirms the helper really landed on the recipe detail screen.
        assertEquals(RecipeDetailActivity.class.getName(), detail.getIntent().getComponent().getClassName());
        RecyclerView ingredients = detail.findViewById(R.id.ingredients_recycler_view);
        String before = shown(ingredients);
        assertTrue(before, before.contains("Mushrooms"));
        assertTrue(before, before.contains("400"));

        // the recipe serves 4; 8 servings double each quantity
        ((Spinner) detail.findViewById(R.id.serving_count)).setSelection(7);
        // Position 7 is the eighth entry; 400 for 4 servings becomes 400 × 8 / 4 = 800 once settle
        // lets the spinner's listener rebuild the list.
        GuestAtHome.settle(null);
        String after = shown(detail.findViewById(R.id.ingredients_recycler_view));
        assertTrue(after, after.contains("800"));
    }

    private static String shown(RecyclerView list) {
        // Layout is needed so that view holders exist for GuestAtHome.texts to read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return GuestAtHome.texts(list);
    }
}
