/*
 * Holds final references to the views of a layout so callers can use them directly. A subclass
 * passes 43 views to the protected constructor. That constructor initialises ViewDataBinding with
 * the component, root and local field count, then copies each argument into the field of the same
 * name. Nothing else is computed or shared.
 */
package app.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public abstract class PhotoGalleryBaseBinding extends ViewDataBinding {

    /**
     * The six CardView fields, chatCv through topView, are the first six constructor arguments and
     * share a type, so the compiler cannot check their order.
     */
    public final CardView chatCv;

    public final CardView downloadCv;

    public final CardView galleryCv;

    public final CardView likeCv;

    public final CardView shareCv;

    public final CardView topView;

    public final RelativeLayout chatRl;

    public final TextView chatCount;

    public final TextView downloadCount;

    public final RelativeLayout downloadRl;

    /**
     * Both indicators are Material CircularProgressIndicator views; downloadProgress comes before
     * likeProgress in the argument list, and passing them swapped compiles.
     */
    public final CircularProgressIndicator downloadProgress;

    public final CircularProgressIndicator likeProgress;

    public final TextView fileSize;

    /**
     * gallery is a HorizontalScrollView, which accepts only one direct child, so anything placed
     * in it goes inside a single child container.
     */
    public final HorizontalScrollView gallery;

    /**
     * The nine ImageView arguments sit in three separate runs among other types rather than
     * together, so their positions must be matched one by one.
     */
    public final ImageView chat;

    public final ImageView imageDown;

    public final ImageView like;

    public final ImageView share;

    public final ImageView mainImage;

    public final LinearLayout chatLl;

    public final LinearLayout downloadLl;

    public final LinearLayout likeLl;

    public final RelativeLayout likeRl;

    public final LinearLayout movieDetails;

    public final LinearLayout movieLl;

    public final LinearLayout socialNetworks;

    public final RelativeLayout shareRl;

    public final ImageView previewImage;

    public final ImageView thumbImage;

    /**
     * TextView is the most common argument type here, mixing counts, labels and text fields, so a
     * misplaced TextView argument shows up only at run time as text in the wrong view.
     */
    public final TextView likeCount;

    public final TextView mediaTitle;

    public final TextView moviesLabel;

    public final TextView shareCount;

    public final TextView descriptionText;

    public final TextView dateText;

    public final TextView durationText;

    public final TextView sizeText;

    public final TextView titleText;

    public final TextView typeText;

    public final RelativeLayout headerRl;

    public final ImageView backArrow;

    public final ImageView downloadIcon;

    public final TextView galleryName;

    /**
     * Arguments must arrive in exactly this order, since each is assigned by position to the field
     * of the same name; none is checked for null.
     */
    protected PhotoGalleryBaseBinding(Object _bindingComponent, View _root, int _localFieldCount

            , CardView chatCv

            , CardView downloadCv

            , CardView galleryCv

            , CardView likeCv

            , CardView shareCv

            , CardView topView

            , RelativeLayout chatRl

            , TextView chatCount

            , TextView downloadCount

            , RelativeLayout downloadRl

            , CircularProgressIndicator downloadProgress

            , CircularProgressIndicator likeProgress

            , TextView fileSize

            , HorizontalScrollView gallery

            , ImageView chat

            , ImageView imageDown

            , ImageView like

            , ImageView share

            , ImageView mainImage

            , LinearLayout chatLl

            , LinearLayout downloadLl

            , LinearLayout likeLl

            , RelativeLayout likeRl

            , LinearLayout movieDetails

            , LinearLayout movieLl

            , LinearLayout socialNetworks

            , RelativeLayout shareRl

            , ImageView previewImage

            , ImageView thumbImage

            , TextView likeCount

            , TextView mediaTitle

            , TextView moviesLabel

            , TextView shareCount

            , TextView descriptionText

            , TextView dateText

            , TextView durationText

            , TextView sizeText

            , TextView titleText

            , TextView typeText

            , RelativeLayout headerRl

            , ImageView backArrow

            , ImageView downloadIcon

            , TextView galleryName

    ) {
        // _localFieldCount is forwarded unchanged to ViewDataBinding, which sizes its tracking of
        // observable fields from it.
        super(_bindingComponent, _root, _localFieldCount);

        // Fields are final and set only here, so each keeps pointing at the same view for the
        // binding's lifetime.
        this.chatCv = chatCv;
        this.downloadCv = downloadCv;
        this.galleryCv = galleryCv;
        this.likeCv = likeCv;
        this.shareCv = shareCv;
        this.topView = topView;
        this.chatRl = chatRl;
        this.chatCount = chatCount;
        this.downloadCount = downloadCount;
        this.downloadRl = downloadRl;
        this.downloadProgress = downloadProgress;
        this.likeProgress = likeProgress;
        this.fileSize = fileSize;
        this.gallery = gallery;
        this.chat = chat;
        this.imageDown = imageDown;
        this.like = like;
        this.share = share;
        this.mainImage = mainImage;
        this.chatLl = chatLl;
        this.downloadLl = downloadLl;
        this.likeLl = likeLl;
        this.likeRl = likeRl;
        this.movieDetails = movieDetails;
        this.movieLl = movieLl;
        this.socialNetworks = socialNetworks;
        this.shareRl = shareRl;
        this.previewImage = previewImage;
        this.thumbImage = thumbImage;
        this.likeCount = likeCount;
        this.mediaTitle = mediaTitle;
        this.moviesLabel = moviesLabel;
        this.shareCount = shareCount;
        this.descriptionText = descriptionText;
        this.dateText = dateText;
        this.durationText = durationText;
        this.sizeText = sizeText;
        this.titleText = titleText;
        this.typeText = typeText;
        this.headerRl = headerRl;
        this.backArrow = backArrow;
        this.downloadIcon = downloadIcon;
        this.galleryName = galleryName;
    }

}
