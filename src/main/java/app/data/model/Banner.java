/*
 * Describes one row of the Room table "banner": display text, image and link, featured, visible
 * and pinned flags, and view, like and click counts. It has no constructor of its own, so it is
 * built with the default one and filled through setters, each storing its argument unchanged, with
 * getters reading the same fields back.
 */
package app.data.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "banner")
public class Banner {
    /**
     * sortOrder doubles as the primary key, so two banners with the same sort position identify
     * the same row.
     */
    @PrimaryKey
    private int sortOrder;
    private String category;
    private String imageUrl;
    private String title;
    private String subtitle;
    private String link;
    private String author;
    /**
     * The three flags stay false and the counters 0 until their setters run.
     */
    private boolean featured;
    private boolean visible;
    private boolean pinned;
    private int views;
    private int likes;
    private int clicks;

    public int getSortOrder() {
        return sortOrder;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }

    public int getViews() {
        return views;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getClicks() {
        return clicks;
    }

    public String getLink() {
        return link;
    }

    public int getLikes() {
        return likes;
    }

    public String getAuthor() {
        return author;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isFeatured() {
        return featured;
    }

    public boolean isPinned() {
        return pinned;
    }


    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public void setClicks(int clicks) {
        this.clicks = clicks;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
