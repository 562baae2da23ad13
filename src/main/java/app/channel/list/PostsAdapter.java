/*
 * Binds a list of ChannelPost items into post cards: names, caption, tags, counts, like icon,
 * date, a status line with status-dependent buttons, the profile image and a media slider. Taps go
 * to the like, edit and refresh listeners, or open a repost sheet or the comments activity. The
 * context must be a CentralizedActivity, because binding and the tap handlers cast it to reach
 * preferences, number formatting and the fragment manager. Created holders are kept in a weak set
 * so pauseMedia can stop video in every slider that is still reachable.
 */
package app.channel.list;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cc.seltavik.com.chefchili.activity.CentralizedActivity;
import cc.seltavik.com.chefchili.userChannel.activity.ActivityPostComments;
import cc.seltavik.com.chefchili.userChannel.activity.OtherUsersChannel;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.soups.R;
import com.squareup.picasso.Picasso;

import models.ChannelPost;
import app.userchannel.ui.RepostMessageSheet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class PostsAdapter extends RecyclerView.Adapter<PostsAdapter.PostViewHolder> {
    private final Context context;
    private final LayoutInflater inflater;
    private final ArrayList<ChannelPost> posts;
    private final Uri profileUrl;
    private final String userId;

    /**
     * The like and edit listeners receive the position captured when the card was bound.
     */
    private final OnLikeClickListener likeListener;
    private final OnEditClickListener editListener;
    /**
     * Replaced on every bind and used later by the comment tap handler to record which card was
     * opened.
     */
    private SharedPreferences.Editor prefsEditor;
    private OnRefreshClickListener refreshListener;
    private final SimpleDateFormat dateFormat;
    private final int unusedCount = 0;
    /**
     * Backed by a WeakHashMap, so holders are held weakly and drop out once nothing else
     * references them; pauseMedia is the only reader.
     */
    private final Set<PostViewHolder> createdHolders = Collections.newSetFromMap(new WeakHashMap<>());
    /**
     * When true, the resubmit prompt shows regardless of the repost preference.
     */
    private final boolean isOwner;

    public interface OnLikeClickListener { void onLike(View view, int position); }
    public interface OnEditClickListener { void onEdit(View view, int position); }

    public interface OnRefreshClickListener { void onRefresh(View view, int position);}

    /**
     * The posts list is kept by reference, so changes the caller makes show up on the next bind
     * and in getItemCount.
     */
    public PostsAdapter(Context context, ArrayList posts, Uri oUProfileUrl, String oUUserId, boolean currentUserEqualsOtherUser, OnLikeClickListener likeListener, OnEditClickListener editListener, OnRefreshClickListener refreshListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.posts = posts;
        this.likeListener = likeListener;
        this.editListener = editListener;
        this.refreshListener = refreshListener;
        this.profileUrl = oUProfileUrl;
        this.userId = oUUserId;
        this.isOwner = currentUserEqualsOtherUser;
        dateFormat = AppUtils.getDateTimeFormatter(context);
    }

    /**
     * Forwards the tap first, then logs an analytics event for every like tap.
     */
    private void onLikeClicked(int pos, View v){
        likeListener.onLike(v, pos);
        AnalyticsTracker.getInstance(context).logEvent("Channel interaction");
    }

    private void onEditClicked(int pos, View v){
        editListener.onEdit(v, pos);
    }

    /**
     * Uses the holder's adapter position at tap time rather than the bound position;
     * getAdapterPosition gives NO_POSITION (-1) for a holder that is no longer bound. When the
     * view is null, the card's root view is passed instead, and exceptions from the listener are
     * printed and swallowed.
     */
    private void onRefreshClicked(PostViewHolder postViewHolder, View view){
        if(context instanceof OtherUsersChannel)
            ((OtherUsersChannel)context).hideSyncLayout();
        try {
            if(view!= null)
                refreshListener.onRefresh(view, postViewHolder.getAdapterPosition());
            else
                refreshListener.onRefresh(postViewHolder.itemView.getRootView(), postViewHolder.getAdapterPosition());
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the repost sheet only when the network check passes. Each repost message is turned
     * into a string with toString; if the post has no messages, null is stored under the key. The
     * sheet is shown through the CentralizedActivity's fragment manager.
     */
    private void onRepostClicked(int pos, View view){
        if(context instanceof OtherUsersChannel)
            ((OtherUsersChannel)context).hideSyncLayout();
        if(AppUtils.checkNetwork(context, true)){
            RepostMessageSheet repostBSFragment = new RepostMessageSheet();
            Bundle bundle = new Bundle();

            ArrayList<String> stringMessageList = null;
            if(((ChannelPost)posts.get(pos)).getRepostMessages()!= null) {
                stringMessageList = new ArrayList<>();
                for (int i = 0; i < ((ChannelPost)posts.get(pos)).getRepostMessages().size(); i++) {
                    stringMessageList.add(((ChannelPost)posts.get(pos)).getRepostMessages().get(i).toString());
                }
            }
            bundle.putStringArrayList("channel_repost_message_list", stringMessageList);
            bundle.putBoolean("is_for_channel", false);

            repostBSFragment.setArguments(bundle);
            repostBSFragment.show(((CentralizedActivity)context).getSupportFragmentManager(), "RepostListBottomSheet");
        }
    }

    @Override public PostsAdapter.PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PostsAdapter.PostViewHolder holder = new PostsAdapter.PostViewHolder(inflater.inflate(R.layout.adapter_users_posts_data, parent, false));
        // Recorded so pauseMedia can reach this holder's slider later.
        createdHolders.add(holder);
        return holder;
    }

    /**
     * Builds a slider without delete support: null listener and deletable false. The slider
     * appends non-null links onto the media list it receives and removes duplicates; exceptions
     * during setup are printed and ignored.
     */
    private void setupMediaPager(int position, PostViewHolder holder, ArrayList postMediaList, ArrayList postMediaLinkList){
        try{
            PostMediaSliderAdapter2 mediaSliderAdapter = new PostMediaSliderAdapter2(context, postMediaList, postMediaLinkList, null, false);
            holder.mediaPager.setAdapter(mediaSliderAdapter);
        }
        catch (NullPointerException e){
            e.printStackTrace();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets every view of one card from the post at this position and replaces all five tap
     * listeners and the slider adapter, reading preferences from the CentralizedActivity on each
     * call.
     */
    public void bindPost(PostViewHolder holder, int position) {
        SharedPreferences prefs = ((CentralizedActivity)context).getPrefs(context);
        prefsEditor = ((CentralizedActivity)context).getPrefsEditor(context);

        // The lambda captures the position at bind time.
        holder.likeButton.setOnClickListener((View v) -> {
            onLikeClicked(position, v);
        });

        // Names longer than 30 characters are shown at text size 15, in scaled pixels.
        if(posts.get(position).getChannelName().length()>30)
            holder.channelName.setTextSize(15);
        holder.channelName.setText(posts.get(position).getChannelName());
        holder.userName.setText(context.getResources().getString(R.string.text_by_small_case)+" "+posts.get(position).getUserName());

        // Tag ids [a, b] become "#A, #B", each name coming from AppUtils.getTagName; a null or
        // empty tag list leaves the string empty.
        String tags = "";
        if(posts.get(position).getTags()!=null && posts.get(position).getTags().size()!=0) {
            for (int i=0; i<posts.get(position).getTags().size(); i++) {
                if(i == 0)
                    tags = tags.concat("#").concat(AppUtils.getTagName(context, posts.get(position).getTags().get(i).toString()));
                else
                    tags = tags.concat(", ").concat("#").concat(AppUtils.getTagName(context, posts.get(position).getTags().get(i).toString()));
            }
        }

        // Language names are built here but not shown anywhere
        String languages = "";
        if(posts.get(position).getLanguages()!=null && posts.get(position).getLanguages().size()!=0) {
            for (int i=0; i<posts.get(position).getLanguages().size(); i++) {
                if(i == 0) {
                    // A code with a dash is split into language and country, e.g. "pt-BR" gives
                    // Locale("pt", "BR"), and getDisplayLanguage returns the language name in the
                    // device's default locale, such as "Portuguese" in English.
                    String langCode = posts.get(position).getLanguages().get(i).toString();
                    String langFullName;
                    if (langCode.contains("-")) {
                        String[] parts = langCode.split("-");
                        Locale locale = new Locale(parts[0], parts[1]);
                        langFullName = locale.getDisplayLanguage();
                    } else {
                        // Without a dash the whole code is the language, so "fr" gives "French" in
                        // an English locale.
                        Locale locale = new Locale(langCode);
                        langFullName = locale.getDisplayLanguage();
                    }

                    languages = languages.concat("#").concat(langFullName);
                }
                else {
                    String langCode = posts.get(position).getLanguages().get(i).toString();
                    String langFullName;
                    if (langCode.contains("-")) {
                        String[] parts = langCode.split("-");
                        Locale locale = new Locale(parts[0], parts[1]);
                        langFullName = locale.getDisplayLanguage();
                    } else {
                        Locale locale = new Locale(langCode);
                        langFullName = locale.getDisplayLanguage();
                    }

                    languages = languages.concat(", ").concat("#").concat(langFullName);
                }
            }
        }

        String caption = posts.get(position).getCaption();

        // Tags are only shown for a fixed set of user ids
        if((!userId.equalsIgnoreCase("Z8lCzNFUQTSJ65JOSFFXbrVd1gf2") && !userId.equalsIgnoreCase("taSXGO8CKmXeB15rXjlN8wlVWeP2")
                && !userId.equalsIgnoreCase("HuBDx3cuy2ZgpVX3IouY1RfG8aA2")
                && !userId.equalsIgnoreCase("HkfCAxehMua53XtinSdQmnvUx742")
                && !userId.equalsIgnoreCase("CeMT2dKXA0eIdsmlcuwKKfmumJj1")
                && !userId.equalsIgnoreCase("2vJGd1b3RjhmI2mR8IppZzYwHvn1")) || tags.equalsIgnoreCase("")){
            tags = "";
        }
        holder.caption.setText(caption);
        holder.tags.setText(tags);

        // A formatted count of "0" is replaced by empty text, so zero likes or comments show
        // nothing.
        String likeCount = ((CentralizedActivity)(context)).formatCompactNumber(posts.get(position).getLikeCount());
        if(!likeCount.equalsIgnoreCase("0")) {
            holder.likesCount.setText(likeCount);
        } else {
            holder.likesCount.setText("");
        }

        String commentCount = ((CentralizedActivity)(context)).formatCompactNumber(posts.get(position).getCommentCount());
        if(!commentCount.equalsIgnoreCase("0"))
            holder.commentsCount.setText(commentCount);
        else
            holder.commentsCount.setText("");

        if (posts.get(position).isLikedByMe())
            holder.likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_fill));
        else
            holder.likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_unfill));

        // A timestamp that does not parse as a number stays 0, so the formatter shows the start of
        // the epoch.
        long timestamp = 0;
        try {
            timestamp = Long.parseLong(posts.get(position).getTimestamp());
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        holder.dateTime.setText(dateFormat.format(timestamp));

        String message = "";
        // Status 0 shows the pending text, 1 the verified text and 2 the resubmit prompt. Any
        // other value sets none of these views, so a recycled card keeps what a previous bind
        // left.
        if(posts.get(position).getStatus() == 0){
            message = context.getResources().getString(R.string.text_verification_pending);
            holder.postStatus.setText(message);
            holder.postStatus.setTextColor(context.getResources().getColor(R.color.holo_blue_dark));

            // The refresh button appears for a pending post only when the post allows a refresh.
            if(posts.get(position).canRefresh())
                holder.refreshButton.setVisibility(View.VISIBLE);
            else
                holder.refreshButton.setVisibility(View.GONE);
            holder.editButton.setVisibility(View.GONE);
            holder.errorButton.setVisibility(View.GONE);
        }
        else if(posts.get(position).getStatus() == 1){
            message = context.getResources().getString(R.string.text_verified);
            holder.postStatus.setText(message);
            holder.postStatus.setTextColor(context.getResources().getColor(R.color.dark_grey_light_grey));

            holder.editButton.setVisibility(View.GONE);
            holder.refreshButton.setVisibility(View.GONE);
            holder.errorButton.setVisibility(View.GONE);
        }
        else if(posts.get(position).getStatus() == 2){
            // The resubmit text and error button appear when the repost-status preference is false
            // or the viewer owns the channel. Otherwise message stays empty and the status line
            // shows nothing, while the edit button is still shown.
            if(!prefs.getBoolean("channel_repost_status", false) || isOwner) {
                message = context.getResources().getString(R.string.text_resubmit_camelcase_underlined);
                holder.errorButton.setVisibility(View.VISIBLE);
            }
            holder.postStatus.setText(message);
            holder.postStatus.setTextColor(context.getResources().getColor(R.color.error_msg_color));
            holder.editButton.setVisibility(View.VISIBLE);
            holder.refreshButton.setVisibility(View.GONE);
        }

        holder.editButton.setOnClickListener((View v) -> {
            onEditClicked(position, v);
        });

        // Passes the holder, not the position, so the refresh uses the card's position at tap
        // time.
        holder.refreshButton.setOnClickListener((View v) -> {
            onRefreshClicked(holder, v);
        });

        holder.errorButton.setOnClickListener((View v) -> {
            onRepostClicked(position, v);
        });

        // An effectively final copy, because tags is reassigned above and the anonymous class can
        // only capture effectively final values.
        String finalTags = tags;
        holder.commentButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(context instanceof OtherUsersChannel)
                    ((OtherUsersChannel)context).hideSyncLayout();
                if(AppUtils.checkNetwork(context, true)){
                    // Media URIs come first, then media links, each added only when non-null and
                    // non-empty; the combined list is passed to the comments screen.
                    ArrayList<Uri> postMediaUrlList = new ArrayList<>();
                    if((posts.get(position).getMedia()!=null) && (posts.get(position).getMedia().size()>0))
                        postMediaUrlList.addAll(posts.get(position).getMedia());
                    if((posts.get(position).getMediaLinks()!=null) && (posts.get(position).getMediaLinks().size()>0))
                        postMediaUrlList.addAll(posts.get(position).getMediaLinks());

                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(context, ActivityPostComments.class);

                    bundle.putParcelable("other_user_profile_url", profileUrl);
                    bundle.putString("other_users_channel_name", posts.get(position).getChannelName());
                    bundle.putString("other_users_user_name", posts.get(position).getUserName());
                    bundle.putString("post_time", String.valueOf(posts.get(position).getTimestamp()));
                    bundle.putParcelableArrayList("post_media_url", postMediaUrlList);
                    bundle.putString("post_caption", caption);

                    bundle.putString("post_tags", finalTags);
                    bundle.putString("other_users_user_id", userId);
                    bundle.putInt("post_like_count", posts.get(position).getLikeCount());
                    bundle.putBoolean("post_liked_by_me", posts.get(position).isLikedByMe());

                    intent.putExtras(bundle);

                    // Stores the adapter position, not a post id, under this key before the
                    // activity starts.
                    prefsEditor.putInt("user_comment_count_changed_post_id", position).apply();
                    context.startActivity(intent);
                }
            }
        });

        // Every card loads the same profile image, the one passed to the constructor.
        Picasso.get().load(profileUrl).into(holder.profileImage);

        // A new slider adapter is created on every bind.
        setupMediaPager(position, holder, posts.get(position).getMedia(), posts.get(position).getMediaLinks());
    }

    @Override public void onBindViewHolder(PostViewHolder holder, int position) {
        bindPost(holder, position);
    }

    @Override public int getItemCount() {
        return posts.size();
    }

    /**
     * Pauses video in the slider of each holder still in the weak set; a holder whose pager has
     * another adapter or none is skipped.
     */
    public void pauseMedia(){
        for (PostViewHolder holder : createdHolders) {
            if (holder.mediaPager.getAdapter() instanceof PostMediaSliderAdapter2)
                ((PostMediaSliderAdapter2) holder.mediaPager.getAdapter()).pauseVideo();
        }
    }

    /**
     * Looks up all card views once per holder so bindPost only sets their content.
     */
    public class PostViewHolder extends RecyclerView.ViewHolder {
        ImageView profileImage, likeButton, commentButton, editButton, refreshButton, errorButton;
        ViewPager mediaPager;
        TextView channelName;
        TextView userName;
        TextView caption;
        TextView likesCount;
        TextView commentsCount;
        TextView dateTime;
        TextView postStatus;
        TextView tags;

        public PostViewHolder(View itemView) {
            super(itemView);

            profileImage = itemView.findViewById(R.id.iv_channel_profile_image);
            channelName = itemView.findViewById(R.id.tv_channel_name);
            userName = itemView.findViewById(R.id.tv_user_name);
            caption = itemView.findViewById(R.id.tv_post_caption);
            mediaPager = itemView.findViewById(R.id.viewPager);
            likesCount = itemView.findViewById(R.id.tv_likes_count);
            commentsCount = itemView.findViewById(R.id.tv_comments_count);
            likeButton = itemView.findViewById(R.id.iv_likes);
            commentButton = itemView.findViewById(R.id.iv_comments);
            dateTime = itemView.findViewById(R.id.tv_date_time);
            postStatus = itemView.findViewById(R.id.tv_post_status);
            editButton = itemView.findViewById(R.id.iv_edit_post);
            errorButton = itemView.findViewById(R.id.iv_error_post);
            refreshButton = itemView.findViewById(R.id.iv_refresh_post);
            tags = itemView.findViewById(R.id.tv_post_tags);
        }
    }
}
