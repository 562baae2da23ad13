package app.data.model;

/**
 * A user the current user has reported; status 1 means reported. Write-only: it is built and
 * handed to the DAO.
 */
public class ReportedUser {
    private String userId;
    private int status;
    private long timestamp;

    public ReportedUser(String userId, int status, long timestamp) {
        this.userId = userId;
        this.status = status;
        this.timestamp = timestamp;
    }
}
