/*
 * A mutable holder for one channel post as the screens load and show it: text, author, tags,
 * languages, counts, review status and media. Aliases share fields. caption is read by getCaption,
 * getContent and getPostTitle and written by setCaption and setContent. userName is read by
 * getUserName and getAuthorName, coverImageUris by getCoverImageUris and getMediaLinks, and
 * mediaUris by getMediaUris and getMedia. Lists are stored and returned by reference, so a caller
 * that edits a returned list edits the post.
 */
package models;

import android.net.Uri;

import java.util.ArrayList;

/**
 * One post of a user channel. The screens read several fields under more than one name, so such
 * a field has more than one getter or setter.
 */
public class ChannelPost {
    /**
     * The post's identifier, held as given; the class never derives or checks it.
     */
    private String postId;
    /**
     * The post text; the localized rows and the like notice read it under other names.
     */
    private String caption;
    private String userName;
    private String channelName;
    /**
     * A raw list, so its element type is whatever the filler put in, and readers must cast the
     * elements.
     */
    private ArrayList tags;
    /**
     * Locale codes such as "en" or "en-US".
     */
    private ArrayList<String> languages;
    /**
     * The like and comment totals as set by the loader; setting likedByMe does not change
     * likeCount here.
     */
    private int likeCount;
    private int commentCount;
    private boolean likedByMe;
    /**
     * Milliseconds, as text.
     */
    private String timestamp;
    /**
     * 0 pending, 1 verified, 2 rejected.
     */
    private int status;
    private boolean refreshable;
    /**
     * A raw list like tags; it stays null until setRepostMessages is called, since the field has
     * no initial value.
     */
    private ArrayList repostMessages;
    /**
     * File names under the channel media folder; the Uri lists hold their download links.
     */
    private ArrayList coverImages;
    private ArrayList mediaFiles;
    /**
     * Download links for coverImages, filled separately through setCoverImageUris and null until
     * then.
     */
    private ArrayList<Uri> coverImageUris;
    private ArrayList<Uri> mediaUris;

    public String getPostId() {
        return postId;
    }

    public String getCaption() {
        return caption;
    }

    public String getContent() {
        return caption;
    }

    public String getPostTitle() {
        return caption;
    }

    public String getUserName() {
        return userName;
    }

    public String getAuthorName() {
        return userName;
    }

    public String getChannelName() {
        return channelName;
    }

    public ArrayList getTags() {
        return tags;
    }

    public ArrayList<String> getLanguages() {
        return languages;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public boolean isLikedByMe() {
        return likedByMe;
    }

    /**
     * Returns the stored text unchanged; a caller that needs a time must parse it as a number of
     * milliseconds.
     */
    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Returns the raw code; values outside 0, 1 and 2 pass through unchecked.
     */
    public int getStatus() {
        return status;
    }

    public boolean canRefresh() {
        return refreshable;
    }

    public ArrayList getRepostMessages() {
        return repostMessages;
    }

    public ArrayList getCoverImages() {
        return coverImages;
    }

    public ArrayList getMediaFiles() {
        return mediaFiles;
    }

    public ArrayList<Uri> getCoverImageUris() {
        return coverImageUris;
    }

    /**
     * The same list as getCoverImageUris, not the links in mediaUris.
     */
    public ArrayList<Uri> getMediaLinks() {
        return coverImageUris;
    }

    public ArrayList<Uri> getMediaUris() {
        return mediaUris;
    }

    /**
     * The same list as getMediaUris.
     */
    public ArrayList<Uri> getMedia() {
        return mediaUris;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    /**
     * Writes the same field as setCaption, so whichever of the two is called last decides the
     * text.
     */
    public void setContent(String caption) {
        this.caption = caption;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setTags(ArrayList tags) {
        this.tags = tags;
    }

    public void setLanguages(ArrayList<String> languages) {
        this.languages = languages;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setLikedByMe(boolean likedByMe) {
        this.likedByMe = likedByMe;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRepostMessages(ArrayList repostMessages) {
        this.repostMessages = repostMessages;
    }

    public void setCoverImages(ArrayList coverImages) {
        this.coverImages = coverImages;
    }

    public void setMediaFiles(ArrayList mediaFiles) {
        this.mediaFiles = mediaFiles;
    }

    public void setCoverImageUris(ArrayList<Uri> coverImageUris) {
        this.coverImageUris = coverImageUris;
    }

    /**
     * Holds the links for the media files; as with the other lists, the reference is kept, not
     * copied.
     */
    public void setMediaUris(ArrayList<Uri> mediaUris) {
        this.mediaUris = mediaUris;
    }
}
