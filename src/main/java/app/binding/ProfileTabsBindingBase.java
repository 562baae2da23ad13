/*
 * Holds references to the views of a profile screen for subclasses and callers. The screen has a
 * ViewPager for tabs, three ad containers, cover and profile images, follower and post counts and
 * a user name field. The constructor passes the root and the observable-field count to
 * ViewDataBinding and stores each view in a public final field.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class ProfileTabsBindingBase extends ViewDataBinding{
    @NonNull
    public final LinearLayout ad1;
    @NonNull
    public final LinearLayout ad2;
    @NonNull
    public final LinearLayout ad3;
    @NonNull
    public final Button close;
    /**
     * This field is typed NestedScrollView whatever its name, so code must treat it as a scroll
     * container.
     */
    @NonNull
    public final NestedScrollView collapsingToolbarLayout;
    @NonNull
    public final CardView cover;
    @NonNull
    public final EditText etUserName;
    @NonNull
    public final ImageView ivCover;
    @NonNull
    public final ImageView ivProfilePhoto;
    @NonNull
    public final ConstraintLayout mainContentFrame;
    @NonNull
    public final TextView message;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvFollowers;
    @NonNull
    public final TextView tvPosts;
    @NonNull
    public final ViewPager viewpager;

    /**
     * Parameters run in name order and are passed by position. ad1, ad2 and ad3 share a type, as
     * do the three TextViews, so a swap in a subclass would compile and wire the wrong view.
     */
    protected ProfileTabsBindingBase(@Nullable Object _bindingComponent, @NonNull View _root,
        int _localFieldCount, @NonNull LinearLayout ad1, @NonNull LinearLayout ad2,
        @NonNull LinearLayout ad3, @NonNull Button close,
        @NonNull NestedScrollView collapsingToolbarLayout, @NonNull CardView cover,
        @NonNull EditText etUserName, @NonNull ImageView ivCover,
        @NonNull ImageView ivProfilePhoto, @NonNull ConstraintLayout mainContentFrame,
        @NonNull TextView message, @NonNull Toolbar toolbar, @NonNull TextView tvFollowers,
        @NonNull TextView tvPosts, @NonNull ViewPager viewpager) {
        // Runs first, before any field is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.ad1 = ad1;
        this.ad2 = ad2;
        this.ad3 = ad3;
        this.close = close;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.cover = cover;
        this.etUserName = etUserName;
        this.ivCover = ivCover;
        this.ivProfilePhoto = ivProfilePhoto;
        this.mainContentFrame = mainContentFrame;
        this.message = message;
        this.toolbar = toolbar;
        this.tvFollowers = tvFollowers;
        this.tvPosts = tvPosts;
        this.viewpager = viewpager;
    }
}
