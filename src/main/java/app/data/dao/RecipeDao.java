/*
 * Room generates one implementation for queries that span many tables: recipe, review,
 * shopping_list, recent_recipes, reported_user, blocked_user, content_reaction, diet_preference,
 * article, cross_app_used and review_record. Every insert uses REPLACE, so a row that clashes on a
 * unique key overwrites the stored one. Lookups that return a single entity or String give null
 * when nothing matches. The raw-query methods run SQL assembled by the caller, so Room cannot
 * check it at compile time. Recipe flags are stored as 1 or 0 and read back by the favorite = 1
 * and featured = 1 filters.
 */
package app.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RawQuery;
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
import app.data.model.Slide;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for recipes, notes, tags, favourites and other stored app records.
 */
@Dao
public interface RecipeDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCrossAppUsed(CrossAppUsed crossAppUsed);

    /**
     * All three values must match exactly, so a different timestamp returns null.
     */
    @Query("SELECT * FROM frequent_activity WHERE name = :name AND type = :type AND timestamp = :timestamp")
    FrequentActivity findFrequentActivity(String name, int type, long timestamp);

    /**
     * Recipe ids of every review whose userId equals name.
     */
    @Query("SELECT recipeId FROM review WHERE userId = :name")
    List<Integer> listFavoritesFor(String name);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertBlockedUser(BlockedUser blockedUser);

    /**
     * The columns the caller's SQL returns must map onto Item's fields; observedEntities names
     * Item as the table read.
     */
    @RawQuery(observedEntities = Item.class)
    List<Item> rawQueryRecipes(SupportSQLiteQuery query);

    @RawQuery
    List<String> rawQueryCategories(SupportSQLiteQuery query);

    /**
     * id is compared with status and name with userId, in that order.
     */
    @Query("SELECT * FROM reported_user WHERE userId = :name AND status = :id")
    ReportedUser findReportedUser(int id, String name);

    /**
     * name is compared with userName and type with recipeId.
     */
    @Query("SELECT COUNT(*) FROM review WHERE userName = :name AND recipeId = :type")
    int countByNameAndType(String name, int type);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertReportedUser(ReportedUser reportedUser);

    @Query("DELETE FROM cross_app_used")
    void clearSearchHistory();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertRecipeViewRecord(RecipeViewRecord recipeViewRecord);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFrequentActivity(FrequentActivity frequentActivity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertRecentRecipe(RecentRecipe recentRecipe);

    @RawQuery
    boolean rawQueryExists(SupportSQLiteQuery query);

    /**
     * Wrapping both course and category in commas matches whole list entries: course "soup,salad"
     * becomes ",soup,salad,", which matches "%,salad,%" but not "%,sal,%".
     */
    @Query("SELECT * FROM recipe WHERE ',' || course || ',' LIKE '%,' || :category || ',%' ORDER BY recipe_name")
    List<Item> listRecipesByCategory(String category);

    @Query("SELECT * FROM recipe ORDER BY recipe_name")
    List<Item> listAllRecipes();

    @Query("DELETE FROM content_reaction")
    void clearCache();

    @RawQuery(observedEntities = Item.class)
    List<Item> rawQueryItems(SupportSQLiteQuery query);

    @Query("DELETE FROM reported_user WHERE userId = :name")
    void deleteByName(String name);

    @Query("SELECT COUNT(*) FROM recipe")
    int countAllRecipes();

    /**
     * Stores name in video_url; getTagName reads it back, and listTagEntries lists recipes where
     * it is set.
     */
    @Query("UPDATE recipe SET video_url = :name WHERE recipe_id = :id")
    void renameTag(int id, String name);

    /**
     * Only entries with an id above the argument, highest id first.
     */
    @Query("SELECT recipeId FROM recent_recipes WHERE id > :id ORDER BY id DESC")
    List<Integer> listTags(int id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertContentReaction(ContentReaction contentReaction);

    /**
     * Sets entityName on every review of the recipe.
     */
    @Query("UPDATE review SET entityName = :name WHERE recipeId = :id")
    void renameNote(int id, String name);

    @Query("SELECT * FROM recipe WHERE video_url IS NOT NULL ORDER BY recipe_name")
    List<Item> listTagEntries();

    /**
     * COUNT(*) > 0 yields 1 or 0, which is read as the boolean.
     */
    @Query("SELECT COUNT(*) > 0 FROM review WHERE recipeId = :id")
    boolean hasRecipe(int id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertContact(Contact contact);

    /**
     * A recipe is included if any one of the four conditions holds.
     */
    @Query("SELECT * FROM recipe WHERE favorite = 1 OR featured = 1 OR favorite_count != 0 OR view_count != 0")
    List<Item> listPantryItems();

    /**
     * Newest reaction by timeStamp, or null when the entity has none.
     */
    @Query("SELECT * FROM content_reaction WHERE entityId = :id ORDER BY timeStamp DESC LIMIT 1")
    ContentReaction findContentReaction(int id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertRepostCount(RepostCount repostCount);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertItem(Item item);

    @Query("SELECT recipe_name FROM recipe WHERE recipe_id = :id")
    String getRecipeName(int id);

    @Query("SELECT COUNT(*) FROM recipe WHERE favorite = 1")
    int countFavorites();

    @Query("SELECT video_url FROM recipe WHERE recipe_id = :id")
    String getTagName(int id);

    @Query("SELECT DISTINCT ing_name FROM shopping_list ORDER BY ing_name")
    List<String> listIngredients();

    @Query("DELETE FROM cross_app_used WHERE id = :id")
    void deleteTag(int id);

    /**
     * Only reports with status 1 are counted; other statuses are ignored.
     */
    @Query("SELECT COUNT(*) FROM reported_user WHERE userId = :name AND status = 1")
    int countRecipes(String name);

    @Query("DELETE FROM diet_preference")
    void clearMealPlans();

    /**
     * Reads the favorite_count column, not a row count.
     */
    @Query("SELECT favorite_count FROM recipe WHERE recipe_id = :id")
    int getRecipeCount(int id);

    @Query("DELETE FROM reported_user")
    void clearFavorites();

    @Query("DELETE FROM review WHERE recipeId = :id")
    void deleteNoteById(int id);

    @Query("SELECT * FROM recipe WHERE favorite = 1 ORDER BY recipe_name")
    List<Item> listSavedRecipes();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertReview(Review review);

    @Query("DELETE FROM shopping_list")
    void clearShoppingList();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertBanner(Banner banner);

    @Query("DELETE FROM recent_recipes WHERE recipeId = :id")
    void deleteFavorite(int id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertArticle(Article article);

    /**
     * When several recipes share name and is_paid, LIMIT 1 keeps a single one, with no order set.
     */
    @Query("SELECT recipe_id FROM recipe WHERE recipe_name = :name AND is_paid = :type LIMIT 1")
    int findRecipeId(String name, int type);

    /**
     * The timestamp condition holds for any non-negative value and does not narrow which rows
     * match.
     */
    @Query("SELECT * FROM diet_preference WHERE name = :name AND recipeId = :type AND :timestamp >= 0")
    RepostCount findRepostCount(String name, int type, long timestamp);

    @Query("SELECT count FROM diet_preference WHERE recipeId = :id")
    int getRecipeRating(int id);

    /**
     * Returns name itself when a blocked_user row for it has blockStatus 1, and null otherwise.
     */
    @Query("SELECT reportedId FROM blocked_user WHERE reportedId = :name AND blockStatus = 1")
    String normalizeName(String name);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(ArrayList<Item> entities);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertContributedRecipe(ContributedRecipe recipe);

    @Query("SELECT DISTINCT recipeId FROM recent_recipes")
    List<Integer> listMealPlans();

    /**
     * Sets both flags on every recipe whose id is in ids; booleans are stored as 1 or 0.
     */
    @Query("UPDATE recipe SET favorite = :selected, featured = :hidden WHERE recipe_id IN (:ids)")
    void updateRecipeFlags(List<Integer> ids, boolean selected, boolean hidden);

    @Query("DELETE FROM recipe")
    void clearRecipes();

    /**
     * Number of articles whose title equals name.
     */
    @Query("SELECT COUNT(*) FROM article WHERE title = :name")
    int getCountByName(String name);

    @Query("SELECT * FROM shopping_list")
    List<Slide> listShoppingItems();

    /**
     * Zeroes the votes and vote status of all reviews on the recipe.
     */
    @Query("UPDATE review SET upVotes = 0, downVotes = 0, voteStatus = 0 WHERE recipeId = :id")
    void resetNoteCounters(int id);

    /**
     * Distinct non-null category values, in no set order.
     */
    @Query("SELECT DISTINCT category FROM cross_app_used WHERE category IS NOT NULL")
    List<String> listAllCuisines();

    @RawQuery
    int rawQueryCount(SupportSQLiteQuery query);

    @Query("SELECT recipe_id FROM recipe WHERE favorite = 1")
    List<Integer> listFavorites();

    /**
     * Changes an article title, not a shopping-list row.
     */
    @Query("UPDATE article SET title = :text WHERE id = :id")
    void updateNoteText(int id, String text);

    @Query("SELECT COUNT(*) FROM recent_recipes")
    int countNotes();

    @Query("DELETE FROM recent_recipes")
    void clearPantry();

    /**
     * Has no WHERE clause, so every recipe row gets the same current_selection value.
     */
    @Query("UPDATE recipe SET current_selection = 99999")
    void resetDatabase();

    @Query("SELECT * FROM review ORDER BY timeStamp DESC")
    List<Review> listNotes();

    @Query("SELECT recipe_id FROM recipe WHERE featured = 1")
    List<Integer> listPendingNotes();

    /**
     * Single-recipe form of updateRecipeFlags.
     */
    @Query("UPDATE recipe SET favorite = :selected, featured = :hidden WHERE recipe_id = :id")
    void updateNoteFlags(int id, boolean selected, boolean hidden);

    /**
     * Null when this user has no review for the recipe.
     */
    @Query("SELECT * FROM review WHERE recipeId = :recipeId AND userId = :userId")
    Review findRecipeTag(int recipeId, String userId);

    /**
     * A review stored before sign-in, with no user id, is filed under userId.
     */
    @Query("UPDATE review SET userId = :userId WHERE recipeId = :recipeId AND userId = ''")
    void renameFavoriteList(int recipeId, String userId);

    /**
     * Recently opened recipes that userId has not reviewed yet.
     */
    @Query("SELECT * FROM recipe WHERE recipe_id IN (SELECT recipeId FROM recent_recipes) AND recipe_id NOT IN (SELECT recipeId FROM review WHERE userId = :userId)")
    List<Item> listRecipesByName(String userId);

    /**
     * The stored vote or report on the review userId wrote at timeStamp; a report (status 1)
     * comes first.
     */
    @Query("SELECT * FROM review_record WHERE (userId = :userId AND time = :timeStamp) OR (userKey = :userId AND recipeId = :recipeId AND userUid = :timeStamp) ORDER BY status DESC, localId DESC LIMIT 1")
    RecipeViewRecord insertMealPlanEntry(String userId, int recipeId, long timeStamp);

    /**
     * Exact match on user, entity and timeStamp; null when none.
     */
    @Query("SELECT * FROM content_reaction WHERE userId = :userId AND entityId = :entityId AND timeStamp = :timeStamp")
    ContentReaction getReaction(String userId, int entityId, long timeStamp);
}
