package models;

import java.util.HashMap;
import java.util.Map;

/**
 * One comment on a channel post, with the post owner's reply. The screens read some fields under
 * more than one name.
 */
public class Comment {
    private String userId;
    private String userName;
    private String channelId;
    private String comment;
    /**
     * The creation time in milliseconds, as text; it also serves as the comment id.
     */
    private String commentTime;
    /**
     * The commenter's channel image, a file name under the channel media folder.
     */
    private String imageName;
    /**
     * The owner's reply; "" when there is none.
     */
    private String reply;
    private String replyTime;
    private String replyChannelName;
    private String replyChannelId;
    private String replyImageName;
    private int likeCount;
    /**
     * Whether the current user liked it; kept on this device only.
     */
    private boolean liked;
    private boolean reported;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Reads the same field as getComment.
     */
    public String getCommentText() {
        return comment;
    }

    /**
     * The id is the creation time, so ids are unique only as long as creation times are.
     */
    public String getCommentId() {
        return commentTime;
    }

    public String getImageName() {
        return imageName;
    }

    public String getReply() {
        return reply;
    }

    /**
     * Reads the same field as getReply.
     */
    public String getReplyText() {
        return reply;
    }

    public String getReplyTime() {
        return replyTime;
    }

    /**
     * Returns the reply channel's name. No field named reply user name exists.
     */
    public String getReplyUserName() {
        return replyChannelName;
    }

    public String getReplyImageName() {
        return replyImageName;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public void setReplyChannelName(String replyChannelName) {
        this.replyChannelName = replyChannelName;
    }

    public void setReplyChannelId(String replyChannelId) {
        this.replyChannelId = replyChannelId;
    }

    public void setReplyImageName(String replyImageName) {
        this.replyImageName = replyImageName;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    /**
     * The fields a new comment is saved with. The reply's channel, the images and the local
     * like and report flags are not written.
     */
    public Map toMap() {

        // Keys are snake case and differ from the field names. Null fields are still put in, as
        // null values.
        Map response = new HashMap();

        response.put("user_id", userId);
        response.put("user_name", userName);
        response.put("channel_id", channelId);
        response.put("comment", comment);
        response.put("comment_time", commentTime);
        response.put("reply", reply);
        response.put("reply_time", replyTime);
        // The only non-text value: like_count is put in as an Integer.
        response.put("like_count", likeCount);

        return response;
    }
}
