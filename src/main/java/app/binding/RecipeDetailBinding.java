package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for the recipe detail screen. Several views come in pairs, with a container and
 * its own ProgressBar: the channel banner, the image view, the banner layout, the article section
 * and the mDonate banner. Count panels hold ingredient and instruction totals plus a serving
 * count.
 */
public abstract class RecipeDetailBinding extends ViewDataBinding {

    /**
     * The {@code TextView} widget bound by this class.
     */
    public final TextView activityName;

    /**
     * The {@code LinearLayout} widget bound by this class.
     */
    public final LinearLayout activityParentLinearLayout;

    /**
     * The {@code RelativeLayout} widget bound by this class.
     */
    public final RelativeLayout articleLayout;

    /**
     * The {@code ProgressBar} widget bound by this class.
     */
    public final ProgressBar articleProgressBar;

    /**
     * The {@code TextView} widget bound by this class.
     */
    public final TextView articleTitle;

    /**
     * The {@code ImageView} widget bound by this class.
     */
    public final ImageView articleTitleImageView;

    /**
     * The {@code RelativeLayout} widget bound by this class.
     */
    public final RelativeLayout channelBannerRelativeLayout;

    /**
     * The {@code ProgressBar} widget bound by this class.
     */
    public final ProgressBar channelBannerRelativeLayoutprogressBar;

    /**
     * The {@code TextView} widget bound by this class.
     */
    public final TextView dataPageSubHeader;

    /**
     * The {@code ImageView} widget bound by this class.
     */
    public final ImageView imageView;

    /**
     * The {@code ImageView} widget bound by this class.
     */
    public final ImageView imageView2;

    /**
     * The {@code ProgressBar} widget bound by this class.
     */
    public final ProgressBar imageViewprogressBar;

    /**
     * The {@code TextView} widget bound by this class.
     */
    public final TextView ingredientCount;

    /**
     * The {@code LinearLayout} widget bound by this class.
     */
    public final LinearLayout ingredientCountLayout;

    /**
     * The {@code TextView} widget bound by this class.
     */
    public final TextView instructionCount;

    /**
     * The {@code LinearLayout} widget bound by this class.
     */
    public final LinearLayout instructionCountLayout;

    /**
     * The {@code RelativeLayout} widget bound by this class.
     */
    public final RelativeLayout mDonateBanner;

    /**
     * The {@code TextView} widget bound by this class.
     */
    public final TextView mDonateText;

    /**
     * The {@code RelativeLayout} widget bound by this class.
     */
    public final RelativeLayout macPanel;

    /**
     * The {@code RelativeLayout} widget bound by this class.
     */
    public final RelativeLayout macPanelIngredient;

    /**
     * The {@code TextView} widget bound by this class.
     */
    public final TextView macTitleIngredient;

    /**
     * The {@code LinearLayout} widget bound by this class.
     */
    public final LinearLayout macTitleLayout;

    /**
     * The {@code RelativeLayout} widget bound by this class.
     */
    public final RelativeLayout servingCuc;

    /**
     * The {@code RelativeLayout} widget bound by this class.
     */
    public final RelativeLayout bannerLayout;

    /**
     * The {@code ProgressBar} widget bound by this class.
     */
    public final ProgressBar mDonateBannerProgressBar;

    /**
     * The {@code TextView} widget bound by this class.
     */
    public final TextView bannerText;

    /**
     * The {@code ImageView} widget bound by this class.
     */
    public final ImageView mDonateImage;

    /**
     * The {@code ScrollView} widget bound by this class.
     */
    public final ScrollView toolbar;

    /**
     * The {@code View} widget bound by this class.
     */
    public final View separatorLine3;

    /**
     * The {@code TextView} widget bound by this class.
     */
    public final TextView tvCount;

    /**
     * The {@code TextView} widget bound by this class.
     */
    public final TextView tvDefaultSubscription;

    /**
     * The {@code TextView} widget bound by this class.
     */
    public final TextView tvServingCount;

    /**
     * The {@code TextView} widget bound by this class.
     */
    public final TextView titleText;

    /**
     * The {@code RelativeLayout} widget bound by this class.
     */
    public final RelativeLayout footerLayout;

