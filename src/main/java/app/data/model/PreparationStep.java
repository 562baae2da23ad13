package app.data.model;

/**
 * One step of a recipe method and its optional picture.
 */
public class PreparationStep {
    private String description;
    /**
     * image is stored as given; nothing reads it back here.
     */
    private String image;

    /**
     * Both fields are set once; there are no setters.
     */
    public PreparationStep(String description, String image) {
        this.description = description;
        this.image = image;
    }

    public String getDescription() {
        return description;
    }
}
