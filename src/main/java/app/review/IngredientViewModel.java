package app.review;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.sqlite.db.SimpleSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import app.data.model.Item;
import app.recipedb.RecipeDatabase;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.RecipeFrom;

/**
 * Recipe lists read from the recipe cache: the recipes similar to given ones, and one page of a
 * recipe list. Each call loads in the background and answers through the LiveData it returns.
 */
public class IngredientViewModel extends ReviewViewModelBase {

    public IngredientViewModel(Application application) {
        super(application);
    }

    /**
     * Up to 10 recipes sharing a course or taste with the given recipes, best matches first.
     */
    public LiveData<ArrayList<Item>> getSimilarRecipes(ArrayList<Integer> recipeIds) {
        MutableLiveData<ArrayList<Item>> similar = new MutableLiveData<>();
        // Each call starts its own single-thread executor. postValue hands the result back to the
        // main thread.
        Executors.newSingleThreadExecutor().execute(() -> {
            RecipeDatabase database = RecipeDatabase.getInstance(getApplication());
            // The given recipes are read first, because their rows feed the similar-recipes query.
            ArrayList<Item> recipes = query(database.buildRecipeIdQuery(recipeIds));
            String sql = database.buildSimilarRecipesQuery(recipes);
            // An empty query string means there is nothing to match on, so an empty list is posted
            // without running any SQL.
            similar.postValue(sql.isEmpty() ? new ArrayList<>() : query(sql));
        });
        return similar;
    }

    /**
     * The recipes of the list from offset on, at most pageSize of them. sortBy picks rank (0),
     * rating (1) or name (2); sortOrder 0 is ascending and 1 descending.
     */
    public LiveData<ArrayList<Item>> getRecipeChunk(RecipeFrom recipeFrom, int sortOrder, int sortBy, String searchQuery, int offset, int pageSize) {
        MutableLiveData<ArrayList<Item>> chunk = new MutableLiveData<>();
        Executors.newSingleThreadExecutor().execute(() -> {
            RecipeDatabase database = RecipeDatabase.getInstance(getApplication());
            String sql;
            // The source picks the builder: "EduBank" reads favourites, "Cook With" matches
            // ingredients, and any other source uses the filter map.
            if (recipeFrom.getSource().equalsIgnoreCase("EduBank")) {
                sql = database.buildFavoritesQuery(searchQuery, false);
            } else if (recipeFrom.getSource().equalsIgnoreCase("Cook With")) {
                sql = database.buildRecipeFromQuery(recipeFrom, searchQuery, false);
            } else {
                sql = database.buildFilterQuery(recipeFrom, searchQuery, false);
            }
            // Example: sortBy 1 with sortOrder 1 gives "rating desc". Any other sortBy falls back
            // to rank, and any sortOrder but 0 sorts descending.
            String order = (sortBy == 1 ? "rating" : sortBy == 2 ? "recipe_name" : "rank") + (sortOrder == 0 ? " asc" : " desc");
            // Recipes matching more of the chosen filter values come first.
            String filterOrder = database.buildOrderBy(recipeFrom);
            if (!filterOrder.isEmpty()) order = filterOrder + ", " + order;
            // The builder's own order clause is cut at its last occurrence, so the query ends with
            // exactly one order by.
            if (sql.contains(" order by ")) sql = sql.substring(0, sql.lastIndexOf(" order by "));
            // Limit and offset are bound as arguments. For example, pageSize 20 with offset 40
            // returns rows 41 to 60.
            sql += " order by " + order + " limit ? offset ?";
            chunk.postValue(new ArrayList<>(GlobalApplication.getPrimaryRepository()
                    .rawQueryRecipes(new SimpleSQLiteQuery(sql, new Object[]{pageSize, offset}))));
        });
        return chunk;
    }

    private static ArrayList<Item> query(String sql) {
        return new ArrayList<>(GlobalApplication.getPrimaryRepository().rawQueryRecipes(new SimpleSQLiteQuery(sql)));
    }
}