    /**
     * Constructor used by the generated subclass when inflating the layout.
     *
     * @param bindingComponent binding component
     * @param view root view hosting the generated binding
     * @param localFieldCount reference field count for this layout
     * @param activityName the {@code TextView} widget bound by this class
     * @param activityParentLinearLayout the {@code LinearLayout} widget bound by this class
     * @param articleLayout the {@code RelativeLayout} widget bound by this class
     * @param articleProgressBar the {@code ProgressBar} widget bound by this class
     * @param articleTitle the {@code TextView} widget bound by this class
     * @param articleTitleImageView the {@code ImageView} widget bound by this class
     * @param channelBannerRelativeLayout the {@code RelativeLayout} widget bound by this class
     * @param channelBannerRelativeLayoutprogressBar the {@code ProgressBar} widget bound by this class
     * @param dataPageSubHeader the {@code TextView} widget bound by this class
     * @param imageView the {@code ImageView} widget bound by this class
     * @param imageView2 the {@code ImageView} widget bound by this class
     * @param imageViewprogressBar the {@code ProgressBar} widget bound by this class
     * @param ingredientCount the {@code TextView} widget bound by this class
     * @param ingredientCountLayout the {@code LinearLayout} widget bound by this class
     * @param instructionCount the {@code TextView} widget bound by this class
     * @param instructionCountLayout the {@code LinearLayout} widget bound by this class
     * @param mDonateBanner the {@code RelativeLayout} widget bound by this class
     * @param mDonateText the {@code TextView} widget bound by this class
     * @param macPanel the {@code RelativeLayout} widget bound by this class
     * @param macPanelIngredient the {@code RelativeLayout} widget bound by this class
     * @param macTitleIngredient the {@code TextView} widget bound by this class
     * @param macTitleLayout the {@code LinearLayout} widget bound by this class
     * @param servingCuc the {@code RelativeLayout} widget bound by this class
     * @param bannerLayout the {@code RelativeLayout} widget bound by this class
     * @param mDonateBannerProgressBar the {@code ProgressBar} widget bound by this class
     * @param bannerText the {@code TextView} widget bound by this class
     * @param mDonateImage the {@code ImageView} widget bound by this class
     * @param toolbar the {@code ScrollView} widget bound by this class
     * @param separatorLine3 the {@code View} widget bound by this class
     * @param tvCount the {@code TextView} widget bound by this class
     * @param tvDefaultSubscription the {@code TextView} widget bound by this class
     * @param tvServingCount the {@code TextView} widget bound by this class
     * @param titleText the {@code TextView} widget bound by this class
     * @param footerLayout the {@code RelativeLayout} widget bound by this class
     */
    protected RecipeDetailBinding(Object bindingComponent, View view, int localFieldCount, TextView activityName, LinearLayout activityParentLinearLayout, RelativeLayout articleLayout, ProgressBar articleProgressBar, TextView articleTitle, ImageView articleTitleImageView, RelativeLayout channelBannerRelativeLayout, ProgressBar channelBannerRelativeLayoutprogressBar, TextView dataPageSubHeader, ImageView imageView, ImageView imageView2, ProgressBar imageViewprogressBar, TextView ingredientCount, LinearLayout ingredientCountLayout, TextView instructionCount, LinearLayout instructionCountLayout, RelativeLayout mDonateBanner, TextView mDonateText, RelativeLayout macPanel, RelativeLayout macPanelIngredient, TextView macTitleIngredient, LinearLayout macTitleLayout, RelativeLayout servingCuc, RelativeLayout bannerLayout, ProgressBar mDonateBannerProgressBar, TextView bannerText, ImageView mDonateImage, ScrollView toolbar, View separatorLine3, TextView tvCount, TextView tvDefaultSubscription, TextView tvServingCount, TextView titleText, RelativeLayout footerLayout) {
        // The superclass must be initialised before any final field is assigned. All 33 widget
        // fields follow, each assigned exactly once.
        super(bindingComponent, view, localFieldCount);
        // The parameter order is long and must be matched exactly by the subclass. Two parameters
        // of the same type swapped in the call would still compile but bind the wrong views.
        this.activityName = activityName;
        this.activityParentLinearLayout = activityParentLinearLayout;
        this.articleLayout = articleLayout;
        this.articleProgressBar = articleProgressBar;
        this.articleTitle = articleTitle;
        this.articleTitleImageView = articleTitleImageView;
        this.channelBannerRelativeLayout = channelBannerRelativeLayout;
        this.channelBannerRelativeLayoutprogressBar = channelBannerRelativeLayoutprogressBar;
        this.dataPageSubHeader = dataPageSubHeader;
        this.imageView = imageView;
        this.imageView2 = imageView2;
        this.imageViewprogressBar = imageViewprogressBar;
        this.ingredientCount = ingredientCount;
        this.ingredientCountLayout = ingredientCountLayout;
        this.instructionCount = instructionCount;
        this.instructionCountLayout = instructionCountLayout;
        // Fields with an m prefix are public widgets like the others, not private members. The
        // prefix is part of the name only.
        this.mDonateBanner = mDonateBanner;
        this.mDonateText = mDonateText;
        this.macPanel = macPanel;
        this.macPanelIngredient = macPanelIngredient;
        this.macTitleIngredient = macTitleIngredient;
        this.macTitleLayout = macTitleLayout;
        this.servingCuc = servingCuc;
        // bannerLayout, mDonateBannerProgressBar, bannerText and mDonateImage sit between
        // servingCuc and toolbar in the parameter list, not in alphabetical order.
        this.bannerLayout = bannerLayout;
        this.mDonateBannerProgressBar = mDonateBannerProgressBar;
        this.bannerText = bannerText;
        this.mDonateImage = mDonateImage;
        // toolbar is a ScrollView. Code that treats it as a toolbar widget will fail to compile
        // against this type.
        this.toolbar = toolbar;
        // separatorLine3 is typed as a plain View, so only View methods are available on it
        // without a cast.
        this.separatorLine3 = separatorLine3;
        this.tvCount = tvCount;
        this.tvDefaultSubscription = tvDefaultSubscription;
        this.tvServingCount = tvServingCount;
        this.titleText = titleText;
        this.footerLayout = footerLayout;
    }

}
