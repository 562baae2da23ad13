package app.callbacks;

/**
 * Result of a review vote: the new up and down totals, or the failure.
 */
public interface ReviewVoteResultCallback {
    void onVoteResult(int upVotes, int downVotes);
    /**
     * A failed vote gives only the exception; no totals come with it.
     */
    void onVoteFailed(Exception exception);
}
