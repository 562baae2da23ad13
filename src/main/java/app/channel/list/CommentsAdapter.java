/*
 * Binds the comments of one channel post into list rows and handles the actions on each row:
 * liking, replying, editing, and reporting a comment or its author. The adapter holds the comment
 * list, preferences and one shared progress dialog. The package's callback classes read these
 * package-visible fields directly to update a row and close dialogs when a backend call returns. A
 * like flips the local state and icon first, then sends the new state to FirestoreHelper, and
 * CommentLikeCallback writes back the count it receives. Successful reports ask a hosting
 * ActivityPostComments to drop the affected comments.
 */
package app.channel.list;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.ResultCallback;

import cc.seltavik.com.chefchili.activity.CentralizedActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.userChannel.activity.ActivityPostComments;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.bumptech.glide.Glide;
import com.ma.cc.soups.R;

import models.Comment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CommentsAdapter extends RecyclerView.Adapter {

    /**
     * Cast to CentralizedActivity for count formatting and to Activity for runOnUiThread, so it
     * must be an Activity of that kind. Package-visible so CommentLikeCallback and
     * ReportUserCallback can use it.
     */
    Context context;
    SharedPreferences prefs;
    /**
     * Raw list of Comment objects; every read casts to Comment. Click listeners and callbacks hold
     * an index into it taken at bind time.
     */
    ArrayList comments;
    private String channelId;
    private String postId;
    private OnLikeClickListener likeListener;
    private OnReplyClickListener replyListener;
    private LayoutInflater inflater;
    /**
     * One dialog shared by all rows: each like request shows it and CommentLikeCallback dismisses
     * it on success or failure.
     */
    ProgressDialog progressDialog;
    /**
     * Formats comment and reply times, given as milliseconds since the epoch.
     */
    private final SimpleDateFormat numberFormat;

    public CommentsAdapter(Context context, ArrayList comments, String channelId, String postId, SharedPreferences prefs,OnLikeClickListener likeListener,OnReplyClickListener replyListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.comments = comments;
        this.channelId = channelId;
        this.postId = postId;
        this.likeListener = likeListener;
        this.replyListener = replyListener;
        this.prefs = prefs;
        // With setCancelable(false) the user cannot dismiss the dialog while a like request is
        // still pending.
        progressDialog = new ProgressDialog(context, R.style.CircularDialogTheme);
        progressDialog.setCancelable(false);

        // The formatter is built once here and reused for every row.
        numberFormat = AppUtils.getDateTimeFormatter(context);
    }

    public interface OnLikeClickListener {
        public void onLikeAction(View v, int position);
    }

    public interface OnReplyClickListener {
        public void onReplyAction(View v, int position);
    }

    /**
     * Caches the views of one adapter_comments_item row so binding does no view lookups.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        private final ImageView profileImage;
        private final TextView userNameView;
        private final TextView commentView;
        private final TextView timeView;
        private final TextView replyButton;
        /**
         * Package-visible so CommentLikeCallback can write the new count into it.
         */
        final TextView likedCountView;
        private final ImageView likeIcon;
        private final LinearLayout replyLayout;
        private final ImageView replyProfileImage;
        private final TextView replyUserNameView;
        private final TextView replyCommentView;
        private final TextView replyTimeView;
        private final ImageView editIcon;
        private final RelativeLayout optionLayout;

        public CommentViewHolder(View itemView) {
            super(itemView);
            this.profileImage = (ImageView) itemView.findViewById(R.id.iv_user_profile_image);
            this.userNameView = (TextView) itemView.findViewById(R.id.tv_user_name_comment);
            this.commentView = (TextView) itemView.findViewById(R.id.tv_user_comment);
            this.timeView = (TextView) itemView.findViewById(R.id.tv_comment_time);
            this.replyButton = (TextView) itemView.findViewById(R.id.tv_reply);
            this.likedCountView = (TextView) itemView.findViewById(R.id.tv_comment_liked_count);
            this.likeIcon = (ImageView) itemView.findViewById(R.id.iv_like_comment);

            // Reply visibility is decided once when the holder is created, not on each bind: the
            // button shows only when channelId equals the signed-in user's id.
            if (channelId.equalsIgnoreCase(FirestoreHelper.getCurrentUserId())){
                replyButton.setVisibility(View.VISIBLE);
            } else {
                replyButton.setVisibility(View.GONE);
            }
            this.replyLayout = (LinearLayout) itemView.findViewById(R.id.ll_reply_main_layout);
            this.replyProfileImage = (ImageView) itemView.findViewById(R.id.iv_user_profile_image_reply);
            this.replyUserNameView = (TextView) itemView.findViewById(R.id.tv_user_name_comment_reply);
            this.replyCommentView = (TextView) itemView.findViewById(R.id.tv_user_comment_reply);
            this.replyTimeView = (TextView) itemView.findViewById(R.id.tv_comment_time_reply);
            this.editIcon = (ImageView) itemView.findViewById(R.id.iv_edit_comment);
            this.optionLayout = (RelativeLayout) itemView.findViewById(R.id.rl_option_item);
        }
    }

    /**
     * The listener captures this position and holder; bindComment calls this on every bind, so a
     * reused holder is pointed at its current position.
     */
    public void bindLikeClick(CommentViewHolder holder, int position) {
        holder.likeIcon.setOnClickListener(view -> onLikeClicked(position, holder, view));
    }

    /** @noinspection deprecation*/
    private void onLikeClicked(int position, CommentViewHolder holder, View view) {
        // With no network the method stops here, before any local state or icon changes.
        if (!AppUtils.checkNetwork(context, true)) return;
        // Liking your own comment ends in a toast, and so does any like by an anonymous user;
        // neither sends a request or shows the dialog.
        if (!((Comment) comments.get(position)).getUserId().equalsIgnoreCase(FirestoreHelper.getCurrentUserId())) {
            if (FirestoreHelper.isAnonymousUser()) {
                AppUtils.showToast(context, R.string.cannot_like_comment_guest_user);
                return;
            }

            // The dialog stays up until CommentLikeCallback dismisses it.
            progressDialog.show();
            //Check previous status of like button
            if (((Comment) comments.get(position)).isLiked()) {
                AnalyticsTracker.getInstance(context).logEvent("Post comment like removed by me");
                ((Comment) comments.get(position)).setLiked(false);
                holder.likeIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_like_unfill));
            } else {
                AnalyticsTracker.getInstance(context).logEvent("Post comment liked by me");
                ((Comment) comments.get(position)).setLiked(true);
                holder.likeIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_like_fill));
                // Only a new like, not an unlike, subscribes to the topic and notifies the
                // comment's author.
                FcmIntentService.subscribeTopic(FirestoreHelper.getCurrentUserId());
                String mUserName = "";
                // Name fallback: with channel_status set, the saved channel name, then the display
                // name, then the localized "someone" text; without it, the display name and then
                // that text. Null and empty are both treated as missing.
                if (prefs.getBoolean("channel_status", false)) {
                    mUserName = prefs.getString("my_channel_name", "");
                    if (mUserName == null || mUserName.equalsIgnoreCase("")) {
                        mUserName = FirestoreHelper.getUserDisplayName(context);
                        if (mUserName == null || mUserName.equalsIgnoreCase("")) {
                            mUserName = context.getResources().getString(R.string.text_someone);
                        }
                    }
                } else {
                    mUserName = FirestoreHelper.getUserDisplayName(context);
                    if (mUserName == null || mUserName.equalsIgnoreCase("")) {
                        mUserName = context.getResources().getString(R.string.text_someone);
                    }
                }
                // The message is "Like Comment@" followed by the chosen name.
                String message = "Like Comment@" + mUserName;
                FcmIntentService.sendTopicNotification(context, "Post Like Comment Reply", message, ((Comment) comments.get(position)).getUserId(), prefs);
            }
            // Sends the comment author, comment id, the current user id twice, the count before
            // this click and the new liked state; the callback gets the same position and holder
            // to update the row.
            FirestoreHelper.likeComment(channelId, postId, ((Comment) comments.get(position)).getUserId(), ((Comment) comments.get(position)).getCommentId(),FirestoreHelper.getCurrentUserId(), ((Comment) comments.get(position)).getLikeCount(), FirestoreHelper.getCurrentUserId(), ((Comment) comments.get(position)).isLiked(), new CommentLikeCallback(this, position, holder));

        } else {
            AppUtils.showToast(context, R.string.cannot_like_your_own_comment);
        }
    }



    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * Fills every view of a row from the comment at position and reinstalls all click listeners.
     * Each visibility and image branch sets both outcomes, so nothing carries over from a comment
     * the holder showed before.
     */
    public void bindComment(final CommentViewHolder holder, final int position) {

        String usename, userMessage, likedCount;

            usename = ((Comment) comments.get(position)).getUserName();
            userMessage = ((Comment) comments.get(position)).getCommentText();

            holder.userNameView.setText(usename);
            holder.commentView.setText(userMessage);
            // formatCompactNumber comes from CentralizedActivity, hence the cast of context.
            likedCount = ((CentralizedActivity) context).formatCompactNumber(((Comment) comments.get(position)).getLikeCount());
            if (!likedCount.equalsIgnoreCase("0")) {
                holder.likedCountView.setText(likedCount);
            } else {
                holder.likedCountView.setText("");
            }
            if (((Comment) comments.get(position)).isLiked()) {
                holder.likeIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_like_fill));
            } else {
                holder.likeIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_like_unfill));
            }

            // the comment id holds its creation time in milliseconds
            String timestamp = ((Comment) comments.get(position)).getCommentId();
            // If the comment id is not a number, the parse fails, the stack trace is printed and
            // the time stays 0, so the row shows the epoch instant.
            long msTime = 0;
            try {
                msTime = Long.parseLong(timestamp);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // The long is taken as milliseconds since the epoch.
            holder.timeView.setText(numberFormat.format(msTime));

            // Your own comment shows the edit icon and hides the options menu. Another user's
            // comment hides the edit icon and shows the options (report) menu only to
            // non-anonymous users.
            if (((Comment) comments.get(position)).getUserId().equalsIgnoreCase(FirestoreHelper.getCurrentUserId())) {
            holder.editIcon.setVisibility(View.VISIBLE);
            holder.optionLayout.setVisibility(View.GONE);
        } else {
            holder.editIcon.setVisibility(View.GONE);
            if (!FirestoreHelper.isAnonymousUser()) {
                holder.optionLayout.setVisibility(View.VISIBLE);
            } else {
                holder.optionLayout.setVisibility(View.GONE);
            }
        }

            // All profile images are looked up under user_contribution/channel_media/ by the image
            // name stored on the comment.
            com.google.firebase.storage.StorageReference storageRef = GlobalApplication.getLazyStorage().getReference();


            // For your own comment the image is fetched only when channel_status or
            // channel_repost_status is set in prefs. For others it is fetched only when the image
            // name is non-null and non-empty. Otherwise the default user drawable is shown.
            if (((Comment) comments.get(position)).getUserId().equalsIgnoreCase(FirestoreHelper.getCurrentUserId())) {
                if (prefs.getBoolean("channel_status", false) || prefs.getBoolean("channel_repost_status", false)) {
                    // The download URL resolves asynchronously; a failure is only logged.
                    storageRef.child("user_contribution/channel_media/"+ ((Comment) comments.get(position)).getImageName()).getDownloadUrl().addOnSuccessListener(uri -> loadProfileImage(holder, uri)).addOnFailureListener(CommentsAdapter::logImageError);
                } else {
                    holder.profileImage.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.user));
                }
            } else {
                if (((Comment)comments.get(position)).getImageName() != null && !((Comment)comments.get(position)).getImageName().equalsIgnoreCase("")) {
                    storageRef.child("user_contribution/channel_media/"+ ((Comment)comments.get(position)).getImageName()).getDownloadUrl().addOnSuccessListener(uri -> loadChannelImage(holder, uri)).addOnFailureListener(CommentsAdapter::logReplyImageError);
                } else {
                    holder.profileImage.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.user));
                }
            }


            // A reply exists when the reply text is non-empty. Its name, text, time (with the same
            // 0 fallback) and image are filled in; otherwise the whole reply block is hidden.
            if (!((((Comment) comments.get(position)).getReplyText()).equalsIgnoreCase(""))) {
                holder.replyLayout.setVisibility(View.VISIBLE);
                holder.replyUserNameView.setText(((Comment) comments.get(position)).getReplyUserName());
                holder.replyCommentView.setText(((Comment) comments.get(position)).getReplyText());
                msTime = 0;
                try {
                    msTime = Long.parseLong(((Comment) comments.get(position)).getReplyTime());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                holder.replyTimeView.setText(numberFormat.format(msTime));
                // Loads the reply author's image into replyProfileImage, separate from the
                // commenter's image.
                storageRef.child("user_contribution/channel_media/"+ ((Comment) comments.get(position)).getReplyImageName()).getDownloadUrl().addOnSuccessListener(uri -> loadReplyProfileImage(holder, uri)).addOnFailureListener(CommentsAdapter::logReplyUserImageError);
            } else {
                holder.replyLayout.setVisibility(View.GONE);
            }

            // Both handlers pass the position bound here to the listeners given to the
            // constructor; the hosting screen decides what reply and edit do.
            holder.replyButton.setOnClickListener(view -> onReplyClicked(position, view));

            holder.editIcon.setOnClickListener(view->{
                onEditClicked(position,view);
            });
            bindLikeClick(holder, position);

        // Only reachable when the options layout is visible, which excludes your own comments and
        // anonymous users.
        holder.optionLayout.setOnClickListener(view -> showOptionsMenu(position, view));


    }

    /**
     * Ids equal positions, so an id stays with a position and not with a comment when the list
     * changes.
     */
    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = inflater.inflate(R.layout.adapter_comments_item, parent, false);
        final CommentViewHolder holder = new CommentViewHolder(view);
        return holder;
    }

    /**
     * Every position is its own view type, so RecyclerView only reuses a holder for the same
     * position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override

    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        bindComment((CommentViewHolder) viewHolder, position);
    }

    private void onReplyClicked(int position, View view) {
        likeListener.onLikeAction(view, position);
    }
    private void onEditClicked(int position, View view) {
        replyListener.onReplyAction(view, position);
    }

    /**
     * Load the profile image
     *
     * @param holder holder
     * @param uri    icon to be loaded
     */
    private void loadProfileImage(CommentViewHolder holder, Uri uri) {
        try {
            // Glide.with throws IllegalArgumentException for a destroyed activity, which can
            // happen because this runs after an asynchronous URL lookup; the catch drops the load.
            Glide.with(context).load(uri).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC).skipMemoryCache(false).into(holder.profileImage);

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * print image download fail message
     *
     * @param exception exception
     */
    private static void logImageError(Exception exception) {
        System.out.println("Channels : Image file download fail : "
                + exception.toString());
        exception.printStackTrace();
    }

    /**
     * Load the commenter's profile image
     *
     * @param holder holder
     * @param uri    icon to be loaded
     */
    private void loadChannelImage(CommentViewHolder holder, Uri uri) {
        try {
            // Same load as loadProfileImage, used for other users' comments.
            Glide.with(context).load(uri).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC).skipMemoryCache(false).into(holder.profileImage);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * print image download fail message
     *
     * @param exception exception
     */
    private static void logReplyImageError(Exception exception) {
        System.out.println("Channels : Image file download fail : "
                + exception.toString());
        exception.printStackTrace();
    }

    /**
     * Load the reply author's profile image
     *
     * @param holder holder
     * @param uri    icon to be loaded
     */
    private void loadReplyProfileImage(CommentViewHolder holder, Uri uri) {
        try {
            // Targets the reply avatar, not the commenter's.
            Glide.with(context).load(uri).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC).skipMemoryCache(false).into(holder.replyProfileImage);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * print image download fail message
     *
     * @param exception exception
     */
    private static void logReplyUserImageError(Exception exception) {
        System.out.println("Channels : Image file download fail : "
                + exception.toString());
        exception.printStackTrace();
    }

    /**
     * Shows the report popup for one comment with icons visible. MenuPopupHelper displays the
     * PopupMenu's menu because PopupMenu alone hides item icons; item clicks still reach the
     * listener set on popupMenu.
     */
    private void showOptionsMenu(int position, View view) {
        PopupMenu popupMenu = new PopupMenu(context, view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_report_option, popupMenu.getMenu());
        // The first item of menu_report_option is retitled and given an icon here rather than in
        // the menu resource.
        popupMenu.getMenu().getItem(0).setTitle(R.string.report_user_comment);
        popupMenu.getMenu().getItem(0).setIcon(R.drawable.icn_report_comment_icon);
        MenuPopupHelper iconPopup = new MenuPopupHelper(context, (MenuBuilder) popupMenu.getMenu(), view);
        iconPopup.setForceShowIcon(true);
        popupMenu.setOnMenuItemClickListener(new OptionMenuClickListener(position));
        iconPopup.show();


    }

    /**
     * Maps the two report entries to their actions for the position captured when the menu opened.
     * Any other item returns false, leaving it unhandled.
     */
    private class OptionMenuClickListener implements PopupMenu.OnMenuItemClickListener {
        private final int position;

        public OptionMenuClickListener(int position) {
            this.position = position;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            switch (menuItem.getItemId()) {

                case R.id.option_report_item:
                    reportComment(position);
                    return true;
                case R.id.option_report_user:
                    confirmReportUser(position);
                    return true;
                default:
            }
            return false;
        }
    }

    /**
     * Asks for confirmation before reporting the comment's author
     *
     * @param position position of comment
     */
    private void confirmReportUser(final int position) {
        // Network is checked before the confirmation dialog appears and again in reportUser, since
        // time can pass while the dialog is open.
        if (AppUtils.checkNetwork(context, true)) {

            new AlertDialog.Builder(context).setMessage(R.string.report_user_message)
                    .setPositiveButton(R.string.ok_title_case, (dialog, which) -> reportUser(position, dialog, which))
                    .setNegativeButton(R.string.cancel_title_case, (dialog, which) -> dismissDialog(dialog, which))
                    .show();
        }
    }

    /**
     * user report method
     *
     * @param position position of selected comment
     * @param dialog   dialog
     * @param which    which
     */
    private void reportUser(int position, DialogInterface dialog, int which) {
        if (AppUtils.checkNetwork(context, true)) {
            String userId = ((Comment) comments.get(position)).getUserId();
            // Both ids come from the comment author, so the report target and reportedId match.
            // The fallback only applies when the id has no text.
            String reportedId = ((Comment) comments.get(position)).getUserId();
            if (!AppUtils.hasText(reportedId)) {
                reportedId = userId;
            }
            if (reportedId != null) {
                // The same timestamp goes to the backend and to the callback, so the locally saved
                // report carries the time that was sent.
                long timestamp = System.currentTimeMillis();
                final String id = reportedId;
                final String finalUserId = userId;
                final ProgressDialog progress = new ProgressDialog(context);
                progress.setMessage(context.getString(R.string.report_progress));
                progress.show();

                // On success ReportUserCallback saves the reported ids locally and asks the
                // hosting screen to remove their comments.
                FirestoreHelper.reportUser(id, finalUserId, timestamp, new ReportUserCallback(this, id, timestamp, finalUserId, progress));

            }

        }
        // The confirmation dialog closes in every case, including when there is no network.
        dialog.dismiss();
    }

    /**
     * Dismiss the dialog
     *
     * @param dialog  dialog
     * @param which   which
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Reports one comment by id together with its channel, post, author and the reporting user.
     * Both outcomes are posted to the UI thread before touching the dialog or showing toasts.
     */
    private void reportComment(int position) {
        final ProgressDialog progress = new ProgressDialog(context);
        progress.setMessage(context.getString(R.string.report_progress));
        progress.show();
        FirestoreHelper.reportComment(((Comment) comments.get(position)).getCommentId(), channelId, postId,
                ((Comment) comments.get(position)).getUserId(), FirestoreHelper.getCurrentUserId(), new ResultCallback() {
                    @Override
                    public void onFailure(Exception e) {
                        ((Activity) context).runOnUiThread(() -> showReportFailure(progress));
                    }

                    @Override
                    public void onSuccess() {

                        ((Activity) context).runOnUiThread(() -> showReportSuccess(progress, position));
                    }
                });
    }

    /**
     * Removal only happens when the host is ActivityPostComments, and uses the position captured
     * when the menu was opened.
     */
    private void showReportSuccess(ProgressDialog progress, int position) {
        AppUtils.showToast(context, R.string.report_item_success);
        progress.dismiss();
        if (context instanceof ActivityPostComments) {
            ((ActivityPostComments) context).removeComment(position);
        }
    }

    private void showReportFailure(ProgressDialog progress) {
        AppUtils.showToast(context, R.string.report_fail);
        progress.dismiss();
    }

}
