/*
 * Exposes twelve views of a tabbed screen as public final fields assigned once by the protected
 * constructor. A subclass finds the views and passes them in parameter order once
 * ViewDataBinding's setup has run. Nothing here connects tabLayout to viewPager or sets a listener
 * on search; the class only holds references.
 */
package app.binding;

import android.view.View;

public abstract class TabsScreenBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.RelativeLayout container;
    public final android.widget.LinearLayout containerFrame;
    public final android.widget.TextView headline;
    /**
     * Typed as plain android.view.View, so any view class in the layout fits, but callers get no
     * widget-specific methods through this field.
     */
    public final android.view.View imageSeparator;
    public final android.widget.ImageView icon;
    public final android.widget.TextView label;
    public final android.widget.RelativeLayout labelContainer;
    public final android.widget.TextView overline;
    public final android.widget.ProgressBar progressBar;
    public final com.google.android.material.floatingactionbutton.FloatingActionButton search;
    public final com.google.android.material.tabs.TabLayout tabLayout;
    public final androidx.viewpager.widget.ViewPager viewPager;

    /**
     * Matched by position. Three TextViews and two RelativeLayouts share types, so their order
     * must match what subclasses pass, or views land in the wrong fields without a compile error.
     */
    protected TabsScreenBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.RelativeLayout container
        , android.widget.LinearLayout containerFrame
        , android.widget.TextView headline
        , android.view.View imageSeparator
        , android.widget.ImageView icon
        , android.widget.TextView label
        , android.widget.RelativeLayout labelContainer
        , android.widget.TextView overline
        , android.widget.ProgressBar progressBar
        , com.google.android.material.floatingactionbutton.FloatingActionButton search
        , com.google.android.material.tabs.TabLayout tabLayout
        , androidx.viewpager.widget.ViewPager viewPager
        ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.containerFrame = containerFrame;
        this.headline = headline;
        this.imageSeparator = imageSeparator;
        this.icon = icon;
        this.label = label;
        this.labelContainer = labelContainer;
        this.overline = overline;
        this.progressBar = progressBar;
        this.search = search;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
