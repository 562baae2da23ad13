package app.data.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A recipe the user opened, kept for the recent recipes list.
 */
@Entity(tableName = "recent_recipes")
public class RecentRecipe {
    /**
     * The row id; the oldest row has the lowest.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * recipeId is not unique: opening one recipe twice can store two rows, told apart only by id.
     */
    private int recipeId;

    /**
     * Leave id at 0 on insert so that Room generates a new one.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setRecipeId(int recipeId) {
        this.recipeId = recipeId;
    }

    public int getId() {
        return id;
    }

    public int getRecipeId() {
        return recipeId;
    }
}
