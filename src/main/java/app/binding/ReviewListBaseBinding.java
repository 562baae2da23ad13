/*
 * Holds final references to the views of a layout so callers use them as fields. A subclass
 * supplies each view through the protected constructor, which initialises ViewDataBinding and then
 * stores every argument in the field of the same name.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ReviewListBaseBinding extends ViewDataBinding {

    public final LinearLayout addReviewLayout;

    public final TextView averageRatingText;

    public final ImageView avatarImage;

    public final TextView countText;

    public final TextView dateText;

    public final ImageView bannerImage;

    public final ImageView thumbImage;

    public final LinearLayout headerLayout;

    /**
     * ratingBar and summaryRatingBar are both RatingBar, ninth and last in the argument list, so
     * passing them swapped compiles.
     */
    public final RatingBar ratingBar;

    /**
     * commentInput is the only EditText in this binding.
     */
    public final EditText commentInput;

    public final TextView emptyText;

    /**
     * The RecyclerView is stored as given; no adapter or layout manager is set here.
     */
    public final RecyclerView reviewList;

    public final ProgressBar progressBar;

    public final TextView nameText;

    public final RelativeLayout ratingContainer;

    public final TextView statusText;

    public final TextView timeText;

    public final TextView titleText;

    public final CardView summaryCard;

    public final LinearLayout footerLayout;

    public final RatingBar summaryRatingBar;

    /**
     * Arguments are assigned strictly by position and null is not checked, so the subclass must
     * match this order exactly.
     */
    protected ReviewListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount

            , LinearLayout addReviewLayout

            , TextView averageRatingText

            , ImageView avatarImage

            , TextView countText

            , TextView dateText

            , ImageView bannerImage

            , ImageView thumbImage

            , LinearLayout headerLayout

            , RatingBar ratingBar

            , EditText commentInput

            , TextView emptyText

            , RecyclerView reviewList

            , ProgressBar progressBar

            , TextView nameText

            , RelativeLayout ratingContainer

            , TextView statusText

            , TextView timeText

            , TextView titleText

            , CardView summaryCard

            , LinearLayout footerLayout

            , RatingBar summaryRatingBar

    ) {
        // Runs before the fields are set; _localFieldCount is forwarded unchanged.
        super(_bindingComponent, _root, _localFieldCount);

        this.addReviewLayout = addReviewLayout;
        this.averageRatingText = averageRatingText;
        this.avatarImage = avatarImage;
        this.countText = countText;
        this.dateText = dateText;
        this.bannerImage = bannerImage;
        this.thumbImage = thumbImage;
        this.headerLayout = headerLayout;
        this.ratingBar = ratingBar;
        this.commentInput = commentInput;
        this.emptyText = emptyText;
        this.reviewList = reviewList;
        this.progressBar = progressBar;
        this.nameText = nameText;
        this.ratingContainer = ratingContainer;
        this.statusText = statusText;
        this.timeText = timeText;
        this.titleText = titleText;
        this.summaryCard = summaryCard;
        // footerLayout here is a LinearLayout, while NutritionItemBinding uses the same name for a
        // RelativeLayout, so the two are not interchangeable.
        this.footerLayout = footerLayout;
        this.summaryRatingBar = summaryRatingBar;
    }

}
