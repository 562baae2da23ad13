/*
 * Shows a list of channels as cards, each with a name, owner, follower count, two photos fetched
 * from Firebase Storage and a follow button. Binding fills a card from the ChannelInfo at its
 * position and wires two taps. Tapping the card plays a press animation whose listener opens the
 * channel screen. Tapping the follow button sends a follow or unfollow request whose callbacks
 * update the item and the card. The openReady and followReady flags, shared with those listener
 * classes, ignore a second open or follow while one is pending, and one progress dialog stays up
 * until a follow request settles.
 */
package app.channel.list;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.activity.CentralizedActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.userChannel.activity.Channel;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.firebase.storage.StorageReference;
import com.ma.cc.soups.R;

import models.ChannelInfo;

import java.util.ArrayList;
import java.util.List;

public class AllChannelsAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    /**
     * Every URL resolved by the first lookup in bindChannel is appended here, once per successful
     * download, including repeats when the same card is rebound.
     */
    private ArrayList coverUris = new ArrayList();
    private ArrayList profileUris = new ArrayList();
    /**
     * Holds ChannelInfo items and is the caller's own list, assigned rather than copied, so
     * addChannels and clearChannels change it for the caller too.
     */
    ArrayList channels;
    /**
     * Last follower count returned by a follow request; FollowRequestCallback writes it and shows
     * it on the card.
     */
    int followerCount;
    Activity activity;
    /**
     * One dialog for the whole adapter, shown when a follow request starts and dismissed by
     * FollowRequestCallback on failure or by the sync callbacks after success; it is not
     * cancelable, so the user waits for the outcome.
     */
    ProgressDialog progressDialog;
    /**
     * False while a follow request is pending; followChannel ignores taps until a callback sets it
     * back to true.
     */
    boolean followReady = true;
    /**
     * False from a card tap until ChannelClickAnimationListener opens the channel screen, so a
     * second tap during the 400 ms animation does nothing.
     */
    boolean openReady = true;
    SharedPreferences prefs;
    Context context;

    /**
     * The context is later cast to CentralizedActivity and to Channel, so it must be an activity
     * of both types; prefs is read by FollowSyncCallback to pick the notification sender name.
     */
    public AllChannelsAdapter(Context context, Activity activity, ArrayList channels) {
        this.context = context;
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.channels = channels;
        progressDialog = new ProgressDialog(context, R.style.CircularDialogTheme);
        progressDialog.setCancelable(false);
        prefs = GlobalApplication.getPreferences(context);
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.all_channels_card_item, viewGroup, false);
        return new ChannelViewHolder(view);
    }

    /**
     * Text and placeholder backgrounds are set at once, while the two photo URL lookups finish
     * later and hand their results to Glide; the click listeners capture this position, and the
     * callbacks they start index channels with it.
     */
    public void bindChannel(ChannelViewHolder channelViewHolder, int position) {

        channelViewHolder.setIsRecyclable(true);
        channelViewHolder.channelName.setText(((ChannelInfo) channels.get(position)).getChannelName());
        channelViewHolder.userName.setText(context.getResources().getString(R.string.text_by_small_case) + " " + ((ChannelInfo) channels.get(position)).getUserName());
        // The hosting activity formats the count compactly here, while FollowRequestCallback later
        // writes the raw count.
        String followerString = ((CentralizedActivity)context).formatCompactNumber(((ChannelInfo) channels.get(position)).getFollowerCount());
        channelViewHolder.followersText.setText(followerString + " " + context.getResources().getString(R.string.followers_text));
        // Placeholders are reset on every bind, so a recycled card shows them until its own
        // downloads finish.
        channelViewHolder.coverImage.setBackground(AppCompatResources.getDrawable(context, R.drawable.home_login_card_bg));
        channelViewHolder.profileImage.setBackground(AppCompatResources.getDrawable(context, R.drawable.taste_bud_tags));
        updateFollowButton(channelViewHolder, ((ChannelInfo) channels.get(position)).isFollowing());

        StorageReference storageReference = GlobalApplication.getLazyStorage().getReference();
        // Both paths sit under the channel_media folder; the reference built from
        // getProfilePhotoPath feeds loadCoverPhoto, and the one from getCoverPhotoPath feeds
        // loadProfilePhoto.
        StorageReference coverRef = storageReference.child("user_contribution/channel_media/" + ((ChannelInfo) channels.get(position)).getProfilePhotoPath());
        StorageReference profileRef = storageReference.child("user_contribution/channel_media/" + ((ChannelInfo) channels.get(position)).getCoverPhotoPath());
        // A failed lookup only logs, leaving the placeholder background in place.
        coverRef.getDownloadUrl()
                .addOnSuccessListener(uri -> loadCoverPhoto(channelViewHolder, uri))
                .addOnFailureListener(AllChannelsAdapter::logCoverError);

        profileRef.getDownloadUrl()
                .addOnSuccessListener(uri -> loadProfilePhoto(channelViewHolder, uri))
                .addOnFailureListener(AllChannelsAdapter::logProfileError);

        channelViewHolder.cardLayout.setOnClickListener(view -> animateAndOpen(position, view));
        channelViewHolder.followCard.setOnClickListener(view -> followChannel(position, channelViewHolder, view));
    }

    /**
     * Loads into profileImage; Glide.with can throw IllegalArgumentException for a destroyed
     * activity, so a download that finishes after the screen closes is caught instead of crashing.
     */
    private void loadCoverPhoto(ChannelViewHolder channelViewHolder, Uri uri) {
        coverUris.add(uri);
        try {
            Glide.with(context)
                    .load(uri)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .skipMemoryCache(false)
                    .into(channelViewHolder.profileImage);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private static void logCoverError(Exception exception) {
        System.out.println("Channels : Image file doanload fail : " + exception.toString());
        exception.printStackTrace();
    }

    /**
     * Loads into coverImage, guarded against a destroyed activity the same way as loadCoverPhoto.
     */
    private void loadProfilePhoto(ChannelViewHolder channelViewHolder, Uri uri) {
        profileUris.add(uri);
        try {
            Glide.with(context)
                    .load(uri)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .skipMemoryCache(false)
                    .into(channelViewHolder.coverImage);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private static void logProfileError(Exception exception) {
        System.out.println("Channels : Image file doanload fail : " + exception.toString());
        exception.printStackTrace();
    }

    /**
     * Both taps first collapse search and hide the info panel; the open runs only if the network
     * check passes and no other open is pending.
     */
    private void animateAndOpen(int position, View view) {
        ((Channel)context).collapseSearch();
        ((Channel)context).hideInfoPanel();

        if (AppUtils.checkNetwork(context, true)){

            if (openReady){
                try {
                    openReady = false;
                    // Shrinks the card to 90% and back on both axes as press feedback.
                    ObjectAnimator s_xAnim = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f, 0.9f, 1.0f);
                    ObjectAnimator s_YAnim = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f, 0.9f, 1.0f);
                    AnimatorSet animSet = new AnimatorSet();
                    animSet.playTogether(s_xAnim, s_YAnim);
                    // The channel screen is opened once the press animation ends
                    animSet.addListener(new ChannelClickAnimationListener(this, position));
                    animSet.setDuration(400);
                    animSet.setInterpolator(new AccelerateInterpolator(1.0f));
                    animSet.start();

                } catch (IndexOutOfBoundsException e){
                    e.printStackTrace();
                    openReady = true;
                }
            }

        }
    }

    /**
     * Passes the item's current following state with the request; FollowRequestCallback flips that
     * flag once the request succeeds.
     */
    private void followChannel(int position, ChannelViewHolder channelViewHolder, View view) {
        ((Channel)context).collapseSearch();
        ((Channel)context).hideInfoPanel();
        if (AppUtils.checkNetwork(context, true)){
            // Guest users are not allowed to follow channels
            if (FirestoreHelper.isAnonymousUser()){
                AppUtils.showToast(context, R.string.cannot_follow_channel_guest_user);
            } else {
                if (followReady){
                    // The dialog and the flag are set before the request goes out, so a second tap
                    // is ignored until FollowRequestCallback.onFailure or a sync callback releases
                    // them.
                    progressDialog.show();
                    followReady = false;
                    FirestoreHelper.updateFollowStatus(
                            activity,
                            ((ChannelInfo) channels.get(position)).getUserId(),
                            ((ChannelInfo) channels.get(position)).isFollowing(),
                            new FollowRequestCallback(this, position, channelViewHolder)
                    );
                }
            }
        }
    }

    /**
     * Called both when binding and from FollowRequestCallback, so the label and color come from
     * the same isFollowing value on both paths.
     */
    final void updateFollowButton(ChannelViewHolder channelViewHolder, boolean isFollowing) {
        if (isFollowing) {
            channelViewHolder.followText.setText(R.string.text_unfollow);
            channelViewHolder.followButtonBg.setBackgroundColor(ContextCompat.getColor(context, R.color.unfollow_button));
            return;
        }
        channelViewHolder.followText.setText(R.string.text_follow);
        channelViewHolder.followButtonBg.setBackgroundColor(ContextCompat.getColor(context, R.color.start_channel_button_bg_color));
    }


    @Override
    public int getItemCount() {
        return this.channels.size();
    }

    /**
     * notifyDataSetChanged rebinds every visible card, which starts both photo lookups again for
     * each one.
     */
    public void addChannels(List list) {
        channels.addAll(list);
        notifyDataSetChanged();
    }

    public void clearChannels() {
        this.channels.clear();
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items are added before or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a recycled holder is reused only for the same
        // position.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindChannel(((ChannelViewHolder) holder), position);
    }

    /**
     * Holds one card's views, looked up once on creation; FollowRequestCallback keeps a holder to
     * update its button and follower text after a request.
     */
    public class ChannelViewHolder extends RecyclerView.ViewHolder{
        private ShapeableImageView coverImage;
        private ImageView profileImage;
        private TextView channelName;
        private TextView userName;
        TextView followersText;
        private RelativeLayout cardLayout;
        private CardView followCard;
        private TextView followText;
        private CardView followButtonBg;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_cover_photo);
            profileImage = itemView.findViewById(R.id.iv_profile_photo);
            channelName = itemView.findViewById(R.id.tv_channel_name);
            userName = itemView.findViewById(R.id.tv_user_name);
            followersText = itemView.findViewById(R.id.tv_followers_count);
            cardLayout = itemView.findViewById(R.id.rr_main_card_item);
            followCard = itemView.findViewById(R.id.cv_follow_channel);
            followText = itemView.findViewById(R.id.tv_follow);
            followButtonBg = itemView.findViewById(R.id.cv_inside_card_follow_unfollow);

        }
    }
}
