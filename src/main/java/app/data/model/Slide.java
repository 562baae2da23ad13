/*
 * Maps one row of the Room table "shopping_list" onto fields whose names differ from their
 * columns, so the @ColumnInfo name is the one that counts in queries. A row is identified by the
 * pair recipe_id and ing_id, held in level and count. Objects can be built empty and filled by
 * setters, or built through one of two positional constructors.
 */
package app.data.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

@Entity(tableName = "shopping_list", primaryKeys = {"recipe_id", "ing_id"})
public class Slide {
    // id has no @ColumnInfo, so Room stores it under its field name, and it is not part of the
    // key.
    private int id;
    // level carries recipe_id and count carries ing_id, so changing either one gives the object a
    // different row key.
    @ColumnInfo(name = "recipe_id")
    private int level;
    @ColumnInfo(name = "ing_id")
    private int count;
    @ColumnInfo(name = "recipe_name")
    private String title;
    @ColumnInfo(name = "ing_name")
    private String subtitle;
    /**
     * url, body and summary are each set separately.
     */
    @ColumnInfo(name = "quantity")
    private String url;
    @ColumnInfo(name = "ing_sub_type")
    private String body;
    @ColumnInfo(name = "ing_type")
    private String summary;
    // duration holds the int "purchased" column.
    @ColumnInfo(name = "purchased")
    private int duration;


    // thumbnail holds "unit", and position, below, holds "base_ing_id".
    @ColumnInfo(name = "unit")
    private String thumbnail;
    @ColumnInfo(name = "base_ing_id")
    private int position;

    public Slide() {

    }

    public int getPosition() {
        return position;
    }

    public String getBody() {
        return body;
    }

    public String getSummary() {
        return summary;
    }

    public int getId() {
        return id;
    }

    public int getCount() {
        return count;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getDuration() {
        return duration;
    }

    public String getUrl() {
        return url;
    }

    public int getLevel() {
        return level;
    }

    public String getTitle() {
        return title;
    }


    public void setPosition(int position) {
        this.position = position;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    // The arguments run level, title, count, subtitle, url, duration, thumbnail, position,
    // summary, body; for example, Slide(3, "Soup", 12, ...) gives recipe_id 3 and ing_id 12, and
    // id stays 0.
    public Slide(int level, String title, int count, String subtitle, String url, int duration, String thumbnail,int position,String summary,String body) {
        this.level = level;
        this.title = title;
        this.count = count;
        this.subtitle = subtitle;
        this.url = url;
        this.duration = duration;
        this.thumbnail = thumbnail;
        this.position = position;
        this.summary = summary;
        this.body = body;
    }

    // Same order as the longer constructor without its last three arguments, so position stays 0
    // and summary and body stay null.
    public Slide(int level, String title, int count, String subtitle, String url, int duration, String thumbnail) {
        this.level = level;
        this.title = title;
        this.count = count;
        this.subtitle = subtitle;
        this.url = url;
        this.duration = duration;
        this.thumbnail = thumbnail;
    }
}
