/*
 * Stores one user's reaction to an entity as a Room row in "content_reaction", with like and
 * report states kept as ints. Three methods turn the same fields into snake_case maps: toLikeMap
 * carries the like state, toReportMap the report state and toMap both, each with entity id, user
 * id and time stamp.
 */
package app.data.model;

import androidx.room.Entity;

import java.util.HashMap;
import java.util.Map;

/**
 * The key pairs entityId with timeStamp and leaves userId out, so one entity can have many
 * reactions only as long as their times differ.
 */
@Entity(tableName = "content_reaction", primaryKeys = {"entityId", "timeStamp"})
public class ContentReaction {

    private int entityId;
    private int likeStatus;
    private int reportStatus;

    private String userId;
    private long timeStamp;

    public int getLikeStatus() {
        return likeStatus;
    }

    public int getEntityId() {
        return entityId;
    }

    public int getReportStatus() {
        return reportStatus;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getUserId() {
        return userId;
    }

    // Builds a fresh map on each call with the ints and the long boxed; report_status is absent,
    // so use toMap when both states are needed.
    public Map toLikeMap() {

        Map response = new HashMap();

        response.put("entity_id", entityId);
        response.put("user_id", userId);
        response.put("time_stamp", timeStamp);
        response.put("like_status", likeStatus);

        return response;
    }


    // Same shape as toLikeMap, with report_status in place of like_status.
    public Map toReportMap() {

        Map response = new HashMap();

        response.put("entity_id", entityId);
        response.put("user_id", userId);
        response.put("time_stamp", timeStamp);
        response.put("report_status", reportStatus);

        return response;
    }

    public Map toMap() {

        Map response = new HashMap();

        response.put("entity_id", entityId);
        response.put("user_id", userId);
        response.put("time_stamp", timeStamp);
        response.put("like_status", likeStatus);
        response.put("report_status", reportStatus);

        return response;
    }


    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public void setReportStatus(int reportStatus) {
        this.reportStatus = reportStatus;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
