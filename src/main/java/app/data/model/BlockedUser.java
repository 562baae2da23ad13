package app.data.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A channel user or comment the current user has reported or blocked. reportedId holds the id
 * that comments are matched against; a status of 1 means set.
 */
@Entity(tableName = "blocked_user")
public class BlockedUser {
    @PrimaryKey
    @NonNull
    private String reportedId = "";
    /**
     * Both statuses start at 0, meaning not set.
     */
    private int blockStatus;
    private int reportStatus;

    @NonNull
    public String getReportedId() {
        return reportedId;
    }

    public int getBlockStatus() {
        return blockStatus;
    }

    public int getReportStatus() {
        return reportStatus;
    }

    public void setReportedId(@NonNull String reportedId) {
        this.reportedId = reportedId;
    }

    public void setBlockStatus(int blockStatus) {
        this.blockStatus = blockStatus;
    }

    public void setReportStatus(int reportStatus) {
        this.reportStatus = reportStatus;
    }
}
