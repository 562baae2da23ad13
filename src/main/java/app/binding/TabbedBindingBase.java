/*
 * Holds public final references to the views of a tabbed screen. They are a RelativeLayout root, a
 * content LinearLayout, an AppBarLayout with icon, title and subtitle, a progress bar, a TabLayout
 * and a ViewPager. The constructor passes bindingComponent, root and localFieldCount to
 * ViewDataBinding and stores each view in its field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class TabbedBindingBase extends ViewDataBinding {

    public final RelativeLayout rootLayout;
    // widgets
    public final LinearLayout contentLayout;
    public final AppBarLayout appBar;
    public final ImageView iconImage;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ProgressBar progressBar;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    /**
     * Subclasses must supply views in this parameter order. titleText and subtitleText share the
     * TextView type, so swapping them compiles but mislabels the fields.
     */
    protected TabbedBindingBase(Object bindingComponent, View root, int localFieldCount,
                                RelativeLayout rootLayout, LinearLayout contentLayout, AppBarLayout appBar,
                                ImageView iconImage, TextView titleText, TextView subtitleText,
                                ProgressBar progressBar, TabLayout tabLayout, ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.appBar = appBar;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.progressBar = progressBar;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
