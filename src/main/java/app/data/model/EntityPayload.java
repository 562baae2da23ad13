/*
 * Builds the payload map for one entity together with the app and user it belongs to; callers fill
 * fields through setters and then call toMap. The app, entity, date and language keys are always
 * written, while the user name, media, category and recipe keys appear only when their field holds
 * a value.
 */
package app.data.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntityPayload {

    /**
     * toMap compares optional text fields to this value, ignoring case, and leaves out a field
     * that equals it or is null.
     */
    private String emptyValue = "";
    private String userId;
    private String userName = "";

    private String appId = "";
    private String appName = "";
    private int entityId;
    private String dateTime = "";
    private String entityName = "";
    private String imageUrl = "";
    private String videoUrl = "";
    private String category = "";

    /**
     * Stays "en" unless setLanguage is called; a null set here is sent as null.
     */
    private String language = "en";

    // recipe fields
    private List ingredients;
    private String preparationSteps = "";
    /**
     * 0 counts as unset: toMap omits servings or cooking_time rather than sending 0.
     */
    private int servings = 0;
    private int cookingTime = 0;
    private int rating;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getCookingTime() {
        return cookingTime;
    }

    public String getDateTime() {
        return dateTime;
    }


    public int getEntityId() {
        return entityId;
    }

    public String getImageUrl() {
        return imageUrl;
    }


    public String getEntityName() {
        return entityName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public List getIngredients() {
        return ingredients;
    }

    public String getPreparationSteps() {
        return preparationSteps;
    }

    public int getServings() {
        return servings;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }


    /**
     * Example: with servings 4, cookingTime 0 and imageUrl left at its default, the map has
     * "servings" 4 and no "cooking_time" or "entity_image_url" key.
     */
    public Map toMap() {

        Map response = new HashMap();
        response.put("_app_id", appId);
        response.put("_app_name", appName);
        response.put("_entity_id", entityId);
        response.put("_date_time", dateTime);
        response.put("_entity_name", entityName);
        // _user_name is the only underscore-prefixed key that may be missing.
        if (userName != null && (!userName.equalsIgnoreCase(emptyValue))) response.put("_user_name", userName);

        response.put("_language", language);


        if (imageUrl != null && (!imageUrl.equalsIgnoreCase(emptyValue))) response.put("entity_image_url", imageUrl);
        if (videoUrl != null && (!videoUrl.equalsIgnoreCase(emptyValue))) response.put("entity_video_url", videoUrl);
        if (category != null && (!category.equalsIgnoreCase(emptyValue))) response.put("category", category);
        // Added whenever non-null, even for a list without elements.
        if (ingredients != null) response.put("ingredients", ingredients);
        if (preparationSteps != null && (!preparationSteps.equalsIgnoreCase(emptyValue))) response.put("preparation_steps", preparationSteps);
        if (servings != 0) response.put("servings", servings);
        if (cookingTime != 0) response.put("cooking_time", cookingTime);

        return response;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCookingTime(int cookingTime) {
        this.cookingTime = cookingTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setIngredients(List ingredients) {
        this.ingredients = ingredients;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPreparationSteps(String preparationSteps) {
        this.preparationSteps = preparationSteps;
    }

    public void setServings(int servings) {
        this.servings = servings;
    }
}
