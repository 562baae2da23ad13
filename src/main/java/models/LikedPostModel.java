package models;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A channel post the current user has liked, stored locally with the channel (user) it belongs to.
 */
@Entity(tableName = "liked_post")
public class LikedPostModel {
    /**
     * Keyed by post id alone, so each post has at most one row; the field starts non-null so a new
     * row always has a key.
     */
    @PrimaryKey
    @NonNull
    private String postId = "";
    private String userId;

    @NonNull
    public String getPostId() {
        return postId;
    }

    public String getUserId() {
        return userId;
    }

    public void setPostId(@NonNull String postId) {
        this.postId = postId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
