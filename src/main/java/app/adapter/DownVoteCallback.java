/*
 * Submits a down vote for one review when its press animation starts. Both vote buttons stay
 * disabled until the animation ends, so a second press cannot start another vote meanwhile.
 */
package app.adapter;

import callbacks.AnimationCallback;

class DownVoteCallback implements AnimationCallback {
    final ReviewAdapter adapter;
    final ReviewAdapter.ReviewHolder holder;
    final int position;

    DownVoteCallback(ReviewAdapter adapter, ReviewAdapter.ReviewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onAnimationStart() {
        holder.voteDownImage.setEnabled(false);
        holder.voteUpImage.setEnabled(false);
        // The status is read at animation start and passed as the state submitVote moves away
        // from.
        final int finalStatus = adapter.reviews.get(position).getVoteStatus();
        adapter.submitVote(false, position, holder, finalStatus);
    }

    @Override
    public void onAnimationEnd() {
        holder.voteDownImage.setEnabled(true);
        holder.voteUpImage.setEnabled(true);
    }
}
