package app.data.model;

/**
 * An appliance shown on a recipe. The image file name doubles as its icon.
 */
public class ApplianceEntry {
    /**
     * id has a setter but no getter.
     */
    private int id;
    /**
     * No constructor is declared, so name and image stay null until set.
     */
    private String name;
    private String image;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    /**
     * Same field as getImage and getIcon.
     */
    public String getImageFile() {
        return image;
    }

    public String getIcon() {
        return image;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
