package app.data.model;

/**
 * A yoga entry (name, description, video), a yoga type (type name under an activity), or both
 * joined. The yoga screens read a type's activity as its type and section subtitle.
 */
public class YogaItem {
    private int id;
    private String name;
    private String description;
    private String youtubeUrl;
    private String typeName;
    private int activityId;
    private String activityName;

    /**
     * Entry form: typeName and activityName stay null and activityId stays 0.
     */
    public YogaItem(int id, String name, String description, String youtubeUrl) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.youtubeUrl = youtubeUrl;
    }

    /**
     * The type form, with no yoga entry joined: its name is the type name.
     */
    public YogaItem(int id, String typeName, int activityId, String activityName) {
        this.id = id;
        this.name = typeName;
        this.typeName = typeName;
        this.activityId = activityId;
        this.activityName = activityName;
    }

    public YogaItem(int id, String typeName, int activityId, String activityName, String name, String description, String youtubeUrl) {
        // The type constructor runs first and sets name to the type name; the line after replaces
        // it with the entry's own name.
        this(id, typeName, activityId, activityName);
        this.name = name;
        this.description = description;
        this.youtubeUrl = youtubeUrl;
    }

    public int getId() {
        return id;
    }

    /**
     * Same id as getId.
     */
    public int getEntityId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Same as getName: the type name in the type form, the entry name otherwise.
     */
    public String getTitle() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public String getMediaUrl() {
        return youtubeUrl;
    }

    /**
     * The stored video link is the YouTube video id.
     */
    public String getVideoId() {
        return youtubeUrl;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getActivityId() {
        return activityId;
    }

    /**
     * Returns the activity id, not the type name.
     */
    public int getType() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getSubtitle() {
        return activityName;
    }
}
