package cc.seltavik.com.chefchili.dto;

/**
 * A filter value the user picked: its id, name and image, the kind of filter it belongs to, and
 * for a region the ids of its sub regions. Saved in preferences as JSON.
 */
public class FilterSelection {
    /**
     * kind and subRegionIds have no setter, so an object built in code keeps 0 and null for them.
     */
    private int id;
    private String name;
    private String image;
    private int kind;
    private String subRegionIds;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getKind() {
        return kind;
    }

    public String getSubRegionIds() {
        return subRegionIds;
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
