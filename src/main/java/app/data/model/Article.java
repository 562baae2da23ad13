/*
 * Describes one row of the Room table "article": identity, counters, text fields, and creation and
 * update times held as longs. Room builds rows through the fourteen-argument constructor, because
 * the other is marked @Ignore, and reads values back through the getters. Only likes, shares,
 * comments, duration and the two times have setters, so every other field is fixed once the object
 * is constructed.
 */
package app.data.model;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "article")
public class Article {
    /**
     * id is the primary key, so two articles with the same id map to one row.
     */
    @PrimaryKey
    private int id;
    private int rating;
    private int views;
    private int likes;
    private int shares;
    private int comments;
    private int duration;
    private String title;
    private String description;
    private String author;
    private String thumbnail;
    private String url;
    private long createdAt;
    private long updatedAt;


    /**
     * Room never uses this constructor, and it leaves likes, shares, comments and duration at 0.
     * Its parameter order puts title before views and rating, unlike the Room constructor, so
     * check the order when switching between the two.
     */
    @Ignore
    public Article(int id, String title, String description, String author, String thumbnail, int views, int rating, String url, long createdAt, long updatedAt) {

        this.id = id;
        this.rating = rating;
        this.views = views;
        this.title = title;
        this.description = description;
        this.author = author;
        this.thumbnail = thumbnail;
        this.url = url;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public int getRating() {
        return rating;
    }

    public String getUrl() {
        return url;
    }

    public int getId() {
        return id;
    }

    public String getAuthor() {
        return author;
    }

    public String getTitle() {
        return title;
    }

    public int getViews() {
        return views;
    }


    public String getDescription() {
        return description;
    }




    public String getThumbnail() {
        return thumbnail;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public int getComments() {
        return comments;
    }

    public int getShares() {
        return shares;
    }

    public int getLikes() {
        return likes;
    }

    public int getDuration() {
        return duration;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setShares(int shares) {
        this.shares = shares;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Room matches these parameters to fields by name, and each argument is stored unchanged,
     * including null strings.
     */
    public Article(int id,int rating, int views,int likes, int shares,int comments,int duration, String title, String description, String author, String thumbnail, String url, long createdAt, long updatedAt) {

        this.id = id;
        this.rating = rating;
        this.views = views;
        this.likes = likes;
        this.shares = shares;
        this.comments = comments;
        this.duration = duration;
        this.title = title;
        this.description = description;
        this.author = author;
        this.thumbnail = thumbnail;
        this.url = url;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }
}
