package recipedb;

import androidx.room.migration.Migration;

/**
 * The schema changes of RecipeRoomDatabase, one Migration per version step, handed to the
 * database builder. The database is at its first version, so there is no step yet.
 */
public class DatabaseMigrations {
    /**
     * Returns a new empty array on each call; each schema version step adds one Migration here.
     */
    public static Migration[] create() {
        return new Migration[0];
    }
}
