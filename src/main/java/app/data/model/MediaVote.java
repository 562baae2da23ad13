/*
 * Records one user's up and down votes on an entity, with a time stamp, and flattens them into a
 * snake_case map.
 */
package app.data.model;

import java.util.HashMap;
import java.util.Map;

public class MediaVote {

    /**
     * entityId has a setter and appears in toMap but has no getter.
     */
    private int entityId;
    private int voteUp;
    private int voteDown;

    private String userId;
    private long timeStamp;


    public long getTimeStamp() {
        return timeStamp;
    }

    public String getUserId() {
        return userId;
    }

    public int getVoteDown() {
        return voteDown;
    }

    public int getVoteUp() {
        return voteUp;
    }

    /**
     * Both vote keys are always present: the ints go out as set, or as 0 when never set.
     */
    public Map toMap() {

        Map response = new HashMap();

        response.put("entity_id", entityId);
        response.put("user_id", userId);
        response.put("user_media_vote_up", voteUp);
        response.put("user_media_vote_down", voteDown);

        response.put("time_stamp", timeStamp);

        return response;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }


    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVoteDown(int voteDown) {
        this.voteDown = voteDown;
    }

    public void setVoteUp(int voteUp) {
        this.voteUp = voteUp;
    }
}
