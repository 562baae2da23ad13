/*
 * Stores one review or recipe media entry per user and recipe as a Room row in the review table,
 * keyed by recipeId and userId together. It holds no logic: every getter returns a field as stored
 * and every setter overwrites it, with no checks. Aliases share one field, so a write through any
 * alias is seen by all of that field's readers. For example, setEntityId(42) makes getRecipeId,
 * getEntityId and getTermId all return 42.
 */
package app.data.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * One review or one user's recipe media record. The screens read several fields under more than
 * one name, so such a field has more than one getter or setter.
 */
@Entity(tableName = "review", primaryKeys = {"recipeId", "userId"})
public class Review {
    /**
     * The recipe the entry belongs to, also read as entity or term id.
     */
    private int recipeId;
    // Read back as getEntityName or getName, and written by setEntityName or setTermName.
    private String entityName;
    // Read back as getImageName or getImage; only setImageName writes it.
    private String imageName;
    /**
     * The written review; media entries keep it as review.
     */
    private String reviewText;
    // Written by setRating, setRate or setUserRate and read by getRating or getRate; no range is
    // enforced, so any float is kept.
    private float rating;
    // Half of the composite key, so a second entry for the same user and recipe maps to the same
    // row as the first. The implicit constructor leaves it null, so it has to be set before the
    // row is stored.
    @NonNull
    private String userId;
    /**
     * The account the entry is filed under, which can differ from userId after an account link.
     */
    private String baseUserId;
    private String userName;
    private String userImageUrl;
    /**
     * When the entry was written, in milliseconds.
     */
    private long timeStamp;
    // baseTimeStamp and mediaTimestamp are separate from timeStamp, each with one getter and one
    // setter; nothing here keeps them in step with it.
    private long baseTimeStamp;
    private long mediaTimestamp;
    /**
     * 0 means the entry was not edited.
     */
    private long updatedAt;
    // Each vote count can also be written as setVoteUpCount or setVoteDownCount, and is stored as
    // given.
    private int upVotes;
    private int downVotes;
    private int voteStatus;
    /**
     * 1 for a guest (anonymous) author, else 0.
     */
    private int anonymous;
    private int likeStatus;
    private String mediaType;
    private String appId;
    private String appName;
    private String source;
    /**
     * Photo and video entries as encoded by MediaDataCodec; sorting reads them as media and alt media data.
     */
    private String photoData;
    // Read as getVideoData or getAltMediaData; setVideoData is its only writer.
    private String videoData;
    private boolean exists;
    private int localId;
    private long userUid;
    // Also read back as getEmail; only setUserKey writes it.
    private String userKey;
    // An id of its own, not part of the primary key, which stays recipeId with userId.
    private String reviewId;
    private boolean locked;

    public int getRecipeId() {
        return recipeId;
    }

    public int getEntityId() {
        return recipeId;
    }

    public int getTermId() {
        return recipeId;
    }

    public String getEntityName() {
        return entityName;
    }

    public String getName() {
        return entityName;
    }

    public String getImageName() {
        return imageName;
    }

    public String getImage() {
        return imageName;
    }

    public String getReviewText() {
        return reviewText;
    }

    // getReview, getComment and getDescription all return reviewText, so a review's comment and a
    // media entry's description are the same string.
    public String getReview() {
        return reviewText;
    }

    public String getComment() {
        return reviewText;
    }

    public String getDescription() {
        return reviewText;
    }

    public float getRating() {
        return rating;
    }

    public float getRate() {
        return rating;
    }

    public String getUserId() {
        return userId;
    }

