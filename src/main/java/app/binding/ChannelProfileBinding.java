/*
 * Declares the view references for a channel profile layout as public final fields, so callers can
 * read them directly instead of looking views up. The abstract class finds no views itself. A
 * concrete subclass locates them and passes them up through the single protected constructor,
 * which stores each argument in the field of the same name once ViewDataBinding's own setup has
 * run. Apart from these references it keeps no state beyond what ViewDataBinding holds.
 */
package app.binding;

import android.view.View;

public abstract class ChannelProfileBinding extends androidx.databinding.ViewDataBinding {
    /**
     * ChannelProfileBindingImpl fills this from the view with id adView (bindings[36]), so the
     * field name and the layout id need not match.
     */
    public final android.widget.LinearLayout adContainer;
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    /**
     * btnFollowUnfollowTop and btnFollowUnfollowBottom are separate TextViews, from slots 9 and 27
     * in ChannelProfileBindingImpl, and each has its own pair of CardView fields; nothing in this
     * class keeps their text or state in step.
     */
    public final android.widget.TextView btnFollowUnfollowBottom;
    public final android.widget.TextView btnFollowUnfollowTop;
    public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Spelled coordinateLayout and filled from id coordinate_layout at slot 1; use the name as it
     * stands when searching for it.
     */
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinateLayout;
    public final androidx.cardview.widget.CardView cvFollowChannel;
    public final androidx.cardview.widget.CardView cvFollowChannelBottom;
    public final androidx.cardview.widget.CardView cvInsideFollowBottom;
    public final androidx.cardview.widget.CardView cvInsideFollowTop;
    public final androidx.cardview.widget.CardView cvUserProfilePhoto;
    public final android.widget.ImageView ivExpandDescription;
    public final android.widget.ImageView ivMenu;
    public final android.widget.ImageView ivUserChannelCover;
    public final android.widget.ImageView ivUserChannelProfile;
    public final android.widget.LinearLayout llChannelDetails;
    public final android.widget.LinearLayout llFollowersLayout;
    public final android.widget.LinearLayout llPostAlreadyUploaded;
    public final android.widget.LinearLayout llPostLayout;
    public final android.widget.LinearLayout llSync;
    public final android.widget.LinearLayout llUserName;
    public final android.widget.LinearLayout llUsernamePostFollowers;
    /**
     * The fields are final and assigned only in the constructor, so a binding never swaps a view
     * afterwards. If mapBindings finds no view for an id, that array entry stays null and the
     * matching field holds null.
     */
    public final androidx.core.widget.NestedScrollView nestedScrollView;
    public final android.widget.ProgressBar refreshProgressBar;
    public final android.widget.RelativeLayout rlRefreshProgress;
    public final android.widget.RelativeLayout rrVerifiedDescription;
    /**
     * rvPostData (slot 32) and tvNoPostsYet (slot 33) are independent references; this class does
     * not decide which one is shown.
     */
    public final androidx.recyclerview.widget.RecyclerView rvPostData;
    public final android.widget.TextView title;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.TextView tvChannelDescription;
    public final android.widget.TextView tvFollowersCount;
    public final android.widget.TextView tvNoPostsYet;
    public final android.widget.TextView tvPostsCount;
    public final android.widget.TextView tvSync;
    public final android.widget.TextView tvUserChannelChannelName;
    public final android.widget.TextView tvUserChannelUserName;

