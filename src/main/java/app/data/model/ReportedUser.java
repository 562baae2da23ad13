package app.data.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A user the current user has reported; status 1 means reported. It is built and handed to the
 * DAO.
 */
@Entity(tableName = "reported_user")
public class ReportedUser {
    /**
     * userId is the primary key, so the table holds at most one row per reported user.
     */
    @PrimaryKey
    @NonNull
    private String userId;
    private int status;
    private long timestamp;

    /**
     * status and timestamp are stored as given; nothing checks their range.
     */
    public ReportedUser(String userId, int status, long timestamp) {
        this.userId = userId;
        this.status = status;
        this.timestamp = timestamp;
    }

    @NonNull
    public String getUserId() {
        return userId;
    }

    public int getStatus() {
        return status;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
