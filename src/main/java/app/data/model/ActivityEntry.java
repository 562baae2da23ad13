package app.data.model;

/**
 * One logged activity or food entry. type names the activity kind and also picks its icon.
 */
public class ActivityEntry {
    /**
     * The constructor leaves time null and duration and calories at 0 until a setter runs.
     */
    private String name;
    private String time;
    private String type;
    private float duration;
    private float calories;

    /**
     * The name shown in lists, and the English activity key that picks the icon.
     */
    public ActivityEntry(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    /**
     * Held as type; some lists read it under this name.
     */
    public String getActivityType() {
        return type;
    }

    public float getDuration() {
        return duration;
    }

    public float getCalories() {
        return calories;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * No range check is made: any float, a negative one included, is stored.
     */
    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setCalories(float calories) {
        this.calories = calories;
    }

    /**
     * The name, which the drop-down's filter matches and the picked entry puts in the text box.
     */
    @Override
    public String toString() {
        return name;
    }
}
