/*
 * Exposes fifteen views of a list screen as public final fields, including a toolbar, a
 * RecyclerView, a progress bar, and separate layouts for results and for no results. A subclass
 * finds the views, and the protected constructor stores each one once ViewDataBinding's setup has
 * run. The class holds references only and decides nothing about visibility.
 */
package app.binding;

import android.view.View;

public abstract class ListScreenBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.LinearLayout containerFrame;
    public final android.widget.ImageView icon;
    public final android.widget.RelativeLayout imageSide;
    public final android.widget.RelativeLayout infoSide;
    public final android.widget.ImageView leftImageView;
    /**
     * linearLayoutListItems and linearLayoutNoResults are independent references; nothing here
     * chooses which one is shown.
     */
    public final android.widget.LinearLayout linearLayoutListItems;
    public final android.widget.LinearLayout linearLayoutNoResults;
    public final android.widget.ProgressBar progressBar;
    /**
     * rightAlzhimersLink1 is a TextView and rightAlzhimersLink2 is an ImageView; they share a stem
     * but are different views.
     */
    public final android.widget.TextView rightAlzhimersLink1;
    public final android.widget.ImageView rightAlzhimersLink2;
    public final android.widget.TextView rightArticle;
    public final androidx.recyclerview.widget.RecyclerView rvListItems;
    public final android.widget.TextView rvMsg;
    public final android.widget.TextView summary;
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * Parameters are matched by position. Four TextViews, three ImageViews, three LinearLayouts
     * and two RelativeLayouts share types, so a subclass that swaps same-typed arguments still
     * compiles but stores the wrong views. localFieldCount goes straight to ViewDataBinding.
     */
    protected ListScreenBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.LinearLayout containerFrame
        , android.widget.ImageView icon
        , android.widget.RelativeLayout imageSide
        , android.widget.RelativeLayout infoSide
        , android.widget.ImageView leftImageView
        , android.widget.LinearLayout linearLayoutListItems
        , android.widget.LinearLayout linearLayoutNoResults
        , android.widget.ProgressBar progressBar
        , android.widget.TextView rightAlzhimersLink1
        , android.widget.ImageView rightAlzhimersLink2
        , android.widget.TextView rightArticle
        , androidx.recyclerview.widget.RecyclerView rvListItems
        , android.widget.TextView rvMsg
        , android.widget.TextView summary
        , androidx.appcompat.widget.Toolbar toolbar
        ) {
        super(bindingComponent, root, localFieldCount);
        this.containerFrame = containerFrame;
        this.icon = icon;
        this.imageSide = imageSide;
        this.infoSide = infoSide;
        this.leftImageView = leftImageView;
        this.linearLayoutListItems = linearLayoutListItems;
        this.linearLayoutNoResults = linearLayoutNoResults;
        this.progressBar = progressBar;
        this.rightAlzhimersLink1 = rightAlzhimersLink1;
        this.rightAlzhimersLink2 = rightAlzhimersLink2;
        this.rightArticle = rightArticle;
        this.rvListItems = rvListItems;
        this.rvMsg = rvMsg;
        this.summary = summary;
        this.toolbar = toolbar;
    }
}
