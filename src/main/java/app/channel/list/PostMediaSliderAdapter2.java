/*
 * Shows one post's media as ViewPager pages, each page either an image or a video with thumbnail,
 * play button and controller. The constructor appends the extra URI list to the main list and
 * drops duplicates. instantiateItem then inflates a page per position and picks image or video by
 * substrings of the URI text. It also registers a page-change listener and stores it in the page's
 * tag so destroyItem can remove it. The view fields are shared by all pages and are overwritten on
 * each instantiateItem call, so a play-button tap writes its own page's views back into them
 * before playVideo runs.
 */
package app.channel.list;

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

import androidx.appcompat.content.res.AppCompatResources;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cc.seltavik.com.chefchili.userChannel.activity.ActivityPostComments;
import cc.seltavik.com.chefchili.userChannel.activity.OtherUsersChannel;
import cc.seltavik.com.chefchili.userChannel.activity.UserChannel;
import cc.seltavik.com.chefchili.utils.CustomVideoView;

import com.bumptech.glide.Glide;
import com.ma.cc.soups.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class PostMediaSliderAdapter2 extends PagerAdapter {
    /**
     * Number of indicator dots built by the latest instantiateItem call, reset to the item count
     * on each call.
     */
    private int dotCount = 0;

    private LayoutInflater inflater;
    /**
     * Each page builds its own dot array; this field keeps only the array of the page created
     * last.
     */
    private ImageView[] dots;

    private final Context context;
    /**
     * Holds the caller's list itself, not a copy, so the merge in the constructor also changes the
     * list the caller passed.
     */
    private ArrayList mediaUris;
    private final ArrayList extraMediaUris;

    /**
     * View fields of the current page. Each instantiateItem and bindVideo call overwrites them, so
     * they point at the last page created unless a play-button tap has written its page's views
     * back.
     */
    private ImageView imageView;
    private CustomVideoView videoView;
    private RelativeLayout videoContainer;
    private ImageView playButton;
    private ImageView thumbnail;
    private ProgressBar progressBar;
    private MediaController mediaController;

    /**
     * When false the delete icon is hidden on every page.
     */
    private final boolean deletable;
    private final OnMediaDeleteListener deleteListener;

    public PostMediaSliderAdapter2(Context context, ArrayList mediaURI, ArrayList extraMediaURI, OnMediaDeleteListener onMediaDeleteListener, boolean deletable) {
        this.context = context;
        this.mediaUris = mediaURI;
        this.extraMediaUris = extraMediaURI;
        this.deleteListener = onMediaDeleteListener;
        this.deletable = deletable;

        // When extras exist, a null main list is replaced by an empty one, the extras are
        // appended, and removeDuplicates runs on that same list; main [a, b] with extras [b, c]
        // becomes [a, b, c].
        if(extraMediaURI != null){
            if (!(this.mediaUris != null)) this.mediaUris = new ArrayList<>();

            this.mediaUris.addAll(extraMediaURI);
            this.mediaUris = removeDuplicates(this.mediaUris);
        }
    }

    /**
     * Passes the tapped view, the page position and that page's URI to the listener. The listener
     * is not checked for null; PostsAdapter supplies null only together with deletable false,
     * which hides the icon.
     */
    private void onDeleteClicked(int pos, View v){
        deleteListener.onDelete(v, pos, (Uri)mediaUris.get(pos));
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mediaUris == null ? 0 : mediaUris.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page view itself as the page key, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the view is added to the pager further down.
        View view = inflater.inflate(R.layout.post_image_slider_custom_layout, null);
        imageView = view.findViewById(R.id.imageView);
        videoView = view.findViewById(R.id.video_view);
        videoContainer = view.findViewById(R.id.rr_video_view);
        playButton = view.findViewById(R.id.iv_play_video);
        progressBar = view.findViewById(R.id.pb_video_view);
        thumbnail = view.findViewById(R.id.iv_video_thumbnail);

        LinearLayout slidesDots = (LinearLayout) view.findViewById(R.id.ll_slider_dots);
        final TextView txtCnt = view.findViewById(R.id.tv_post_count);
        // The counter always starts at 1/N whatever the position; onPageSelected rewrites it when
        // a page is selected.
        String pCount = "1/"+String.valueOf(mediaUris.size());
        txtCnt.setText(String.valueOf(pCount));
        ImageView deleteImage = view.findViewById(R.id.iv_delete_media);
        if(deletable)
            deleteImage.setVisibility(View.VISIBLE);
        else
            deleteImage.setVisibility(View.GONE);

        if (((Uri) mediaUris.get(position)).toString().contains(".mp4") || ((Uri) mediaUris.get(position)).toString().contains("video/media") || ((Uri) mediaUris.get(position)).toString().contains("document/video") || ((Uri) mediaUris.get(position)).toString().contains("Camera/video") || ((Uri) mediaUris.get(position)).toString().contains(".mov") || ((Uri) mediaUris.get(position)).toString().contains(".3gp") || ((Uri) mediaUris.get(position)).toString().contains(".mkv") || ((Uri) mediaUris.get(position)).toString().contains(".webm") || ((Uri) mediaUris.get(position)).toString().contains(".avi") || ((Uri) mediaUris.get(position)).toString().contains(".divx") || ((Uri) mediaUris.get(position)).toString().contains(".f4v") || ((Uri) mediaUris.get(position)).toString().contains(".flv") || ((Uri) mediaUris.get(position)).toString().contains(".mpeg") || ((Uri) mediaUris.get(position)).toString().contains(".vob") || ((Uri) mediaUris.get(position)).toString().contains(".wmv") || ((Uri) mediaUris.get(position)).toString().contains(".xvid")) {
            //Video view is appearing
            bindVideo(position);
        } else {
            imageView.setVisibility(View.VISIBLE);
            videoContainer.setVisibility(View.GONE);
            try {
                // Inside these three activities the image is loaded through Glide; in any other
                // context the URI is set directly on the ImageView.
                if (context instanceof UserChannel || context instanceof OtherUsersChannel || context instanceof ActivityPostComments) {
                    Glide.with(context).load((Uri) mediaUris.get(position)).into(imageView);
                } else {
                    imageView.setImageURI((Uri) mediaUris.get(position));
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        ((ViewPager) container).addView(view);

        // Each page adds its own listener to the same ViewPager, so several run at once and each
        // updates the counter text of its own page.
        ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                try {
                    // Only ".mp4" is checked here. While scrolling over any other page, including
                    // other video formats, the controller is hidden and pauseVideo stops the video
                    // in the shared fields. On an .mp4 page the thumbnail and play button are
                    // shown again if playback had hidden them.
                    if (!(((Uri) mediaUris.get(position)).toString().contains(".mp4"))) {
                        if (mediaController != null) {
                            mediaController.hide();
                        }
                        pauseVideo();
                    } else if (playButton.getVisibility() == View.GONE) {
                        thumbnail.setVisibility(View.VISIBLE);
                        playButton.setVisibility(View.VISIBLE);
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageSelected(int state) {
                System.out.println("Post media : current : "+state+" of total : "+mediaUris.size());

                // The argument is the zero-based index of the selected page, so selecting index 2
                // of 5 pages shows "3/5".
                String pCount = (state+1)+"/"+mediaUris.size();
                txtCnt.setText(pCount);
            }

        };
        ((ViewPager) container).addOnPageChangeListener(pageListener);
        // Stored in the tag so destroyItem can remove exactly this listener; otherwise listeners
        // of destroyed pages would keep firing on the pager.
        view.setTag(pageListener);

        deleteImage.setOnClickListener((View v) -> {
            onDeleteClicked(position, v);
        });

        dotCount = 0;
        // getCount returns zero for a null list, so the catch matters only if getCount itself
        // throws.
        try {
            dotCount = this.getCount();
        }
        catch (NullPointerException e){
            e.printStackTrace();
        }
        dots = new ImageView[dotCount];

        // One dot per media item, each with the inactive drawable and 8-pixel horizontal margins,
        // added to this page's dot row; with three items every page gets three dots.
        for (int i = 0; i < dotCount; i++) {
            dots[i] = new ImageView(context);
            dots[i].setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.non_active_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            params.setMargins(8, 0, 8, 0);

            slidesDots.addView(dots[i], params);
        }

        return view;
    }

    /**
     * Removes the page and its page-change listener from the container.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewPager pager = (ViewPager) container;
        pager.removeOnPageChangeListener((ViewPager.OnPageChangeListener) ((View) object).getTag());
        pager.removeView((View) object);
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * stopPlayback resets the video view before the URI is set, so each tap restarts from the
     * beginning. The progress bar is hidden after a fixed 2000 ms even if buffering continues, and
     * onVideoInfo can show it again.
     */
    private void playVideo(int position, View v) {
        progressBar.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.GONE);
        thumbnail.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        try {
            if(videoView != null ) {
                videoView.stopPlayback();
                videoView.setVideoURI((Uri) mediaUris.get(position));
                mediaController.setAnchorView(videoView);
                videoView.setMediaController(mediaController);
                videoView.requestFocus();
                videoView.start();
                new Handler().postDelayed(this::hideProgress, 2000);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns true only for buffering start and end, which it handles by showing or hiding the
     * progress bar; any other info code returns false to the player.
     */
    private boolean onVideoInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            progressBar.setVisibility(View.GONE);
            System.out.println("setOnInfoListener video end");
            return true;
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            progressBar.setVisibility(View.VISIBLE);
            System.out.println("setOnInfoListener video start");
            return true;
        }
        return false;
    }

    /**
     * Shows the play button again when playback ends so the video can be replayed.
     */
    private void onVideoCompletion(MediaPlayer mp) {
        playButton.setVisibility(View.VISIBLE);
    }

    /**
     * Puts a video page in its idle state: image hidden, thumbnail and play button visible, player
     * hidden until the button is tapped. A new MediaController is created for each video page.
     */
    private void bindVideo(int position){
        imageView.setVisibility(View.GONE);
        videoContainer.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
        videoView.setVisibility(View.GONE);
        thumbnail.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);

        mediaController = new MediaController(context);

        // Remote storage links and content URIs are loaded as URIs. Anything else is treated as a
        // local file path built from the URI text.
        if(String.valueOf(mediaUris.get(position)).contains("https://firebasestorage.googleapis.com")){
            Glide.with(context).load((Uri) mediaUris.get(position)).centerCrop().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).placeholder(R.drawable.default_image).into(thumbnail);
        }
        else if ("content".equals(((Uri) mediaUris.get(position)).getScheme())) {
            Glide.with(context).load((Uri) mediaUris.get(position)).centerCrop().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).placeholder(R.drawable.default_image).into(thumbnail);
        }
        else{
            System.out.println("Final Media URI : position : "+position+" : URI : "+mediaUris.get(position));
            File file = new File(String.valueOf(mediaUris.get(position)));
            Glide.with(context).load(file).centerCrop().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).placeholder(R.drawable.default_image).into(thumbnail);
        }
        // Glide loads asynchronously, so the progress bar is hidden as soon as the load is queued,
        // not when the thumbnail arrives.
        progressBar.setVisibility(View.GONE);

        // Captures this page's views before later pages overwrite the fields. The tap handler
        // writes them back, so playVideo, onVideoInfo and onVideoCompletion act on this page.
        final CustomVideoView pageVideoView = videoView;
        final ProgressBar pageProgressBar = progressBar;
        final ImageView pagePlayButton = playButton;
        final ImageView pageThumbnail = thumbnail;
        final MediaController pageMediaController = mediaController;
        playButton.setOnClickListener((View v) -> {
            videoView = pageVideoView;
            progressBar = pageProgressBar;
            playButton = pagePlayButton;
            thumbnail = pageThumbnail;
            mediaController = pageMediaController;
            playVideo(position, v);
        });

        videoView.setOnInfoListener((MediaPlayer mp, int what, int extra) -> onVideoInfo(mp, what, extra));

        videoView.setPlayPauseListener(new CustomVideoView.PlayPauseListener() {
            @Override
            public void onPlay() {
                // Uses the shared field, which a play tap has set to this page's button.
                playButton.setVisibility(View.GONE);
            }

            @Override
            public void onPause() {
            }
        });
        videoView.setOnCompletionListener((MediaPlayer mp) -> onVideoCompletion(mp));
    }

    /**
     * Changes the passed list in place and returns that same list. LinkedHashSet keeps the first
     * occurrence of each element by equals, in order, so [a, b, a, c] becomes [a, b, c]; an empty
     * list stays empty.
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

    /**
     * Does nothing until a video page has been bound. Otherwise it hides the controller and pauses
     * if the video is playing, then calls stopPlayback on the video view in the shared field even
     * when nothing was playing; errors are printed and swallowed.
     */
    public void pauseVideo() {
        if(videoView != null) { // Checks whether video player initialization is done or not
            if (videoView.isPlaying()) { // If video player is in playing state
                System.out.println("Video pause call while video playing");
                try{
                    if(mediaController!=null)
                        mediaController.hide();
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                try  {
                    videoView.pause();
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            try  {
                videoView.stopPlayback();
            } catch (Exception e){
                System.out.println("Video pause outer issue: "+e);
            }
        }
    }

    /**
     * Callback for a delete tap, receiving the tapped view, the page position and the URI at that
     * position.
     */
    public interface OnMediaDeleteListener {
        void onDelete(View v, int pos, Uri mediaURI);
    }
}