    /**
     * Arguments are matched by position, not by name. Ten TextViews, eight LinearLayouts, five
     * CardViews and four ImageViews share types, so passing two of the same type in swapped order
     * still compiles but puts each view in the wrong field. localFieldCount goes to
     * ViewDataBinding, which sizes its table of observed local fields from it;
     * ChannelProfileBindingImpl passes 0.
     */
    protected ChannelProfileBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.LinearLayout adContainer
        , com.google.android.material.appbar.AppBarLayout appBarLayout
        , android.widget.TextView btnFollowUnfollowBottom
        , android.widget.TextView btnFollowUnfollowTop
        , com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbarLayout
        , androidx.coordinatorlayout.widget.CoordinatorLayout coordinateLayout
        , androidx.cardview.widget.CardView cvFollowChannel
        , androidx.cardview.widget.CardView cvFollowChannelBottom
        , androidx.cardview.widget.CardView cvInsideFollowBottom
        , androidx.cardview.widget.CardView cvInsideFollowTop
        , androidx.cardview.widget.CardView cvUserProfilePhoto
        , android.widget.ImageView ivExpandDescription
        , android.widget.ImageView ivMenu
        , android.widget.ImageView ivUserChannelCover
        , android.widget.ImageView ivUserChannelProfile
        , android.widget.LinearLayout llChannelDetails
        , android.widget.LinearLayout llFollowersLayout
        , android.widget.LinearLayout llPostAlreadyUploaded
        , android.widget.LinearLayout llPostLayout
        , android.widget.LinearLayout llSync
        , android.widget.LinearLayout llUserName
        , android.widget.LinearLayout llUsernamePostFollowers
        , androidx.core.widget.NestedScrollView nestedScrollView
        , android.widget.ProgressBar refreshProgressBar
        , android.widget.RelativeLayout rlRefreshProgress
        , android.widget.RelativeLayout rrVerifiedDescription
        , androidx.recyclerview.widget.RecyclerView rvPostData
        , android.widget.TextView title
        , androidx.appcompat.widget.Toolbar toolbar
        , android.widget.TextView tvChannelDescription
        , android.widget.TextView tvFollowersCount
        , android.widget.TextView tvNoPostsYet
        , android.widget.TextView tvPostsCount
        , android.widget.TextView tvSync
        , android.widget.TextView tvUserChannelChannelName
        , android.widget.TextView tvUserChannelUserName
        ) {
        // Java requires this call to come first, so ViewDataBinding has taken the component and
        // root before any field below is assigned.
        super(bindingComponent, root, localFieldCount);
        // Each assignment stores a reference, so the field and the view tree point at the same
        // View object, and changes made through either one are visible on screen.
        this.adContainer = adContainer;
        this.appBarLayout = appBarLayout;
        this.btnFollowUnfollowBottom = btnFollowUnfollowBottom;
        this.btnFollowUnfollowTop = btnFollowUnfollowTop;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.coordinateLayout = coordinateLayout;
        this.cvFollowChannel = cvFollowChannel;
        this.cvFollowChannelBottom = cvFollowChannelBottom;
        this.cvInsideFollowBottom = cvInsideFollowBottom;
        this.cvInsideFollowTop = cvInsideFollowTop;
        this.cvUserProfilePhoto = cvUserProfilePhoto;
        this.ivExpandDescription = ivExpandDescription;
        this.ivMenu = ivMenu;
        this.ivUserChannelCover = ivUserChannelCover;
        this.ivUserChannelProfile = ivUserChannelProfile;
        this.llChannelDetails = llChannelDetails;
        this.llFollowersLayout = llFollowersLayout;
        this.llPostAlreadyUploaded = llPostAlreadyUploaded;
        this.llPostLayout = llPostLayout;
        this.llSync = llSync;
        this.llUserName = llUserName;
        this.llUsernamePostFollowers = llUsernamePostFollowers;
        this.nestedScrollView = nestedScrollView;
        this.refreshProgressBar = refreshProgressBar;
        this.rlRefreshProgress = rlRefreshProgress;
        this.rrVerifiedDescription = rrVerifiedDescription;
        this.rvPostData = rvPostData;
        this.title = title;
        this.toolbar = toolbar;
        this.tvChannelDescription = tvChannelDescription;
        this.tvFollowersCount = tvFollowersCount;
        this.tvNoPostsYet = tvNoPostsYet;
        this.tvPostsCount = tvPostsCount;
        this.tvSync = tvSync;
        this.tvUserChannelChannelName = tvUserChannelChannelName;
        this.tvUserChannelUserName = tvUserChannelUserName;
    }
}
