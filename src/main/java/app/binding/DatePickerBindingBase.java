/*
 * Holds public final references to the views of a layout so callers reach them without
 * findViewById. The views are start and end date pickers, header, footer and button rows, a
 * progress bar, an expandable list and several text labels. The constructor only passes
 * bindingComponent, root and localFieldCount up to ViewDataBinding and stores each view argument
 * in its field.
 */
package app.binding;

import android.view.View;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DatePickerBindingBase extends ViewDataBinding {
    public final LinearLayout rootLayout;
    // widgets
    public final DatePicker startDatePicker;
    public final DatePicker endDatePicker;
    public final ImageView closeImage;
    public final LinearLayout headerLayout;
    public final LinearLayout footerLayout;
    public final LinearLayout buttonsLayout;
    public final LinearLayout contentLayout;
    public final LinearLayout actionLayout;
    public final TextView titleText;
    public final ProgressBar progressBar;
    public final RelativeLayout listContainer;
    public final ExpandableListView listView;
    // text
    public final TextView titleLabel;
    public final TextView subtitleText;
    public final TextView messageText;
    public final TextView cancelText;
    public final TextView confirmText;

    /**
     * A subclass must pass views in exactly this parameter order. Six LinearLayout and six
     * TextView parameters share a type, so swapping two of them still compiles but wires the wrong
     * view to the field.
     */
    protected DatePickerBindingBase(Object bindingComponent, View root,
                                    int localFieldCount, LinearLayout rootLayout, DatePicker startDatePicker,
                                    DatePicker endDatePicker, ImageView closeImage, LinearLayout headerLayout,
                                    LinearLayout footerLayout, LinearLayout buttonsLayout, LinearLayout contentLayout,
                                    LinearLayout actionLayout, TextView titleText, ProgressBar progressBar,
                                    RelativeLayout listContainer, ExpandableListView listView,
                                    TextView titleLabel, TextView subtitleText, TextView messageText,
                                    TextView cancelText, TextView confirmText) {
        // ViewDataBinding's constructor has to run before any field is set. localFieldCount is the
        // number of observable local fields it tracks.
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.startDatePicker = startDatePicker;
        this.endDatePicker = endDatePicker;
        this.closeImage = closeImage;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.buttonsLayout = buttonsLayout;
        this.contentLayout = contentLayout;
        this.actionLayout = actionLayout;
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.listContainer = listContainer;
        this.listView = listView;
        this.titleLabel = titleLabel;
        this.subtitleText = subtitleText;
        this.messageText = messageText;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }
}
