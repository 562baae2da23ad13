package content;

/**
 * A recipe's ingredient text, method text and the link to its preparation video.
 */
public class RecipeInstructions {
    /**
     * The id of the recipe whose ingredients, method and video link this object holds.
     */
    private int recipeId;
    private String ingredients;
    private String method;
    private String youtubeUrl;

    public void setRecipeId(int recipeId) {
        this.recipeId = recipeId;
    }

    public void setIngredients(String ingredients) {
        this.ingredients = ingredients;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }
}