    public String getBaseUserId() {
        return baseUserId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImageUrl() {
        return userImageUrl;
    }

    public String getUserPhotoUrl() {
        return userImageUrl;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    // getTimestamp, getCreatedAt and getCreatedTime all return timeStamp.
    public long getTimestamp() {
        return timeStamp;
    }

    public long getCreatedAt() {
        return timeStamp;
    }

    public long getCreatedTime() {
        return timeStamp;
    }

    public long getBaseTimeStamp() {
        return baseTimeStamp;
    }

    public long getMediaTimestamp() {
        return mediaTimestamp;
    }

    // Same value as getUpdatedAt.
    public long getUpdatedTime() {
        return updatedAt;
    }

    public int getUpVotes() {
        return upVotes;
    }

    public int getDownVotes() {
        return downVotes;
    }

    public int getVoteStatus() {
        return voteStatus;
    }

    public int getAnonymous() {
        return anonymous;
    }

    // getReviewType and getUserType both return the anonymous flag, so a type of 1 marks a guest
    // author.
    public int getReviewType() {
        return anonymous;
    }

    public int getUserType() {
        return anonymous;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getPhotoData() {
        return photoData;
    }

    public String getMediaData() {
        return photoData;
    }

    public String getVideoData() {
        return videoData;
    }

    public String getAltMediaData() {
        return videoData;
    }

    public int getLocalId() {
        return localId;
    }

    public long getUserUid() {
        return userUid;
    }

    public String getUserKey() {
        return userKey;
    }

    public String getEmail() {
        return userKey;
    }

    public String getReviewId() {
        return reviewId;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setRecipeId(int recipeId) {
        this.recipeId = recipeId;
    }

    // setEntityId and setTermId overwrite recipeId, which is part of the key, so changing it
    // changes the row the entry maps to.
    public void setEntityId(int recipeId) {
        this.recipeId = recipeId;
    }

    public void setTermId(int recipeId) {
        this.recipeId = recipeId;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public void setTermName(String entityName) {
        this.entityName = entityName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setReviewText(String reviewText) {
        this.reviewText = reviewText;
    }

    // setReview and setUserReview are further writers of reviewText.
    public void setReview(String reviewText) {
        this.reviewText = reviewText;
    }

    public void setUserReview(String reviewText) {
        this.reviewText = reviewText;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setRate(float rating) {
        this.rating = rating;
    }

    public void setUserRate(float rating) {
        this.rating = rating;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setBaseUserId(String baseUserId) {
        this.baseUserId = baseUserId;
    }

    // setAuthorId is the other writer of baseUserId; no getter reads it under that name.
    public void setAuthorId(String baseUserId) {
        this.baseUserId = baseUserId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserImageUrl(String userImageUrl) {
        this.userImageUrl = userImageUrl;
    }

    // setAvatarUrl and setUserPhotoUrl both write userImageUrl, which is read by getUserImageUrl
    // or getUserPhotoUrl.
    public void setAvatarUrl(String userImageUrl) {
        this.userImageUrl = userImageUrl;
    }

    public void setUserPhotoUrl(String userImageUrl) {
        this.userImageUrl = userImageUrl;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    // Writes the same field as setTimeStamp.
    public void setCreatedAt(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setBaseTimeStamp(long baseTimeStamp) {
        this.baseTimeStamp = baseTimeStamp;
    }

    public void setMediaTimestamp(long mediaTimestamp) {
        this.mediaTimestamp = mediaTimestamp;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUpVotes(int upVotes) {
        this.upVotes = upVotes;
    }

    public void setVoteUpCount(int upVotes) {
        this.upVotes = upVotes;
    }

    public void setDownVotes(int downVotes) {
        this.downVotes = downVotes;
    }

    public void setVoteDownCount(int downVotes) {
        this.downVotes = downVotes;
    }

    public void setVoteStatus(int voteStatus) {
        this.voteStatus = voteStatus;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    // setGuest writes the flag that getReviewType and getUserType read.
    public void setGuest(int anonymous) {
        this.anonymous = anonymous;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setPhotoData(String photoData) {
        this.photoData = photoData;
    }

    public void setVideoData(String videoData) {
        this.videoData = videoData;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }

    public void setUserUid(long userUid) {
        this.userUid = userUid;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    // The getter matching the field name; getUpdatedTime returns the same value.
    public long getUpdatedAt() {
        return updatedAt;
    }

    public String getSource() {
        return source;
    }

    public boolean isExists() {
        return exists;
    }
}
