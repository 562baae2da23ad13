package app.data.dao;

import androidx.sqlite.db.SupportSQLiteQuery;

import cc.seltavik.com.chefchili.dto.ContributedRecipe;

import app.data.model.Article;
import app.data.model.Banner;
import app.data.model.BlockedUser;
import app.data.model.ContentReaction;
import app.data.model.Contact;
import app.data.model.CrossAppUsed;
import app.data.model.FrequentActivity;
import app.data.model.Item;
import app.data.model.RecentRecipe;
import app.data.model.RecipeViewRecord;
import app.data.model.ReportedUser;
import app.data.model.RepostCount;
import app.data.model.Review;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for recipes, notes, tags, favourites and other stored app records. Most list methods
 * return a raw List, so element types are not checked at compile time and callers must cast to the
 * expected model.
 */
public interface RecipeDao {
    void insertCrossAppUsed(CrossAppUsed crossAppUsed);

    /**
     * Lookup is keyed on name, type and timestamp together, so records differing only in timestamp
     * are distinct.
     */
    FrequentActivity findFrequentActivity(String name, int type, long timestamp);

    List listFavoritesFor(String name);

    void insertBlockedUser(BlockedUser blockedUser);

    /**
     * The caller builds the SQL in the query object, so the column set must match what the recipe
     * rows expect.
     */
    List rawQueryRecipes(SupportSQLiteQuery query);

    List rawQueryCategories(SupportSQLiteQuery query);

    ReportedUser findReportedUser(int id, String name);

    int countByNameAndType(String name, int type);

    void insertReportedUser(ReportedUser reportedUser);

    void clearSearchHistory();

    void insertRecipeViewRecord(RecipeViewRecord recipeViewRecord);

    void insertFrequentActivity(FrequentActivity frequentActivity);

    void insertRecentRecipe(RecentRecipe recentRecipe);

    /**
     * The result depends entirely on the caller's query. It should select a single true or false
     * value.
     */
    boolean rawQueryExists(SupportSQLiteQuery query);

    List listRecipesByCategory(String category);

    List listAllRecipes();

    void clearCache();

    List rawQueryItems(SupportSQLiteQuery query);

    void deleteByName(String name);

    int countAllRecipes();

    void renameTag(int id, String name);

    List listTags(int id);

    void insertContentReaction(ContentReaction contentReaction);

    void renameNote(int id, String name);

    List listTagEntries();

    boolean hasRecipe(int id);

    void insertContact(Contact contact);

    List listPantryItems();

    ContentReaction findContentReaction(int id);

    void insertRepostCount(RepostCount repostCount);

    void insertItem(Item item);

    String getRecipeName(int id);

    int countFavorites();

    String getTagName(int id);

    List listIngredients();

    void deleteTag(int id);

    int countRecipes(String name);

    void clearMealPlans();

    int getRecipeCount(int id);

    void clearFavorites();

    void deleteNoteById(int id);

    List listSavedRecipes();

    void insertReview(Review review);

    void clearShoppingList();

    void insertBanner(Banner banner);

    void deleteFavorite(int id);

    void insertArticle(Article article);

    int findRecipeId(String name, int type);

    /**
     * Keyed the same way as findFrequentActivity: name, type and timestamp.
     */
    RepostCount findRepostCount(String name, int type, long timestamp);

    int getRecipeRating(int id);

    String normalizeName(String name);

    /**
     * Takes a raw ArrayList, so a wrong entity type in it is not caught at compile time.
     */
    void insertAll(ArrayList entities);

    void insertContributedRecipe(ContributedRecipe recipe);

    List listMealPlans();

    /**
     * Sets both flags to the same values on every id in the list. The list is raw, so its elements
     * are not type-checked.
     */
    void updateRecipeFlags(List ids, boolean selected, boolean hidden);

    void clearRecipes();

    int getCountByName(String name);

    List listShoppingItems();

    void resetNoteCounters(int id);

    List listAllCuisines();

    /**
     * The caller's query should select a single count value.
     */
    int rawQueryCount(SupportSQLiteQuery query);

    List listFavorites();

    void updateNoteText(int id, String text);

    int countNotes();

    void clearPantry();

    void resetDatabase();

    List listNotes();

    List listPendingNotes();

    void updateNoteFlags(int id, boolean selected, boolean hidden);
}
