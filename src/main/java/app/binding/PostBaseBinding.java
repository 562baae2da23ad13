/*
 * Exposes final references to the views of a layout, filled once by a subclass through the
 * protected constructor. That constructor hands the component, root and local field count to
 * ViewDataBinding, then stores each view in the field of the same name, so callers reach the views
 * directly.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class PostBaseBinding extends ViewDataBinding {

    public final LinearLayout divider;

    public final CardView cvProfilePhoto;

    public final CardView postCard;

    /**
     * The two EditText fields, etPostCaption and etPostTitle, are adjacent arguments of the same
     * type with the caption first, so passing them swapped compiles.
     */
    public final EditText etPostCaption;

    public final EditText etPostTitle;

    /**
     * ivOne, ivThree, ivTwo and ivFour are not in numeric order in the argument list, and
     * ivSelectPhotos and ivUserImage sit between them, so a subclass must follow the parameter
     * order, not the number in the name.
     */
    public final ImageView ivOne;

    public final ImageView ivSelectPhotos;

    public final ImageView ivThree;

    public final ImageView ivTwo;

    public final ImageView ivUserImage;

    public final ImageView ivFour;

    public final LinearLayout ivlinearLayout;

    public final LinearLayout mCard;

    public final RelativeLayout chooseImage;

    public final RelativeLayout layoutOne;

    public final RelativeLayout layoutTwo;

    public final TextView newsListTitle;

    public final Toolbar toolbar;

    /**
     * btnPost is a TextView rather than a Button, so any click listener is set through the View
     * API it inherits.
     */
    public final TextView btnPost;

    public final TextView title;

    public final TextView tvChannelName;

    public final TextView tvDate;

    public final TextView tvPhotos;

    public final TextView tvToSelect;

    public final TextView tvUserName;

    public final TextView tvCaptionCount;

    public final TextView tvTitleCount;

    public final TextView tvPostType;

    /**
     * Arguments are matched by position and many are TextView or ImageView, so this order is the
     * contract with the subclass; null is not checked.
     */
    protected PostBaseBinding(Object _bindingComponent, View _root, int _localFieldCount

            , LinearLayout divider

            , CardView cvProfilePhoto

            , CardView postCard

            , EditText etPostCaption

            , EditText etPostTitle

            , ImageView ivOne

            , ImageView ivSelectPhotos

            , ImageView ivThree

            , ImageView ivTwo

            , ImageView ivUserImage

            , ImageView ivFour

            , LinearLayout ivlinearLayout

            , LinearLayout mCard

            , RelativeLayout chooseImage

            , RelativeLayout layoutOne

            , RelativeLayout layoutTwo

            , TextView newsListTitle

            , Toolbar toolbar

            , TextView btnPost

            , TextView title

            , TextView tvChannelName

            , TextView tvDate

            , TextView tvPhotos

            , TextView tvToSelect

            , TextView tvUserName

            , TextView tvCaptionCount

            , TextView tvTitleCount

            , TextView tvPostType

    ) {
        // Runs before any field is assigned, as Java requires, so the superclass is ready before
        // the views are stored.
        super(_bindingComponent, _root, _localFieldCount);

        this.divider = divider;
        this.cvProfilePhoto = cvProfilePhoto;
        this.postCard = postCard;
        this.etPostCaption = etPostCaption;
        this.etPostTitle = etPostTitle;
        this.ivOne = ivOne;
        this.ivSelectPhotos = ivSelectPhotos;
        this.ivThree = ivThree;
        this.ivTwo = ivTwo;
        this.ivUserImage = ivUserImage;
        this.ivFour = ivFour;
        this.ivlinearLayout = ivlinearLayout;
        this.mCard = mCard;
        this.chooseImage = chooseImage;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.newsListTitle = newsListTitle;
        this.toolbar = toolbar;
        this.btnPost = btnPost;
        this.title = title;
        this.tvChannelName = tvChannelName;
        this.tvDate = tvDate;
        this.tvPhotos = tvPhotos;
        this.tvToSelect = tvToSelect;
        this.tvUserName = tvUserName;
        this.tvCaptionCount = tvCaptionCount;
        this.tvTitleCount = tvTitleCount;
        this.tvPostType = tvPostType;
    }

}
