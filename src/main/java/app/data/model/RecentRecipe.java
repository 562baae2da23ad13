package app.data.model;

/**
 * A recipe the user opened, kept for the recent recipes list.
 */
public class RecentRecipe {
    private int recipeId;

    public void setRecipeId(int recipeId) {
        this.recipeId = recipeId;
    }
}
