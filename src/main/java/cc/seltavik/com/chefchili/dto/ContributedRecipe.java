/*
 * Room entity for the contributed_recipe table, one row per contributed recipe: the author, the
 * name, media links or a local image path, servings, cooking time, ingredients and steps as text,
 * and an upload flag. The fields are private and reached only through the plain setters and
 * getters, which Room also uses to read and write rows.
 */
package cc.seltavik.com.chefchili.dto;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A recipe the user contributed while offline, kept locally until it can be uploaded.
 */
@Entity(tableName = "contributed_recipe")
public class ContributedRecipe {
    /**
     * With autoGenerate, an id of 0 on insert lets Room assign the next row id, so new records can
     * leave it unset.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String userId;
    private String userName;
    private String entityName;
    private String imageUrl;
    private String imagePath;
    private String videoUrl;
    /**
     * Plain ints with no range check; unset ones read 0, and describe prints them that way.
     */
    private int servings;
    private int cookingTime;
    private String ingredients;
    private String preparationSteps;
    private String dateTime;
    /**
     * Boxed, so the column can hold null as well as true or false; callers that unbox
     * getPendingUpload must handle null.
     */
    private Boolean pendingUpload;

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setServings(int servings) {
        this.servings = servings;
    }

    public void setCookingTime(int cookingTime) {
        this.cookingTime = cookingTime;
    }

    public void setIngredients(String ingredients) {
        this.ingredients = ingredients;
    }

    public void setPreparationSteps(String preparationSteps) {
        this.preparationSteps = preparationSteps;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setPendingUpload(Boolean pendingUpload) {
        this.pendingUpload = pendingUpload;
    }

    /**
     * A one-line summary for the log.
     */
    public String describe() {
        // Plain string concatenation, so any unset text field prints as null; for example, a
        // recipe with neither userName nor dateTime set reads "Soup by null (4 servings, 30 min,
        // null)".
        return entityName + " by " + userName + " (" + servings + " servings, " + cookingTime + " min, " + dateTime + ")";
    }

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getEntityName() {
        return entityName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getServings() {
        return servings;
    }

    public int getCookingTime() {
        return cookingTime;
    }

    public String getIngredients() {
        return ingredients;
    }

    public String getPreparationSteps() {
        return preparationSteps;
    }

    public String getDateTime() {
        return dateTime;
    }

    public Boolean getPendingUpload() {
        return pendingUpload;
    }
}
