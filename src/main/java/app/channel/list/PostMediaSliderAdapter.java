/*
 * Pages through a post's media in a ViewPager, one page per URI, after the constructor removes
 * duplicate URIs in place. instantiateItem inflates a page, decides by substrings of the URI
 * string whether it is a video, and shows either an image (Picasso inside the channel and post
 * activities, setImageURI elsewhere) or a thumbnail with a play button that swaps in a VideoView.
 * Each page carries an "n/N" counter and dots, updated through a page change listener it
 * registers, and a delete icon reporting its position to OnSlideActionListener. One
 * mediaController field is shared by all video pages.
 */
package app.channel.list;

import android.content.ContentResolver;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.PagerAdapter;

import cc.seltavik.com.chefchili.userChannel.activity.ActivityEditChannelPost;
import cc.seltavik.com.chefchili.userChannel.activity.ActivityPostComments;
import cc.seltavik.com.chefchili.userChannel.activity.OtherUsersChannel;
import cc.seltavik.com.chefchili.userChannel.activity.UserChannel;

import com.bumptech.glide.Glide;
import com.ma.cc.soups.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class PostMediaSliderAdapter extends PagerAdapter {

    private final Context context;
    private LayoutInflater inflater;
    /**
     * Elements are cast to Uri everywhere; this is the caller's list object, deduplicated in
     * place.
     */
    private ArrayList mediaUris;
    private ArrayList mediaList;
    private ImageView[] dots;
    private int dotCount = 0;
    private String postKey;
    private final OnSlideActionListener listener;
    /**
     * Replaced by each bindVideoItem call, so playVideo attaches the controller created for the
     * most recently bound video page.
     */
    private MediaController mediaController;

    // Allows you to transmit the desired values from this adapter to activity or fragment
    public interface OnSlideActionListener {
        void onItemAction(View view, int position);
    }

    public PostMediaSliderAdapter(Context context, ArrayList mediaUris, ArrayList mediaList, String postKey, OnSlideActionListener listener) {
        this.context = context;
        this.mediaUris = mediaUris;
        this.mediaList = mediaList;
        this.postKey = postKey;
        this.listener = listener;

        // A null list is kept as null and getCount then reports 0; an empty one is left alone.
        if (mediaUris != null && mediaUris.size() > 0) {
            this.mediaUris = removeDuplicates(this.mediaUris);
        }
    }

    private void onDeleteClick(int position, View view) {
        listener.onItemAction(view, position);
    }

    private static void hideProgress(ProgressBar videoProgress) {
        videoProgress.setVisibility(View.GONE);
    }

    /**
     * Shows the spinner when buffering starts and hides it when it ends, returning true for those
     * two events and false for the rest so the player handles them.
     */
    private static boolean onVideoInfo(ProgressBar videoProgress, MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            videoProgress.setVisibility(View.GONE);
            return true;
        }
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            videoProgress.setVisibility(View.VISIBLE);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Swaps the thumbnail and play icon for the VideoView, starts it and then anchors the shared
     * controller to it.
     */
    private void playVideo(ProgressBar videoProgress, VideoView videoView,
                           int position, ImageView play, ImageView thumbnail, View v) {
        videoProgress.setVisibility(View.VISIBLE);
        videoView.setVideoURI((Uri) mediaUris.get(position));
        videoView.requestFocus();
        play.setVisibility(View.GONE);
        thumbnail.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        videoView.start();
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);

        // The spinner is hidden after 2 s whether or not playback has begun; later buffering
        // events show and hide it again through onVideoInfo.
        new Handler().postDelayed(() -> hideProgress(videoProgress), 2000);

        videoView.setOnInfoListener((mp, what, extra) -> onVideoInfo(videoProgress, mp, what, extra));
    }

    private static void showPlayIcon(ImageView play, MediaPlayer mp) {
        play.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the page to its video state: image hidden, VideoView hidden until play is tapped,
     * thumbnail and play icon shown.
     */
    private void bindVideoItem(ImageView imageView, RelativeLayout videoView, ImageView play,
                               VideoView video, ProgressBar videoProgress, int position, ImageView videoThumbnail) {
        imageView.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        videoProgress.setVisibility(View.VISIBLE);
        video.setVisibility(View.GONE);
        video.setVisibility(View.GONE);
        videoThumbnail.setVisibility(View.VISIBLE);
        play.setVisibility(View.VISIBLE);
        mediaController = new MediaController(context);

        if (String.valueOf(mediaUris.get(position)).contains("https://firebasestorage.googleapis.com")) {
            Glide.with(context)
                    .load((Uri) mediaUris.get(position))
                    .centerCrop()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.default_image)
                    .into(videoThumbnail);
        } else {
            System.out.println("Final Media URI : position : " + position + " : URI : " + mediaUris.get(position));
            File finalFile = new File(String.valueOf(mediaUris.get(position)));
            Glide.with(context)
                    .load(ContentResolver.SCHEME_CONTENT.equals(((Uri) mediaUris.get(position)).getScheme()) ? mediaUris.get(position) : finalFile)
                    .centerCrop()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.default_image)
                    .into(videoThumbnail);
        }
        // Hidden right after the Glide load is queued; the thumbnail keeps its placeholder until
        // the image arrives.
        videoProgress.setVisibility(View.GONE);
        play.setOnClickListener(v -> playVideo(videoProgress, video, position, play, videoThumbnail, v));

        // Only the play icon comes back when playback ends; the thumbnail stays hidden.
        video.setOnCompletionListener(mp -> showPlayIcon(play, mp));
    }

    /**
     * Keeps the first copy of each element in its original order using a LinkedHashSet, then
     * refills and returns the same list object: [a, b, a, c] becomes [a, b, c].
     */
    public static ArrayList removeDuplicates(ArrayList list) {

        // Create a new LinkedHashSet
        Set set = new LinkedHashSet();

        // Add the elements to set
        set.addAll(list);

        // Clear the list
        list.clear();

        // add the elements of set
        // with no duplicates to the list
        list.addAll(set);

        // return the list
        return list;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are detached from the pager when it releases them
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        if (mediaUris == null) return 0;
        return mediaUris.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is its root view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent; the pager attaches it with addView below.
        View viewItem = inflater.inflate(R.layout.edit_post_image_slider_custom_layout, null);
        ImageView imageView = viewItem.findViewById(R.id.imageView);
        VideoView videoView = viewItem.findViewById(R.id.video_view);
        RelativeLayout videoViewLayout = viewItem.findViewById(R.id.rr_video_view);
        ImageView videoPlay = viewItem.findViewById(R.id.iv_play_video);
        ProgressBar videoProgress = viewItem.findViewById(R.id.pb_video_view);
        ImageView videoThumbnail = viewItem.findViewById(R.id.iv_video_thumbnail);

        ViewGroup dotsLine = viewItem.findViewById(R.id.ll_slider_dots);
        final TextView postCount = viewItem.findViewById(R.id.tv_post_count);
        // Every page starts at "1/N"; onPageSelected rewrites it with the selected position.
        String postNumber = "1" + "/" + String.valueOf(mediaUris.size());
        postCount.setText(String.valueOf(postNumber));

        ImageView deleteMedia = viewItem.findViewById(R.id.iv_delete_media);

        // A URI counts as video when its string contains any of these extensions or path
        // fragments; anything else is treated as an image.
        if (((Uri) mediaUris.get(position)).toString().contains(".mp4") ||
                ((Uri) mediaUris.get(position)).toString().contains("video/media") ||
                ((Uri) mediaUris.get(position)).toString().contains("document/video") ||
                ((Uri) mediaUris.get(position)).toString().contains("Camera/video") ||
                ((Uri) mediaUris.get(position)).toString().contains(".mov") ||
                ((Uri) mediaUris.get(position)).toString().contains(".3gp") ||
                ((Uri) mediaUris.get(position)).toString().contains(".mkv") ||
                ((Uri) mediaUris.get(position)).toString().contains(".webm") ||
                ((Uri) mediaUris.get(position)).toString().contains(".avi") ||
                ((Uri) mediaUris.get(position)).toString().contains(".divx") ||
                ((Uri) mediaUris.get(position)).toString().contains(".f4v") ||
                ((Uri) mediaUris.get(position)).toString().contains(".flv") ||
                ((Uri) mediaUris.get(position)).toString().contains(".mpeg") ||
                ((Uri) mediaUris.get(position)).toString().contains(".vob") ||
                ((Uri) mediaUris.get(position)).toString().contains(".wmv") ||
                ((Uri) mediaUris.get(position)).toString().contains(".xvid")) {
            bindVideoItem(imageView, videoViewLayout, videoPlay, videoView, videoProgress, position, videoThumbnail);
        } else {
            imageView.setVisibility(View.VISIBLE);
            videoViewLayout.setVisibility(View.GONE);
            try {
                // Picasso is used only while hosted by these four activities; any other host
                // decodes the URI through setImageURI.
                if (context instanceof UserChannel ||
                        context instanceof OtherUsersChannel ||
                        context instanceof ActivityPostComments ||
                        context instanceof ActivityEditChannelPost) {
                    try {
                        Picasso.get()
                                .load(((Uri) mediaUris.get(position)))
                                .into(imageView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    imageView.setImageURI((Uri) mediaUris.get(position));
                }
            } catch (IndexOutOfBoundsException exception) {
                exception.printStackTrace();
            }
        }


        ((ViewPager) container).addView(viewItem);
        ((ViewPager) container).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This position is the page currently at the left of the scroll, not this
                // listener's page. If that page's URI lacks ".mp4" the shared controller is hidden
                // and this page's video paused; otherwise this page's thumbnail and play icon come
                // back if playback had hidden them. Only ".mp4" is checked here, unlike the wider
                // test in instantiateItem.
                try {
                    if (!((Uri) mediaUris.get(position)).toString().contains(".mp4")) {
                        if (mediaController != null) mediaController.hide();
                        if (videoView.isPlaying()) {
                            videoView.pause();
                        }
                    } else {
                        if (videoPlay.getVisibility() == View.GONE) {
                            videoThumbnail.setVisibility(View.VISIBLE);
                            videoPlay.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (IndexOutOfBoundsException exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                System.out.println("Post media : total : " + mediaUris.size());
                System.out.println("Post media : current : " + position);
                // Shown 1-based: selecting position 1 of 3 URIs gives "2/3".
                String postNumber = String.valueOf(position + 1) + "/" + String.valueOf(mediaUris.size());
                postCount.setText(String.valueOf(postNumber));
            }
        });


        // Each page builds its own row of getCount dots, all in the inactive drawable, with 8 px
        // margins left and right; nothing here marks a dot as active.
        dotCount = 0;

        try {
            dotCount = getCount();
        } catch (NullPointerException exception) {
            exception.printStackTrace();
        }
        dots = new ImageView[dotCount];

        for (int i = 0; i < dotCount; i++) {
            dots[i] = new ImageView(context);
            dots[i].setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.non_active_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            params.setMargins(8, 0, 8, 0);

            dotsLine.addView(dots[i], params);
        }

        //Notify the listener when the delete icon is clicked
        deleteMedia.setOnClickListener(view -> {
            onDeleteClick(position, view);
        });

        return viewItem;
    }
}
