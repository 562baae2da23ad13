/*
 * Holds typed references to the views of a layout containing an ExpandableListView, an ImageView,
 * two TextViews, a ProgressBar and three RelativeLayouts, for AndroidX data binding. A subclass
 * supplies them through the protected constructor, which stores each in a public final field after
 * the base ViewDataBinding is set up.
 */
package app.binding;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ExpandableListScreenBinding extends ViewDataBinding {
    public final ExpandableListView expandableListView;
    public final RelativeLayout relativeLayout1;
    public final ImageView imageView;
    public final RelativeLayout relativeLayout2;
    public final TextView textView1;
    public final ProgressBar progressBar;
    public final RelativeLayout relativeLayout3;
    public final TextView textView2;

    /**
     * The three RelativeLayout parameters and the two TextView parameters share types, so their
     * order alone decides which numbered field gets each view.
     */
    protected ExpandableListScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          ExpandableListView expandableListView, RelativeLayout relativeLayout1,
                                          ImageView imageView, RelativeLayout relativeLayout2, TextView textView1,
                                          ProgressBar progressBar, RelativeLayout relativeLayout3, TextView textView2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.expandableListView = expandableListView;
        this.relativeLayout1 = relativeLayout1;
        this.imageView = imageView;
        this.relativeLayout2 = relativeLayout2;
        this.textView1 = textView1;
        this.progressBar = progressBar;
        this.relativeLayout3 = relativeLayout3;
        this.textView2 = textView2;
    }

}
