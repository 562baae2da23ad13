/*
 * Shows channels as RecyclerView cards, each with a name and a circle-cropped photo whose storage
 * path is first resolved to a download URL and then loaded with Glide. Tapping a card builds an
 * intent for OtherUsersChannel with the channel's ids, names and image paths, logs an analytics
 * event and plays a scale animation. PlayAnimationListener starts the activity when the animation
 * ends, first running the one-time sync in runAfterSync when the prefs flag is unset. The canOpen
 * flag, written by all three classes, drops further taps until a launch is attempted.
 */
package app.channel.list;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.activity.CentralizedActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.userChannel.activity.OtherUsersChannel;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import models.ChannelInfo;

import com.bumptech.glide.Glide;
import com.ma.cc.soups.R;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import callbacks.ResultCallback;

public class ChannelCardAdapter extends RecyclerView.Adapter {

    /**
     * Used by PlayAnimationListener and SyncCompleteCallback to start activities; the constructor
     * requires a CentralizedActivity and getCardParams casts it to Activity.
     */
    Context context;

    // data is passed into the constructor
    private ArrayList channels;
    private LayoutInflater inflater;
    private TableRow.LayoutParams cardParams;
    /**
     * Open guard: openChannel clears it before animating, and it is set back to true after a
     * launch attempt in PlayAnimationListener or SyncCompleteCallback, or when openChannel catches
     * IndexOutOfBoundsException.
     */
    boolean canOpen = true;
    /**
     * prefs holds the "is_posts_liked_already_synced" flag that PlayAnimationListener reads;
     * SyncCompleteCallback sets it through prefsEditor after a successful sync.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    // data is passed into the constructor
    public ChannelCardAdapter(Context context, ArrayList channels) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.channels = channels;

        prefs = ((CentralizedActivity) context).getPrefs(context);
        prefsEditor = prefs.edit();
    }

    /**
     * Clears the meal plan table on a new single-thread executor, then 200 ms later calls
     * syncFollowerList with the callback on the looper of the calling thread. The two are
     * scheduled independently: the sync start waits on the timer, not on the delete.
     */
    final void runAfterSync(String userId, ResultCallback callback) {
        Executor executor = Executors.newSingleThreadExecutor();

        executor.execute(new Runnable() {
            @Override
            public void run() {
                GlobalApplication.getMealPlanDao().deleteAll();
            }
        });

        // Run after 200ms
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FirestoreHelper.syncFollowerList(userId, callback);
            }
        }, 200);
    }

    /**
     * Builds the card size once and reuses it for every card. Width is the 4-column width divided
     * by 1.2, so 300 gives 250 px. The margin is the dimension in pixels divided by density and
     * truncated: 15 px at density 2.0 gives 7 px on each side.
     */
    private TableRow.LayoutParams getCardParams() {
        if (cardParams == null) {
            double columnWidth = AppUtils.getColumnWidth12((Activity) context, 4);
            int value = (int) (columnWidth / 1.2);
            cardParams = new TableRow.LayoutParams(value, ViewGroup.LayoutParams.WRAP_CONTENT);

            float margin = context.getResources().getDimension(R.dimen.margin_10_and_5) / context.getResources().getDisplayMetrics().density;
            int margin_5 = (int) margin;
            cardParams.setMargins(margin_5, margin_5, margin_5, margin_5);
        }

        return cardParams;
    }

    public class CardViewHolder extends RecyclerView.ViewHolder {
        private TextView channelName;
        private ImageView profilePhoto;
        private RelativeLayout cardContainer, photoContainer;

        public CardViewHolder(View itemView) {
            super(itemView);
            channelName = itemView.findViewById(R.id.tv_channel_name);
            profilePhoto = itemView.findViewById(R.id.iv_profile_photo);
            photoContainer = itemView.findViewById(R.id.cv_profile_photo);
            cardContainer = itemView.findViewById(R.id.rr_main_card_item);
        }
    }

    /**
     * Glide.with throws IllegalArgumentException for a destroyed activity, which can happen
     * because this runs when the asynchronous URL lookup returns; the load is then dropped.
     */
    private void loadChannelImage(CardViewHolder cardViewHolder, Uri uri) {
        try {
            Glide.with(context)
                    .load(uri)
                    .circleCrop()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC)
                    .skipMemoryCache(false)
                    .into(cardViewHolder.profilePhoto);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private static void logImageLoadError(Exception e) {
        System.out.println("Channels : Image file doanload fail : " + e.toString());
        e.printStackTrace();
    }

    /**
     * Forwards a tap on the photo to photoContainer, so both views end in openChannel.
     */
    private static void clickCardLayout(CardViewHolder cardViewHolder, View view) {
        cardViewHolder.photoContainer.performClick();
    }

    private void openChannel(int position, View view) {
        //Perform only if the event launching flag is true
        if (canOpen) {
            try {
                //Status the event is launching now
                canOpen = false;

                //Initializing the output intent
                Intent output = null;


                // Any failure here, including a bad position, is swallowed; output is then null or
                // lacks extras, the animation still plays and PlayAnimationListener passes that
                // intent to startActivity inside its own try.
                try {
                    //Sending channel details to the channel detail page via intent
                    Bundle bundle = new Bundle();
                    output = new Intent(context, OtherUsersChannel.class);
                    bundle.putString("other_users_user_id", ((ChannelInfo) channels.get(position)).getUserId());
                    bundle.putString("other_users_channel_name", ((ChannelInfo) channels.get(position)).getChannelName());
                    bundle.putString("other_users_user_name", ((ChannelInfo) channels.get(position)).getUserName());
                    bundle.putString("other_user_profile_url", ((ChannelInfo) channels.get(position)).getProfileUrl());
                    bundle.putString("other_user_cover_url", ((ChannelInfo) channels.get(position)).getCoverUrl());
                    output.putExtras(bundle);

                    //Track channel click
                    AnalyticsTracker.getInstance(context).trackEvent("user_action",
                            "channel_item_click", ((ChannelInfo) channels.get(position)).getUserId() + "_" + ((ChannelInfo) channels.get(position)).getChannelName());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //Card click animation
                ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, .9f, 1f);
                ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, .9f, 1f);
                AnimatorSet scaleDown = new AnimatorSet();
                scaleDown.playTogether(scaleDownX, scaleDownY);
                //After the anination completed launch channel detail page.
                scaleDown.addListener(new PlayAnimationListener(this, output));
                scaleDown.setDuration(400);
                scaleDown.setInterpolator(new AccelerateInterpolator(1));
                scaleDown.start();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                canOpen = true;
            }
        }
    }

    /**
     * Sets the name, then asks storage for a download URL at "user_contribution/channel_media/"
     * plus the channel's profile path; the photo loads in the success callback and failures are
     * only logged.
     */
    public void bindChannelCard(CardViewHolder cardViewHolder, int position) {
        cardViewHolder.channelName.setText(((ChannelInfo) channels.get(position)).getChannelName());

        //Load user profile image using the indicated url
        GlobalApplication.getStorage().getReference().child("user_contribution/channel_media/" + ((ChannelInfo) channels.get(position)).getProfileUrl())
                .getDownloadUrl()
                .addOnSuccessListener(uri -> loadChannelImage(cardViewHolder, uri))
                .addOnFailureListener(e -> logImageLoadError(e));

        //Card click listeners
        cardViewHolder.profilePhoto.setOnClickListener(view -> clickCardLayout(cardViewHolder, view));
        // The position from this bind is captured; getItemViewType gives each position its own
        // view type, so holders are only reused for the same position.
        cardViewHolder.photoContainer.setOnClickListener(view -> openChannel(position, view));

        cardViewHolder.cardContainer.setLayoutParams(getCardParams());
    }

    // binds the data to the CardViewHolder in each row
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindChannelCard((CardViewHolder) holder, position);
    }

    // inflates the row layout from xml when needed
    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.all_channels_home_card_item, parent, false);
        return new CardViewHolder(view);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position makes every position a distinct view type; onCreateViewHolder ignores
     * the type and inflates the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
