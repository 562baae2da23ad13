/*
 * Opens nutrition and unit screens from the first trending recipe's detail screen and checks their
 * texts. The shared shown helper idles, lays out the screen's list tall enough to bind every row,
 * and returns its text. The nutrition test also checks that a free user's third view of the day is
 * refused, and the units test flips the metric preference between two openings of the same intent.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ma.cc.soups.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cc.seltavik.com.chefchili.GuestStart;
import cc.seltavik.com.chefchili.application.GlobalApplication;

/** Nutrition values and unit conversion, opened from a recipe's detail screen. */
@RunWith(RobolectricTestRunner.class)
public class NutritionAndUnitsJobsTest {

    @After
    public void forget() {
        GuestStart.freshInstall();
    }

    @Test
    public void nutritionOfTheRecipeAndOfOneIngredientTwiceADayForFreeUsers() throws Exception {
        // The detail helper is shared with the shopping-list tests.
        RecipeDetailActivity detail = ShoppingListJobsTest.firstTrendingDetail();
        detail.findViewById(R.id.nutrition_layout).performClick();
        Intent intent = GuestAtHome.next(detail);
        assertEquals(NutritionValuesActivity.class.getName(), intent.getComponent().getClassName());
        String recipe = shown(GuestAtHome.open(intent));
        assertTrue(recipe, recipe.contains("Calories"));
        assertTrue(recipe, recipe.contains("Protein"));

        RecyclerView ingredients = detail.findViewById(R.id.ingredients_recycler_view);
        ingredients.measure(0, 0);
        ingredients.layout(0, 0, 1080, 1920);
        View row = ingredients.findViewHolderForAdapterPosition(0).itemView;
        // The icon in the first ingredient row asks for that ingredient's values; this is the
        // day's second view.
        row.findViewById(R.id.nutrition_image).performClick();
        intent = GuestAtHome.next(detail);
        String ingredient = shown(GuestAtHome.open(intent));
        assertTrue(ingredient, ingredient.contains("Calories"));

        // the third view of the day is offered for premium or a video instead
        ingredients.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.nutrition_image).performClick();
        // settle with null only idles, giving the limit check time to show its dialog.
        GuestAtHome.settle(null);
        // A refused view starts no screen and shows a dialog instead.
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unitConversionInImperialAndMetric() throws Exception {
        RecipeDetailActivity detail = ShoppingListJobsTest.firstTrendingDetail();
        detail.findViewById(R.id.unit_detail).performClick();
        Intent intent = GuestAtHome.next(detail);
        String imperial = shown(GuestAtHome.open(intent));
        // Values are rounded for display: 1 g is 0.035 oz, shown as 0.04; 1 kg is 2.205 lb, shown
        // as 2.2; 1 l is 4.227 US cups, shown as 4.23.
        assertTrue(imperial, imperial.contains("1  g\n0.04 oz"));
        assertTrue(imperial, imperial.contains("1  kg\n2.2 lb"));
        assertTrue(imperial, imperial.contains("1  l\n4.23 cup"));

        // the metric system, as chosen in the settings
        GlobalApplication.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("mks_system_enabled", true).commit();
        // The same intent is opened again after the commit, so the new screen reads the metric
        // setting when it is created. Here 14.79 ml shows as 14.8, 236.6 ml as 237, and 453.6 g as
        // 454.
        String metric = shown(GuestAtHome.open(intent));
        assertTrue(metric, metric.contains("1  tbsp\n14.8 ml"));
        assertTrue(metric, metric.contains("1  cup\n237 ml"));
        assertTrue(metric, metric.contains("1  lb\n454 g"));
    }

    private static String shown(android.app.Activity screen) throws InterruptedException {
        GuestAtHome.settle(null);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        // A 6000-pixel height makes every row bind; blank lines are then collapsed so checks like
        // "1  g\n0.04 oz" match.
        list.layout(0, 0, 1080, 6000);
        return GuestAtHome.texts(list).replace("\n\n", "\n");
    }
}
