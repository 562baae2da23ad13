/*
 * Maps one row of the Room table "recipe" onto generically named fields. Each field's column comes
 * from its @ColumnInfo annotation, not from the field name, so queries, migrations and any code
 * writing raw columns must use the annotated names. Each field has a setter and a getter, and
 * equals compares items by id and enabled flag alone.
 */
package app.data.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "recipe")
public class Item {
    /**
     * Field and column names differ throughout; when tracing a query to a field, search by the
     * column name in these annotations.
     */
    @ColumnInfo(name = "appliance")
    private String label;
    @ColumnInfo(name = "image")
    private String kind;
    /**
     * version, width and height are ints kept in "is_nonveg", "is_veg" and "is_vegan", and their
     * getters return the raw stored int.
     */
    @ColumnInfo(name = "is_nonveg")
    private int version;
    @ColumnInfo(name = "is_veg")
    private int width;
    @ColumnInfo(name = "is_vegan")
    private int height;
    @ColumnInfo(name = "video_url")
    private String digest;
    /**
     * id is the primary key, stored in "recipe_id", so one Item corresponds to one recipe_id
     * value.
     */
    @PrimaryKey
    @ColumnInfo(name = "recipe_id")
    private int id;
    @ColumnInfo(name = "actual_time")
    private String tag;

    @ColumnInfo(name = "type_of_diet")
    private String summary;
    @ColumnInfo(name = "taste_bud")
    private String token;
    /**
     * The float rating lives in "calories_value", while the column named "rating" holds the String
     * field code below, so do not read one for the other.
     */
    @ColumnInfo(name = "calories_value")
    private float rating;
    /**
     * enabled is stored in "favorite" and also takes part in equals.
     */
    @ColumnInfo(name = "favorite")
    private boolean enabled;
    @ColumnInfo(name = "Liqueur")
    private boolean flagged;
    private boolean featured;
    @ColumnInfo(name = "is_paid")
    private boolean locked = false;
    @ColumnInfo(name = "pork_flag")
    private int level;
    /**
     * depth holds the "view_count" column and weight, below, holds "beef_flag".
     */
    @ColumnInfo(name = "view_count")
    private int depth;
    @ColumnInfo(name = "course")
    private String hint;


    @ColumnInfo(name = "keto_phases")
    private String text;
    @ColumnInfo(name = "beef_flag")
    private int weight;
    @ColumnInfo(name = "recipe_name")
    private String title;
    /**
     * sequence holds the int "servings" column.
     */
    @ColumnInfo(name = "servings")
    private int sequence;
    @ColumnInfo(name = "base_ing")
    private String path;
    @ColumnInfo(name = "rating")
    private String code;

    @ColumnInfo(name = "action")
    private String note;
    @ColumnInfo(name = "current_selection")
    private int quantity;
    @ColumnInfo(name = "eating_time")
    private String owner;
    @ColumnInfo(name = "festival")
    private String reference;
    @ColumnInfo(name = "food_type")
    private String prefix;
    /**
     * count holds "favorite_count" and index holds "rank".
     */
    @ColumnInfo(name = "favorite_count")
    private int count;
    @ColumnInfo(name = "rank")
    private int index;
    // The list filters match cuisines on this column, as on the recipe table.
    @ColumnInfo(name = "ethnicity")
    private String ethnicity;


    public String getSummary() {
        return summary;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public boolean isFeatured() {
        return featured;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPath(String path) {
        this.path = path;
    }


    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }


    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getNote() {
        return note;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }


    public String getLabel() {
        return label;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getPath() {
        return path;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public int getWeight() {
        return weight;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public float getRating() {
        return rating;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHint() {
        return hint;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public int getDepth() {
        return depth;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOwner() {
        return owner;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getCount() {
        return count;
    }

    public String getReference() {
        return reference;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getCode() {
        return code;
    }

    public String getKind() {
        return kind;
    }

    public int getVersion() {
        return version;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getText() {
        return text;
    }

    public int getLevel() {
        return level;
    }

    public String getDigest() {
        return digest;
    }

    public String getEthnicity() {
        return ethnicity;
    }

    public void setEthnicity(String ethnicity) {
        this.ethnicity = ethnicity;
    }

    public int getIndex() {
        return index;
    }

    public int getId() {
        return id;
    }


    public String getTitle() {
        return title;
    }

    public int getSequence() {
        return sequence;
    }

    public String getToken() {
        return token;
    }

    // Items are equal when they share the id and the enabled flag.
    @Override
    public boolean equals(Object obj) {
        // The same reference is equal at once, without reading any field.
        if (obj == this) {
            return true;
        }

        // The argument must be a non-null Item: another type makes this cast throw
        // ClassCastException, and null passes the cast but then throws NullPointerException at
        // item.getId().
        Item item = (Item) obj;

        // Example: two items with id 12 are equal when both have enabled true and unequal when one
        // has it false; every other field is ignored.
        return (this.getId() == item.getId() && this.isEnabled() == item.isEnabled()) && this.getId() == item.getId();
    }

}
