package app.data.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A diet type and how the user leans to it. state is 0 (neutral), 1 (included) or 2 (excluded);
 * count is the stored preference total, read back as the priority.
 */
@Entity(tableName = "diet_preference")
public class RepostCount {
    private String name;
    /**
     * The key is recipeId, which holds the diet type id, so each diet type has exactly one row.
     */
    @PrimaryKey
    private int recipeId;
    private int state;
    private int count;

    /**
     * No-argument form that Room can fill through the setters.
     */
    public RepostCount() {

    }

    /**
     * recipeId holds the diet type id.
     */
    public RepostCount(String name, int recipeId) {
        // state and count are left at 0, which is neutral with priority 0.
        this.name = name;
        this.recipeId = recipeId;
    }

    public String getName() {
        return name;
    }

    public int getRecipeId() {
        return recipeId;
    }

    /**
     * Held as recipeId.
     */
    public int getId() {
        return recipeId;
    }

    public int getState() {
        return state;
    }

    /**
     * Held as count.
     */
    public int getPriority() {
        return count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecipeId(int recipeId) {
        this.recipeId = recipeId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
