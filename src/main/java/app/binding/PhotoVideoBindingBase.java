/*
 * Holds direct references to the views of a photo and video layout for subclasses and callers to
 * use. The constructor receives each view, passes the root and the observable-field count up to
 * ViewDataBinding, and stores each view in a public final field of the same name.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Subclasses locate the views and decide when bindings run. This class only keeps the references,
 * so it has no state of its own.
 */
public abstract class PhotoVideoBindingBase extends ViewDataBinding{
    @NonNull
    public final LinearLayout adView;
    @NonNull
    public final ImageView addPhoto;
    @NonNull
    public final RelativeLayout addPhotoLayout;
    @NonNull
    public final TextView addPhotoText;
    @NonNull
    public final ImageView addVideo;
    @NonNull
    public final RelativeLayout addVideoLayout;
    @NonNull
    public final TextView addVideoText;
    @NonNull
    public final ImageView emptyPhotoImage;
    @NonNull
    public final LinearLayout emptyPhotoLayout;
    @NonNull
    public final TextView emptyPhotoText;
    @NonNull
    public final ImageView emptyVideoImage;
    @NonNull
    public final LinearLayout emptyVideoLayout;
    @NonNull
    public final TextView emptyVideoText;
    /**
     * The photo and video fields form matching sets: add icon, add layout, add text, empty image,
     * empty layout, empty text, container layout, recycler, title, title selector and upload text.
     */
    @NonNull
    public final LinearLayout photoLayout;
    @NonNull
    public final RecyclerView photoRecycler;
    @NonNull
    public final TextView photoTitle;
    @NonNull
    public final RelativeLayout photoTitleSelector;
    @NonNull
    public final TextView recipeName;
    @NonNull
    public final LinearLayout titleLayout;
    @NonNull
    public final RelativeLayout titleLayoutSeparator;
    @NonNull
    public final TextView uploadPhoto;
    @NonNull
    public final TextView uploadVideo;
    @NonNull
    public final LinearLayout videoLayout;
    @NonNull
    public final RecyclerView videoRecycler;
    @NonNull
    public final TextView videoTitle;
    @NonNull
    public final RelativeLayout videoTitleSelector;

    /**
     * Parameters are sorted by name and passed by position, so a subclass must match this order
     * exactly. Nine are TextViews and five are RelativeLayouts, so two swapped arguments would
     * still compile but would wire the wrong views.
     */
    protected PhotoVideoBindingBase(@Nullable Object _bindingComponent, @NonNull View _root,
        int _localFieldCount, @NonNull LinearLayout adView, @NonNull ImageView addPhoto,
        @NonNull RelativeLayout addPhotoLayout, @NonNull TextView addPhotoText,
        @NonNull ImageView addVideo, @NonNull RelativeLayout addVideoLayout,
        @NonNull TextView addVideoText, @NonNull ImageView emptyPhotoImage,
        @NonNull LinearLayout emptyPhotoLayout, @NonNull TextView emptyPhotoText,
        @NonNull ImageView emptyVideoImage, @NonNull LinearLayout emptyVideoLayout,
        @NonNull TextView emptyVideoText, @NonNull LinearLayout photoLayout,
        @NonNull RecyclerView photoRecycler, @NonNull TextView photoTitle,
        @NonNull RelativeLayout photoTitleSelector, @NonNull TextView recipeName,
        @NonNull LinearLayout titleLayout, @NonNull RelativeLayout titleLayoutSeparator,
        @NonNull TextView uploadPhoto, @NonNull TextView uploadVideo,
        @NonNull LinearLayout videoLayout, @NonNull RecyclerView videoRecycler,
        @NonNull TextView videoTitle, @NonNull RelativeLayout videoTitleSelector) {
        // Must run before any field is assigned. It gives ViewDataBinding the root and the number
        // of observable fields it tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.addPhoto = addPhoto;
        this.addPhotoLayout = addPhotoLayout;
        this.addPhotoText = addPhotoText;
        this.addVideo = addVideo;
        this.addVideoLayout = addVideoLayout;
        this.addVideoText = addVideoText;
        this.emptyPhotoImage = emptyPhotoImage;
        this.emptyPhotoLayout = emptyPhotoLayout;
        this.emptyPhotoText = emptyPhotoText;
        this.emptyVideoImage = emptyVideoImage;
        this.emptyVideoLayout = emptyVideoLayout;
        this.emptyVideoText = emptyVideoText;
        this.photoLayout = photoLayout;
        this.photoRecycler = photoRecycler;
        this.photoTitle = photoTitle;
        this.photoTitleSelector = photoTitleSelector;
        this.recipeName = recipeName;
        this.titleLayout = titleLayout;
        this.titleLayoutSeparator = titleLayoutSeparator;
        this.uploadPhoto = uploadPhoto;
        this.uploadVideo = uploadVideo;
        this.videoLayout = videoLayout;
        this.videoRecycler = videoRecycler;
        this.videoTitle = videoTitle;
        this.videoTitleSelector = videoTitleSelector;
    }
}
