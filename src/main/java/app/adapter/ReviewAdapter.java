/*
 * Shows recipe reviews in a RecyclerView and handles voting on and reporting them. Each bind fills
 * a ReviewHolder from the reviews list and attaches click handlers that capture the bind-time
 * position. A vote press runs a press animation whose UpVoteCallback or DownVoteCallback calls
 * submitVote. submitVote sends the vote through FirestoreHelper and, on the result, updates the
 * review, its counters, its icons and a local RecipeViewRecord. The options menu leads to
 * reportReview, or, after a confirmation dialog, to reporting the author, whose result
 * ReportUserCallback handles.
 */
package app.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import android.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.data.model.RecipeViewRecord;
import app.data.model.Review;

import cc.seltavik.com.chefchili.activity.RecipeReviewsActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.bumptech.glide.Glide;
import com.ma.cc.soups.R;

import androidx.appcompat.content.res.AppCompatResources;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.concurrent.Executors;

import app.listener.ImageLoadCallback;
import callbacks.ResultCallback;
import app.callbacks.ReviewVoteResultCallback;

public class ReviewAdapter extends RecyclerView.Adapter {

    /**
     * Package-visible so the vote and report callbacks can read the reviews and the context; the
     * list is held as passed, not copied.
     */
    final ArrayList<Review> reviews;
    final Context context;
    /**
     * Built once from the context and reused for every row's date.
     */
    private final SimpleDateFormat dateFormat;

    public ReviewAdapter(Context context, ArrayList<Review> reviews) {
        this.context = context;
        this.reviews = reviews;
        dateFormat = AppUtils.getDateTimeFormat(context);
    }

    /**
     * When checkNetwork returns false, neither the animation nor the vote starts; otherwise the
     * vote is submitted by UpVoteCallback at animation start.
     */
    private void onVoteUpClick(ReviewHolder holder, int position, View v) {
        if (AppUtils.checkNetwork(context, true)) {
            AppUtils.pressScale(v, new UpVoteCallback(this, holder, position));
        }
    }

    private void onVoteDownClick(ReviewHolder holder, int position, View v) {
        if (AppUtils.checkNetwork(context, true)) {
            AppUtils.pressScale(v, new DownVoteCallback(this, holder, position));
        }
    }

    /**
     * Inflates menu_report_option, then overwrites the first item's title and icon with the
     * report-user ones; setForceShowIcon makes the icons show in the popup. Clicks go to a
     * ReportMenuListener bound to this row's position.
     */
    private void showOptionsMenu(int position, View v) {
        PopupMenu popupMenu = new PopupMenu(context, v);
        popupMenu.getMenuInflater().inflate(R.menu.menu_report_option, popupMenu.getMenu());
        popupMenu.getMenu().getItem(0).setTitle(R.string.report_user_comment);
        popupMenu.getMenu().getItem(0).setIcon(R.drawable.icn_report_comment_icon);
        popupMenu.setForceShowIcon(true);
        popupMenu.setOnMenuItemClickListener(new ReportMenuListener(position));
        popupMenu.show();
    }

