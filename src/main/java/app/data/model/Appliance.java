package app.data.model;

/**
 * One selectable option of a filter or tag table (appliance, course, cuisine, diet, ...), or a
 * short recipe entry. The image file name is read under several names by the tiles.
 */
public class Appliance {
    private int id;
    private String name;
    private String image;
    /**
     * recipeCount and filterStatus are stored as read; nothing reads them back here.
     */
    private int recipeCount;
    private int filterStatus;
    private String group;
    /**
     * selected starts false in every constructor; only setSelected changes it.
     */
    private boolean selected;
    /**
     * disabled has no setter, so isDisabled returns false on every object built here.
     */
    private boolean disabled;

    /**
     * Every field keeps its default: id 0, null name and image, not selected.
     */
    public Appliance() {

    }

    /**
     * This form leaves group null and filterStatus 0.
     */
    public Appliance(int id, String name, int recipeCount, String image) {
        this.id = id;
        this.name = name;
        this.recipeCount = recipeCount;
        this.image = image;
    }

    /**
     * The filter form: the image comes third and the status before the group.
     */
    public Appliance(int id, String name, String image, int filterStatus, String group) {
        // This form leaves recipeCount 0.
        this.id = id;
        this.name = name;
        this.image = image;
        this.filterStatus = filterStatus;
        this.group = group;
    }

    public int getId() {
        return id;
    }

    /**
     * The course tiles compare this with a fixed course id, so it returns the id.
     */
    public int getType() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getImageName() {
        return image;
    }

    public String getImagePath() {
        return image;
    }

    public String getIconName() {
        return image;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isDisabled() {
        return disabled;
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

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
