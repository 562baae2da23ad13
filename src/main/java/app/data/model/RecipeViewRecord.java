/*
 * One Room row recording what the current user did with a review: the recipe and review it belongs
 * to, when, the user fields, the vote counts and a status. Every field is a plain getter and
 * setter pair with no checks.
 */
package app.data.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The local record of what the user did with another user's review: a vote, or a report with
 * its status (1 hides the review). localId is the row id the store gives it.
 */
@Entity(tableName = "review_record")
public class RecipeViewRecord {
    /**
     * A new object holds 0 here; with autoGenerate, Room treats 0 as unset and assigns the next
     * row id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int localId;
    private int recipeId;
    private String reviewId;
    private int status;
    private long time;
    private String userId;
    /**
     * The vote counts are stored exactly as set; nothing here keeps them non-negative.
     */
    private int upVote;
    private int downVote;
    /**
     * Three user fields sit side by side, userId and userKey as text and userUid as a number; none
     * is derived from another.
     */
    private long userUid;
    private String userKey;

    public int getLocalId() {
        return localId;
    }

    public int getStatus() {
        return status;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }

    public void setRecipeId(int recipeId) {
        this.recipeId = recipeId;
    }

    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUpVote(int upVote) {
        this.upVote = upVote;
    }

    public void setDownVote(int downVote) {
        this.downVote = downVote;
    }

    public void setUserUid(long userUid) {
        this.userUid = userUid;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public int getRecipeId() {
        return recipeId;
    }

    public String getReviewId() {
        return reviewId;
    }

    public long getTime() {
        return time;
    }

    public String getUserId() {
        return userId;
    }

    public int getUpVote() {
        return upVote;
    }

    public int getDownVote() {
        return downVote;
    }

    public long getUserUid() {
        return userUid;
    }

    public String getUserKey() {
        return userKey;
    }
}