    /**
     * Runs on the confirmation dialog's OK button. The report key is the review's email, or the
     * user id when the email has no text; if both are null nothing is sent. The same createdAt
     * goes to FirestoreHelper.reportUser and to ReportUserCallback, so local rows carry the report
     * time. The progress dialog is closed by the callback, while the confirmation dialog is
     * dismissed here in every case, including no network.
     */
    private void onReportUserConfirmed(int position, DialogInterface dialog, int which) {
        if (AppUtils.checkNetwork(context, true)) {
            final String userId = reviews.get(position).getUserId();
            String key = reviews.get(position).getEmail();
            if (!AppUtils.hasText(key)) key = userId;
            if (key != null) {
                final String targetKey = key;
                final long createdAt = System.currentTimeMillis();
                final ProgressDialog dialogProgress = new ProgressDialog(context);
                dialogProgress.setMessage(context.getString(R.string.report_progress));
                dialogProgress.show();
                FirestoreHelper.reportUser(key, userId, createdAt, new ReportUserCallback(this
                        , targetKey, createdAt, userId, dialogProgress));
            }
        }
        dialog.dismiss();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Both vote paths store through insertRecipeViewRecord with a RecipeViewRecord; they differ only in
     * which vote field the caller filled in.
     */
    private static void persistUpVote(RecipeViewRecord localRecord) {
        GlobalApplication.getPrimaryRepository().insertRecipeViewRecord(localRecord);
    }

    private static void persistDownVote(RecipeViewRecord localRecord) {
        GlobalApplication.getPrimaryRepository().insertRecipeViewRecord(localRecord);
    }

    /**
     * Shows the author's avatar with a fallback chain. The default image is set first as a
     * placeholder, then loadImageGlide is tried. If that fails, loadImageUrlWithCallback is tried,
     * and if that also fails or the setup throws, the default is shown. A null or blank URL clears
     * any Glide request on this recycled view before showing the default, so an earlier load
     * cannot finish into it.
     */
    private void loadUserImage(ImageView imageView, Review review) {
        if (review.getUserImageUrl() != null
                && !review.getUserImageUrl().trim().equalsIgnoreCase("")) {
            try {
                imageView.setImageResource(R.drawable.user_default);
                AppUtils.loadImageGlide(imageView.getContext(), review.getUserImageUrl()
                        , imageView, R.drawable.user_default, false, new ImageLoadCallback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onFailure() {
                                System.out.println("User image load fail using glide:"
                                        + review.getUserName() + " uid:"
                                        + review.getUserId()
                                        + " url:"
                                        + review.getUserImageUrl());
                                imageView.setImageResource(R.drawable.user_default);
                                AppUtils.loadImageUrlWithCallback(imageView.getContext()
                                        , review.getUserImageUrl(), imageView, R.drawable.user_default
                                        , false, new ImageLoadCallback() {
                                            @Override
                                            public void onSuccess() {
                                            }

                                            @Override
                                            public void onFailure() {
                                                System.out.println("User image load fail using picasso:"
                                                        + review.getUserName() + " uid:"
                                                        + review.getUserId()
                                                        + " url:"
                                                        + review.getUserImageUrl());
                                                imageView.setImageResource(R.drawable.user_default);
                                            }
                                        });
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                imageView.setImageResource(R.drawable.user_default);
            }
        } else {
            Glide.with(context).clear(imageView);
            imageView.setImageResource(R.drawable.user_default);
        }
    }

    /**
     * Reports the review itself by passing it to FirestoreHelper.saveReview under a progress
     * dialog. On success, a local down-vote record of 1 is stored for the review, and the row is
     * removed through RecipeReviewsActivity when that is the context. On failure, only a toast is
     * shown. The dialog closes in both cases.
     */
    private void reportReview(final int position) {
        if (AppUtils.checkNetwork(context, true)) {
            final ProgressDialog progress = new ProgressDialog(context);
            progress.setMessage(context.getString(R.string.report_progress));
            progress.show();
            FirestoreHelper.saveReview(reviews.get(position), new ResultCallback() {
                @Override
                public void onFailure(Exception e) {
                    AppUtils.showToast(context, R.string.report_fail);
                    progress.dismiss();
                }

                @Override
                public void onSuccess() {
                    recordDownVote(reviews.get(position), 1);
                    if (context instanceof RecipeReviewsActivity) {
                        ((RecipeReviewsActivity) context).removeReviewAt(position);
                    }
                    AppUtils.showToast(context, R.string.report_item_success);
                    progress.dismiss();

                }
            });
        }
    }

    /**
     * OK continues in onReportUserConfirmed, and Cancel only dismisses the dialog.
     */
    private void confirmReportUser(int position) {
        if (AppUtils.checkNetwork(context, true)) {
            new AlertDialog.Builder(context)
                    .setMessage(R.string.report_user_message)
                    .setPositiveButton(R.string.ok_title_case, (dialogInterface, i)
                            -> onReportUserConfirmed(position, dialogInterface, i))
                    .setNegativeButton(R.string.cancel_title_case, (dialogInterface, i)
                            -> dismissDialog(dialogInterface, i))
                    .show();
        }
    }

    /**
     * Status -1 highlights thumb-down, 1 highlights thumb-up, and 0 highlights neither; any other
     * value leaves the icons unchanged.
     */
    private void updateVoteIcons(ReviewHolder holder, int voteStatus) {
        switch (voteStatus) {
            case -1:
                holder.voteUpImage.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.icn_thumb_up));
                holder.voteDownImage.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.icn_thumb_down_selected));
                break;
            case 1:
                holder.voteUpImage.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.icn_thumb_up_selected));
                holder.voteDownImage.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.icn_thumb_down));
                break;
            case 0:
                holder.voteUpImage.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.icn_thumb_up));
                holder.voteDownImage.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.icn_thumb_down));
                break;
        }
    }

    /**
     * Stores a local RecipeViewRecord on a new single-thread executor so the database write runs
     * off the UI thread. A zero userUid falls back to the review's createdAt, and an email without
     * text falls back to the user id; submitVote uses the same fallbacks.
     */
    private void recordUpVote(Review review, int submittedVoteStatus) {
        RecipeViewRecord localRecord = new RecipeViewRecord();
        localRecord.setRecipeId(review.getRecipeId());

        localRecord.setUpVote(submittedVoteStatus);
        long userUid = review.getUserUid();
        localRecord.setUserUid(userUid == 0 ? review.getCreatedAt() : userUid);
        String userKey = review.getEmail();
        localRecord.setUserKey(!AppUtils.hasText(userKey) ? review.getUserId() : userKey);
        Executors.newSingleThreadExecutor().execute(() -> persistUpVote(localRecord));
    }

    /**
     * Same as recordUpVote, except the status goes into the down-vote field.
     */
    private void recordDownVote(Review review, int submittedVoteStatus) {
        RecipeViewRecord localRecord = new RecipeViewRecord();
        localRecord.setRecipeId(review.getRecipeId());
        localRecord.setDownVote(submittedVoteStatus);
        long userUid = review.getUserUid();
        localRecord.setUserUid(userUid == 0 ? review.getCreatedAt() : userUid);
        String userKey = review.getEmail();
        localRecord.setUserKey(!AppUtils.hasText(userKey) ? review.getUserId() : userKey);
        Executors.newSingleThreadExecutor().execute(() -> persistDownVote(localRecord));
    }


    /**
     * finalStatus is the review's current state (-1 down, 1 up, 0 none). The counter changes for
     * up and down are each +1, -1 or 0, and submittedVoteStatus is the new state. Pressing the
     * active button clears it, and pressing the other one switches. E.g. status 1 with a down
     * press gives up -1, down +1, new status -1; status 1 with an up press gives up -1, down 0,
     * new status 0. An unknown status sends all zeros.
     */
    final void submitVote(final boolean isUpVote, final int position, final ReviewHolder holder
            , final int finalStatus) {
        int globalVoteUp;
        int globalVoteDown;
        int submittedVoteStatus;
        switch (finalStatus) {
            case -1:
                globalVoteUp = isUpVote ? 1 : 0;
                globalVoteDown = -1;
                submittedVoteStatus = isUpVote ? 1 : 0;
                break;
            case 1:
                globalVoteUp = -1;
                globalVoteDown = isUpVote ? 0 : 1;
                submittedVoteStatus = isUpVote ? 0 : -1;
                break;
            case 0:
                globalVoteUp = isUpVote ? 1 : 0;
                globalVoteDown = isUpVote ? 0 : 1;
                submittedVoteStatus = isUpVote ? 1 : -1;
                break;
            default:
                globalVoteUp = 0;
                globalVoteDown = 0;
                submittedVoteStatus = 0;
                break;
        }
        // Identity fallbacks match recordUpVote and recordDownVote: a zero userUid becomes
        // createdAt, and an email without text becomes the user id.
        long userUid = reviews.get(position).getUserUid();
        userUid = userUid == 0 ? reviews.get(position).getCreatedAt() : userUid;
        String userKey = reviews.get(position).getEmail();
        userKey = !AppUtils.hasText(userKey) ? reviews.get(position).getUserId() : userKey;

        FirestoreHelper.submitReviewVote(reviews.get(position).getRecipeId()
                , reviews.get(position).getUserId(), userKey, userUid
                , globalVoteUp, globalVoteDown, submittedVoteStatus
                , new ReviewVoteResultCallback() {
                    @Override
                    public void onVoteFailed(Exception exception) {
                        exception.printStackTrace();
                    }

                    @Override
                    public void onVoteResult(int upVotes, int downVotes) {
                        if (context != null) {
                            System.out.println("Final vote count on UI, up:" + upVotes + ", down:" + downVotes);
                            reviews.get(position).setUpVotes(upVotes > 0 ? upVotes : 0);
                            holder.voteUpCount.setText(upVotes > 0 ? AppUtils.formatCompactNumber(upVotes) : "0");
                            reviews.get(position).setDownVotes(downVotes > 0 ? downVotes : 0);
                            holder.voteDownCount.setText(downVotes > 0 ? AppUtils.formatCompactNumber(downVotes) : "0");
                            reviews.get(position).setVoteStatus(submittedVoteStatus);

                            recordUpVote(reviews.get(position), submittedVoteStatus);

                            updateVoteIcons(holder, submittedVoteStatus);
                        }
                    }
                });
    }

    /**
     * Fills one row from the review at position. Review text shows only when it is non-blank and
     * the type is 0, 1 or 2; otherwise the text view is set empty. Type 1 shows the guest sign-in
     * label instead of a user name. A null entry skips all of this, but the last-row margin below
     * still applies.
     */
    public void bindReview(final ReviewHolder holder, final int position) {
        if (reviews.get(position) != null) {
            String reviewText = "";
            if (reviews.get(position).getReviewText() != null &&
                    reviews.get(position).getReviewText().trim().length() > 0) {
                if (reviews.get(position).getReviewType() == 0 ||
                        reviews.get(position).getReviewType() == 2) {
                    reviewText = reviews.get(position).getReviewText();
                } else if (reviews.get(position).getReviewType() == 1) {
                    reviewText = reviews.get(position).getReviewText();
                }
            }
            holder.reviewText.setText(reviewText);
            AppUtils.setRatingBarColor(context, holder.ratingBar, reviews.get(position).getRating());
            holder.ratingBar.setRating(reviews.get(position).getRating());
            Timestamp stamp = new Timestamp(reviews.get(position).getCreatedAt());
            holder.dateText.setText(dateFormat.format(stamp));
            if (reviews.get(position).getReviewType() == 1) {
                holder.userNameText.setText(context.getString(R.string.sign_in_guest_text));
            } else {
                holder.userNameText.setText(reviews.get(position).getUserName());
            }
            loadUserImage(holder.userImage, reviews.get(position));
            updateVoteIcons(holder, reviews.get(position).getVoteStatus());
            // Counts of 0 or below show as "0"; positive counts go through formatCompactNumber.
            try {
                int upVotes = reviews.get(position).getUpVotes();
                int downVotes = reviews.get(position).getDownVotes();
                holder.voteUpCount.setText(upVotes > 0 ? AppUtils.formatCompactNumber(upVotes) : "0");
                holder.voteDownCount.setText(downVotes > 0 ? AppUtils.formatCompactNumber(downVotes) : "0");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // These listeners capture this bind's position and act on the list entry at that index
            // when clicked.
            holder.voteUpImage.setOnClickListener(v -> onVoteUpClick(holder, position, v));
            holder.voteDownImage.setOnClickListener(v -> onVoteDownClick(holder, position, v));
            holder.optionLayout.setOnClickListener(v -> showOptionsMenu(position, v));
        }

        // The last row gets a bottom margin of 20 pixels, as setMargins takes pixels; e.g. with 5
        // reviews, position 4 gets it.
        if (position >= reviews.size() - 1) {
            ViewGroup.MarginLayoutParams marginLayoutParams =
                    (ViewGroup.MarginLayoutParams) holder.reviewCard.getLayoutParams();
            marginLayoutParams.setMargins(0, 0, 0, 20);
            holder.reviewCard.requestLayout();
        }

    }

    @Override
    public ReviewAdapter.ReviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.one_item_recipe_review, parent, false);

        return new ReviewHolder(view);
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReviewHolder reviewHolder = (ReviewHolder) holder;
        bindReview(reviewHolder, position);
    }

    /**
     * The up and down badges use the same inner ids badge_image and badge_counter, so each lookup
     * is scoped to its own badge view. voteUpImage and voteDownImage are package-visible so the
     * vote callbacks can disable them during the press animation.
     */
    public class ReviewHolder extends RecyclerView.ViewHolder {

        private final TextView reviewText;
        private final TextView dateText;
        private final TextView userNameText;
        private final RatingBar ratingBar;
        private final ImageView userImage;
        private final CardView reviewCard;
        private final RelativeLayout optionLayout;

        final ImageView voteUpImage;
        private final TextView voteUpCount;
        final ImageView voteDownImage;
        private final TextView voteDownCount;

        public ReviewHolder(View itemView) {
            super(itemView);
            reviewText = itemView.findViewById(R.id.user_review);
            dateText = itemView.findViewById(R.id.review_date);
            userNameText = itemView.findViewById(R.id.user_name);
            ratingBar = itemView.findViewById(R.id.user_rate);
            userImage = itemView.findViewById(R.id.user_image);
            reviewCard = itemView.findViewById(R.id.review_card);
            optionLayout = itemView.findViewById(R.id.rl_option_item);

            View upView = itemView.findViewById(R.id.vote_up_badge);
            voteUpImage = upView.findViewById(R.id.badge_image);
            voteUpCount = upView.findViewById(R.id.badge_counter);

            View downView = itemView.findViewById(R.id.vote_down_badge);
            voteDownImage = downView.findViewById(R.id.badge_image);
            voteDownCount = downView.findViewById(R.id.badge_counter);
        }
    }


    /**
     * Handles the two report options for one row's position; unknown ids return false, so the
     * click is not consumed.
     */
    private class ReportMenuListener implements PopupMenu.OnMenuItemClickListener {
        private final int position;

        public ReportMenuListener(int position) {
            this.position = position;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.option_report_item:
                    reportReview(position);
                    return true;
                case R.id.option_report_user:
                    confirmReportUser(position);
                    return true;
                default:
                    return false;
            }
        }
    }
}
