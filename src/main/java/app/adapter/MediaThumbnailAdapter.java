/*
 * Binds each Review to a square tile by first resetting the recycled holder, then tagging it with
 * the media file name taken from the item's photo or video data. findUri looks for a cached
 * address on the hosting RecipePhotoVideoActivity and otherwise asks storage for a download
 * address, caching it on success. The callback, which may run at once from the cache or later from
 * storage, checks the tag before loading the image with Glide and attaching the tap action.
 * showPhoto and playVideo each open a new fullscreen dialog per tap.
 */
package app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ma.cc.soups.R;

import java.util.ArrayList;
import java.util.Map;

import app.binding.VideoViewBinding;
import app.data.model.MediaDataCodec;
import app.data.model.Review;

import cc.seltavik.com.chefchili.activity.RecipePhotoVideoActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

/**
 * Square thumbnails of the recipe photos or videos users contributed, spanCount to a row, each
 * with its author. The file behind each item ("photoName" or "videoName" in its media data) is
 * fetched from storage once; the download address is kept in the hosting screen's cache. A tap
 * shows the photo full width, or plays the video in the video player dialog.
 */
public class MediaThumbnailAdapter extends RecyclerView.Adapter<MediaThumbnailAdapter.MediaHolder> {

    private final Context context;
    /**
     * Untyped list whose entries are cast to Review on bind, so any other element type throws
     * ClassCastException there.
     */
    private final ArrayList items;
    private final boolean isPhoto;
    private final int tileSize;

    public MediaThumbnailAdapter(Context context, ArrayList items, boolean isPhoto, int spanCount) {
        this.context = context;
        this.items = items;
        this.isPhoto = isPhoto;
        // Integer division of the screen width, e.g. 1080 / 3 = 360 pixels per tile; a spanCount
        // of 0 throws ArithmeticException here.
        this.tileSize = context.getResources().getDisplayMetrics().widthPixels / spanCount;
    }

    @Override
    public MediaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MediaHolder(LayoutInflater.from(context).inflate(R.layout.one_item_media_thumbnail, parent, false));
    }

    @Override
    public void onBindViewHolder(MediaHolder holder, int position) {
        Review item = (Review) items.get(position);
        // Only the height is forced to tileSize; the width is left to the layout.
        holder.thumbnail.getLayoutParams().height = tileSize;
        // Resetting the image here, and the tag and click listener below, clears what a recycled
        // holder showed for its previous item before the new address arrives.
        holder.thumbnail.setImageResource(R.drawable.default_image);
        holder.play.setVisibility(isPhoto ? View.GONE : View.VISIBLE);
        holder.userName.setText(item.getUserName());

        String fileName = mediaFileName(item);
        // The tag records which file this holder now waits for, so the callback can drop an
        // address that arrives for an earlier item.
        holder.itemView.setTag(fileName);
        holder.itemView.setOnClickListener(null);
        // An item without a usable file name keeps the default image and no tap action.
        if (fileName == null) {
            return;
        }
        findUri(fileName, uri -> {
            // A recycled holder may show another item by the time the address arrives.
            if (!fileName.equals(holder.itemView.getTag())) {
                return;
            }
            Glide.with(context).load(uri).placeholder(R.drawable.default_image).centerCrop().into(holder.thumbnail);
            holder.itemView.setOnClickListener(v -> {
                if (isPhoto) {
                    showPhoto(uri);
                } else {
                    playVideo(uri);
                }
            });
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private String mediaFileName(Review item) {
        Map media = MediaDataCodec.decode(isPhoto ? item.getPhotoData() : item.getVideoData());
        Object name = media.get(isPhoto ? "photoName" : "videoName");
        // A missing, empty or whitespace-only name gives null; otherwise the name is returned
        // untrimmed, so " a.jpg" keeps its leading space.
        return name == null || name.toString().trim().isEmpty() ? null : name.toString();
    }

    private interface UriCallback {
        void onUri(Uri uri);
    }

    private void findUri(String fileName, UriCallback callback) {
        // The cache exists only inside RecipePhotoVideoActivity; from any other context each bind
        // goes to storage again.
        RecipePhotoVideoActivity screen = context instanceof RecipePhotoVideoActivity ? (RecipePhotoVideoActivity) context : null;
        Uri cached = screen == null ? null : (isPhoto ? screen.getCachedPhotoUri(fileName) : screen.getCachedVideoUri(fileName));
        if (cached != null) {
            callback.onUri(cached);
            return;
        }
        // The path is the contribution folder for photos or videos followed by the file name. On
        // failure only the stack trace is printed and the callback never runs, so the tile keeps
        // the default image and no tap action.
        GlobalApplication.getLazyStorage().getReference()
                .child(FirestoreHelper.getUserContributionPath(isPhoto) + fileName)
                .getDownloadUrl()
                .addOnSuccessListener(uri -> {
                    // The address is cached before the callback runs, so later binds of the same
                    // file are answered at once without a storage request.
                    if (screen != null) {
                        if (isPhoto) {
                            screen.cachePhotoUri(fileName, uri);
                        } else {
                            screen.cacheVideoUri(fileName, uri);
                        }
                    }
                    callback.onUri(uri);
                })
                .addOnFailureListener(Throwable::printStackTrace);
    }

    private void showPhoto(Uri uri) {
        // A fresh dialog per tap holding a single ImageView; tapping the image dismisses it.
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(context);
        image.setAdjustViewBounds(true);
        image.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(image);
        Glide.with(context).load(uri).into(image);
        dialog.show();
    }

    private void playVideo(Uri uri) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        VideoViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_video_player, null, false);
        dialog.setContentView(binding.getRoot());
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.cross.setOnClickListener(v -> dialog.dismiss());
        // Playback starts only once the player is prepared, which also hides the progress bar; on
        // error the bar is hidden and returning false leaves the error to VideoView's own
        // handling.
        binding.videoView.setOnPreparedListener(player -> {
            binding.progressBar.setVisibility(View.GONE);
            binding.videoView.start();
        });
        binding.videoView.setOnErrorListener((player, what, extra) -> {
            binding.progressBar.setVisibility(View.GONE);
            return false;
        });
        // Stopping playback on dismiss covers every way the dialog closes, whether by the cross,
        // the back key or otherwise.
        dialog.setOnDismissListener(d -> binding.videoView.stopPlayback());
        binding.videoView.setVideoURI(uri);
        dialog.show();
    }

    public static class MediaHolder extends RecyclerView.ViewHolder {
        private final ImageView thumbnail;
        private final TextView play;
        private final TextView userName;

        public MediaHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.media_thumbnail);
            play = view.findViewById(R.id.media_play);
            userName = view.findViewById(R.id.media_user_name);
        }
    }
}
