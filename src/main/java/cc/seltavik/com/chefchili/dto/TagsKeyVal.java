/*
 * Plain holder for one tag group, built by either constructor or by the setters; the raw ArrayList
 * takes values of any type.
 */
package cc.seltavik.com.chefchili.dto;

import java.util.ArrayList;

/**
 * A recipe tag group: the key (the tag table), its title and the values in it.
 */
public class TagsKeyVal {
    /**
     * Stored as given, not copied, so changes to the caller's list show through getValues.
     */
    private ArrayList values;
    private String key;
    private String title;

    public TagsKeyVal() {

    }

    /**
     * Leaves title null, so callers that show a title need the three-argument form or setTitle.
     */
    public TagsKeyVal(ArrayList values, String key) {
        this.values = values;
        this.key = key;
    }

    public TagsKeyVal(ArrayList values, String key, String title) {
        this.values = values;
        this.key = key;
        this.title = title;
    }

    public ArrayList getValues() {
        return values;
    }

    public String getKey() {
        return key;
    }

    /**
     * Held as key.
     */
    public String getTableName() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public void setValues(ArrayList values) {
        this.values = values;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
