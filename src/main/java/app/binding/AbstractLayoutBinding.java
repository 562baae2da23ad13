/*
 * Keeps final references to the views of one layout so binding code can reach them as fields. The
 * views are several RelativeLayout and LinearLayout containers, a divider View, two RecyclerViews,
 * a ProgressBar and a set of TextViews. A subclass resolves the views and passes them to the
 * protected constructor. The constructor hands the binding component, root and field count to
 * ViewDataBinding, then stores each view once.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractLayoutBinding extends ViewDataBinding {
    public final RelativeLayout topLayout;
    public final View divider;
    public final RelativeLayout bottomLayout;

    public final LinearLayout headerLayout;

    public final LinearLayout footerLayout;



    public final LinearLayout contentLayout;


    public final RecyclerView recyclerView;

    public final RecyclerView secondaryRecyclerView;

    public final LinearLayout secondaryContentLayout;

    public final RelativeLayout progressLayout;
    public final ProgressBar progress;

    public final TextView title;

    public final RelativeLayout leftButton;

    public final RelativeLayout rightButton;

    public final RelativeLayout buttonLayout;
    public final TextView leftButtonTitle;

    public final TextView centerButtonTitle;

    public final TextView rightButtonTitle;

    public final TextView footerText;


    /**
     * Arguments must come in parameter order, which differs from field declaration order:
     * bottomLayout is second and divider comes after headerLayout. Several neighbouring parameters
     * share a type, such as topLayout and bottomLayout, contentLayout and footerLayout, leftButton
     * and rightButton, and the three button titles. Swapping two of them still compiles and only
     * puts the wrong view in a field.
     */
    protected AbstractLayoutBinding( Object bindingComponent, View root, int localFieldCount
            , RelativeLayout topLayout, RelativeLayout bottomLayout, LinearLayout headerLayout, View divider
            , LinearLayout contentLayout, LinearLayout footerLayout,RelativeLayout progressLayout
            , ProgressBar progress
            , RecyclerView recyclerView, LinearLayout secondaryContentLayout , RecyclerView secondaryRecyclerView
            , RelativeLayout buttonLayout ,TextView title,RelativeLayout leftButton
            ,RelativeLayout rightButton,TextView leftButtonTitle, TextView centerButtonTitle,TextView rightButtonTitle
            , TextView footerText
    ) {
        // super must run before any field is assigned; localFieldCount tells ViewDataBinding how
        // many observable fields it will track.
        super(bindingComponent, root, localFieldCount);
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.headerLayout = headerLayout;
        this.divider = divider;
        this.recyclerView = recyclerView;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.progressLayout = progressLayout;
        this.progress = progress;
        this.title = title;

        this.secondaryContentLayout = secondaryContentLayout;
        this.secondaryRecyclerView = secondaryRecyclerView;

        this.buttonLayout = buttonLayout;
        this.leftButton = leftButton;
        this.rightButton = rightButton;

        this.leftButtonTitle = leftButtonTitle;
        this.centerButtonTitle = centerButtonTitle;
        this.rightButtonTitle = rightButtonTitle;
        this.footerText = footerText;
    }
}
