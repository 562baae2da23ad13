/*
 * A plain holder for one channel's data, filled through setters and read by the channel screens,
 * with no checks on any value. Several getters and setters are aliases over a single field.
 * getDescription and getChannelDescription share description, the three profile getters share
 * profileUrl, and the three cover getters share coverUrl. isFollowed and isFollowing share
 * followed, and setChannelName and setName both write channelName. Setting a field through one
 * alias therefore changes what every other alias returns.
 */
package models;

/**
 * A user channel: its owner, name, description, images, counts, and whether the current user
 * follows it. The images are file names under the channel media folder. The screens read several
 * fields under more than one name.
 */
public class ChannelInfo {
    /**
     * The owner's id; the class keeps no separate channel id, so this is the only identifier it
     * holds.
     */
    private String userId;
    private String userName;
    private String channelName;
    private String description;
    private String profileUrl;
    private String coverUrl;
    /**
     * The counts are whatever the caller set; nothing here keeps them in step with a change to
     * followed or with new posts.
     */
    private int followerCount;
    private int postCount;
    /**
     * Written by both setFollowed and setFollowing and read by both isFollowed and isFollowing, so
     * the last write through either name wins.
     */
    private boolean followed;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getDescription() {
        return description;
    }

    public String getChannelDescription() {
        return description;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public String getProfileImage() {
        return profileUrl;
    }

    public String getProfilePhotoPath() {
        return profileUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCoverImage() {
        return coverUrl;
    }

    public String getCoverPhotoPath() {
        return coverUrl;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public int getPostCount() {
        return postCount;
    }

    public boolean isFollowed() {
        return followed;
    }

    public boolean isFollowing() {
        return followed;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * The localized channel rows set the channel name through this.
     */
    public void setName(String channelName) {
        this.channelName = channelName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setFollowing(boolean followed) {
        this.followed = followed;
    }
}
