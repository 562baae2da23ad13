package app.review;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.sqlite.db.SimpleSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import app.data.model.Item;
import app.data.model.TreeNode;
import app.recipedb.RecipeDatabase;
import cc.seltavik.com.chefchili.application.GlobalApplication;

/**
 * One recipe for the detail screen: its row from the recipe cache, and its content (method,
 * ingredients and tag groups) from the recipe database.
 */
public class RecipeViewModel2 extends ReviewViewModelBase {

    public RecipeViewModel2(Application application) {
        super(application);
    }

    /** The recipe, or null when the cache does not hold it. */
    public LiveData<Item> getRecipe(int recipeId) {
        MutableLiveData<Item> recipe = new MutableLiveData<>();
        // The work runs on its own background thread, and the result arrives through postValue.
        Executors.newSingleThreadExecutor().execute(() -> {
            ArrayList<Integer> ids = new ArrayList<>();
            ids.add(recipeId);
            // This reuses the id-list query, passing a list that holds one id.
            String sql = RecipeDatabase.getInstance(getApplication()).buildRecipeIdQuery(ids);
            List<Item> items = GlobalApplication.getPrimaryRepository().rawQueryRecipes(new SimpleSQLiteQuery(sql));
            // Only the first row is used. The value is null when the cache has no such recipe.
            recipe.postValue(items.isEmpty() ? null : items.get(0));
        });
        return recipe;
    }

    /** The recipe's content; the app's name takes the place of the brand name in its method. */
    public LiveData<TreeNode> getRecipeContent(int recipeId, String appName) {
        MutableLiveData<TreeNode> content = new MutableLiveData<>();
        Executors.newSingleThreadExecutor().execute(() ->
                content.postValue(RecipeDatabase.getInstance(getApplication()).loadRecipeDetail(recipeId, appName)));
        return content;
    }
}
