package cc.seltavik.com.chefchili.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.data.dao.NoteDao;
import app.data.dao.RecipeDao;
import app.data.model.Article;
import app.data.model.Banner;
import app.data.model.BlockedUser;
import app.data.model.Contact;
import app.data.model.ContentReaction;
import app.data.model.CrossAppUsed;
import app.data.model.FrequentActivity;
import app.data.model.Item;
import app.data.model.RecentRecipe;
import app.data.model.RecipeViewRecord;
import app.data.model.ReportedUser;
import app.data.model.RepostCount;
import app.data.model.Review;
import app.data.model.Slide;

import cc.seltavik.com.chefchili.dto.ContributedRecipe;

import dao.FavoriteDao;
import dao.MealPlanDao;

import models.LikedPostModel;

/**
 * The app's own records, kept in the "recipeDB" file apart from the recipe data in chefchili.db:
 * a copy of the recipe rows with the user's flags, the shopping list, reviews and votes, reports,
 * blocked users, liked posts and the other stored records.
 */
@Database(entities = {Item.class, Slide.class, Review.class, RecipeViewRecord.class, ReportedUser.class,
        RecentRecipe.class, CrossAppUsed.class, RepostCount.class, FrequentActivity.class, ContentReaction.class,
        Contact.class, Banner.class, Article.class, ContributedRecipe.class, BlockedUser.class, LikedPostModel.class},
        version = 1, exportSchema = false)
public abstract class RecipeRoomDatabase extends RoomDatabase {
    // Any change to the entity list needs a higher version in @Database, since Room will not open
    // a file whose schema no longer matches its version. Room generates each DAO below and binds
    // it to this database.
    public abstract RecipeDao recipeDao();

    public abstract NoteDao noteDao();

    public abstract MealPlanDao mealPlanDao();

    public abstract FavoriteDao favoriteDao();
}
