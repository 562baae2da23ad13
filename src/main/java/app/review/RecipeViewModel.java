/*
 * Runs nutrition lookups off the main thread: each call starts its own single-thread executor,
 * reads values through RecipeDatabase.loadScaledNutrition and posts them to a new LiveData that it
 * returns at once. The recipe call also posts to the shared unusedIngredients field, so observers
 * of that field see whichever recipe call posted last.
 */
package app.review;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import app.data.model.Metric;
import app.recipedb.RecipeDatabase;
import cc.seltavik.com.chefchili.dto.Ingredient;

/**
 * Nutrition values for the nutrition screen: a recipe's per serving, summed over its
 * ingredients, or one base ingredient's per 100 g. unusedIngredients names the recipe's
 * ingredients that have no nutrition data.
 */
public class RecipeViewModel extends ReviewViewModelBase {

    /**
     * Raw list of ingredient names, replaced as a whole by each recipe call and posted just before
     * that call's nutrition list.
     */
    public final MutableLiveData<List> unusedIngredients = new MutableLiveData<>();

    public RecipeViewModel(Application application) {
        super(application);
    }

    public LiveData<List> getRecipeNutrition(List ingredients, int servings, boolean troubleShoot) {
        MutableLiveData<List> nutrition = new MutableLiveData<>();
        Executors.newSingleThreadExecutor().execute(() -> {
            RecipeDatabase database = RecipeDatabase.getInstance(getApplication());
            List total = new ArrayList();
            List<String> unused = new ArrayList<>();
            for (Object object : ingredients) {
                Ingredient ingredient = (Ingredient) object;
                // Each element must be an Ingredient; servings of 0 or less are passed as 1.
                List values = database.loadScaledNutrition(ingredient.getBaseId(), ingredient.getWeight(), Math.max(servings, 1), troubleShoot);
                if (values.isEmpty()) {
                    unused.add(ingredient.getName());
                } else {
                    // The first non-empty list becomes the running total and each later one is
                    // added with Metric.sumAll, so a recipe with no usable ingredient posts an
                    // empty total.
                    total = total.isEmpty() ? values : Metric.sumAll(total, values);
                }
            }
            unusedIngredients.postValue(unused);
            nutrition.postValue(total);
        });
        return nutrition;
    }

    public LiveData<List> getIngredientNutrition(int baseIngredientId) {
        MutableLiveData<List> nutrition = new MutableLiveData<>();
        Executors.newSingleThreadExecutor().execute(() ->
                nutrition.postValue(RecipeDatabase.getInstance(getApplication()).loadScaledNutrition(baseIngredientId, 100, 1, false)));
        return nutrition;
    }
}
