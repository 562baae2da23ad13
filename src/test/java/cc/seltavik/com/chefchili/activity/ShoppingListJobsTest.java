/*
 * Robolectric tests that add a recipe's ingredients to the shopping list from the recipe detail
 * screen, then read the shopping list screen's text. Both tests start from firstTrendingDetail,
 * which reaches the first trending recipe as a guest with recipes unlocked. They finish with
 * shoppingList and shown, which open the list and flatten its laid-out text for substring checks.
 * The two static helpers are also used by ShoppingListTickDeleteTest.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ma.cc.soups.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Executors;

import app.data.dao.NoteDao;

import app.data.model.Slide;
import cc.seltavik.com.chefchili.GuestStart;
import cc.seltavik.com.chefchili.application.GlobalApplication;

/** The shopping list filled from the recipe detail screen. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingListJobsTest {

    /**
     * Runs GuestStart.freshInstall after every test, so the items added here are not seen by the
     * next test.
     */
    @After
    public void forget() {
        GuestStart.freshInstall();
    }

    @Test
    public void detailAddsIngredientsAndMergedListSumsQuantities() throws Exception {
        RecipeDetailActivity detail = firstTrendingDetail();
        // The add-all button is expected to put the recipe's ingredients on the list, and settle
        // lets that work finish before the list is read.
        detail.findViewById(R.id.add_all_ingredient_to_shopping_list).performClick();
        GuestAtHome.settle(null);

        ShoppingListActivity shopping = shoppingList(detail);
        String plain = shown(shopping);
        assertTrue(plain, plain.contains("Mushrooms"));

        // the same ingredients, in the same units, from a second recipe
        NoteDao notes = GlobalApplication.getSecondaryRepository();
        // Copies each stored item under a new recipe id, old id plus 1000 (so 7 becomes 1007), and
        // inserts it. This gives a second recipe with the same ingredients and units. It runs on a
        // worker thread, and get() waits for it to finish.
        Executors.newSingleThreadExecutor().submit(() -> {
            for (int id : notes.listNotes()) {
                for (Slide s : notes.listTagsByNote(id)) {
                    s.setLevel(id + 1000);
                    notes.insertSlide(s);
                }
            }
        }).get();
        // The by-ingredients view merges equal ingredients across recipes, so 2 tbsp of butter in
        // each of the two copies is shown as 4 tbsp.
        shopping.findViewById(R.id.ll_by_ingredients).performClick();
        GuestAtHome.settle(null);
        String merged = shown(shopping);
        // butter: 2 tbsp from each recipe
        assertTrue(merged, merged.contains("4 tbsp"));
    }

    @Test
    public void oneIngredientsAddKeepsItsAmountAndUnit() throws Exception {
        RecipeDetailActivity detail = firstTrendingDetail();
        RecyclerView ingredients = detail.findViewById(R.id.ingredients_recycler_view);
        // RecyclerView creates view holders only after layout, so measuring and laying it out in a
        // 1080 by 6000 box makes position 3 available.
        ingredients.measure(0, 0);
        ingredients.layout(0, 0, 1080, 6000);
        // the mushroom soup's fourth ingredient: 2 tbsp of butter
        ingredients.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.add_remove_ingredient).performClick();
        GuestAtHome.settle(null);

        ShoppingListActivity shopping = shoppingList(detail);
        String shown = shown(shopping);
        // The name and the amount come from one row, and the check expects texts to put a newline
        // between them.
        assertTrue(shown, shown.contains("Butter\n2 tbsp"));
    }

    /** A guest, recipes unlocked for an hour, opens the first trending recipe from home. */
    static RecipeDetailActivity firstTrendingDetail() throws Exception {
        HomeActivity home = GuestAtHome.start();
        // The unlock time is now plus 3600 * 1000 ms, one hour ahead, so the recipe opens while it
        // is still unlocked.
        GlobalApplication.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong("recipes_unlocked_till_time", System.currentTimeMillis() + 3600 * 1000).commit();
        GuestAtHome.tapItem(home.findViewById(R.id.trending_recipe_list), 0);
        // next(home) gives the intent that the tap started, and open launches the detail screen
        // from it.
        RecipeDetailActivity detail = GuestAtHome.open(GuestAtHome.next(home));
        GuestAtHome.settle(null);
        return detail;
    }

    /** The shopping list opened from the recipe detail screen. */
    static ShoppingListActivity shoppingList(RecipeDetailActivity detail) throws Exception {
        ShoppingListActivity shopping = GuestAtHome.open(new Intent(detail, ShoppingListActivity.class));
        GuestAtHome.settle(null);
        return shopping;
    }

    /**
     * Lays the expandable list out in a tall box so its rows exist before their texts are
     * collected.
     */
    private static String shown(ShoppingListActivity shopping) {
        android.view.View list = shopping.findViewById(R.id.expandable_shopping_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 6000);
        return GuestAtHome.texts(list);
    }
}
