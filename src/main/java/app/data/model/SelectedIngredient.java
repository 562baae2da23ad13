package app.data.model;

/**
 * A base ingredient found by name: its id, name, image, its name in the app language (shown as
 * detail) and its other names (shown as subtitle).
 */
public class SelectedIngredient {
    private int id;
    private String name;
    private String imageName;
    private String detail;
    private String subtitle;
    /**
     * imageIndex is never set here, so it stays 0.
     */
    private int imageIndex;

    /**
     * The five values are stored without checks, so a null name or image passes through unchanged.
     */
    public SelectedIngredient(int id, String name, String imageName, String detail, String subtitle) {
        this.id = id;
        this.name = name;
        this.imageName = imageName;
        this.detail = detail;
        this.subtitle = subtitle;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageName() {
        return imageName;
    }

    public String getDetail() {
        return detail;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getImageIndex() {
        return imageIndex;
    }
}
