package model;

/**
 * An article, or one section of an article: its title, image and text. A section may link a
 * recipe: linkedRecipeId is the recipe it names (0 for none) and recipeId is that recipe's id in
 * this app's data (0 when the recipe is not here).
 */
public class Card {
    private String title;
    private String subtitle;
    private String header;
    private String image;
    private String description;
    private String date;
    private int articleId;
    private int containsRecipes;
    private int recipeId;
    private int linkedRecipeId;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getHeader() {
        return header;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    public int getArticleId() {
        return articleId;
    }

    /**
     * Held as description.
     */
    public String getText() {
        // Reads the same field as getDescription, so the two always agree.
        return description;
    }

    /**
     * Held as recipeId; above 0 the section opens its recipe, else the store.
     */
    public int getRecipeCount() {
        // Returns an id, not a count. A section linking a recipe stored here as 42 gives 42.
        return recipeId;
    }

    /**
     * Held as linkedRecipeId; 0 means the section has no action.
     */
    public int getActionType() {
        // Returns the linked recipe id itself. Any non-zero id counts as an action.
        return linkedRecipeId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public void setContainsRecipes(int containsRecipes) {
        this.containsRecipes = containsRecipes;
    }

    public void setRecipeId(int recipeId) {
        this.recipeId = recipeId;
    }

    public void setLinkedRecipeId(int linkedRecipeId) {
        this.linkedRecipeId = linkedRecipeId;
    }
}
