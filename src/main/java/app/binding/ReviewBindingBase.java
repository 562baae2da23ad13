/*
 * Holds public final references to the views of one layout, so callers reach those views as
 * fields; the class itself adds no binding logic to ViewDataBinding. A subclass supplies the views
 * to the protected constructor in parameter order. The constructor forwards bindingComponent, root
 * and localFieldCount to ViewDataBinding and stores every other argument in the field of the same
 * name. Because the fields are final and assigned once, the set of views is fixed for the life of
 * the binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Being abstract, it leaves ViewDataBinding's abstract methods, such as executeBindings and
 * hasPendingBindings, to subclasses.
 */
public abstract class ReviewBindingBase extends ViewDataBinding {

    /**
     * Each field is whatever the constructor received, null included; nothing here checks for
     * null, so callers get a null field for any view the subclass passed as null.
     */
    public final LinearLayout headerLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView bodyText;
    public final TextView captionText;
    public final TextView primaryText;
    public final TextView secondaryText;
    public final TextView tertiaryText;
    public final TextView labelText;
    public final TextView valueText;
    public final TextView unitText;
    public final TextView hintText;
    public final LinearLayout contentLayout;
    public final LinearLayout footerLayout;
    public final ScrollView scrollContainer;
    public final TextView sectionText;
    public final RecyclerView primaryList;
    public final TextView itemText;
    public final TextView itemSubText;
    public final TextView actionText;
    public final TextView statusText;
    public final RelativeLayout overlayLayout;
    public final RecyclerView secondaryList;
    public final TextView chipText;
    public final TextView chipSubText;
    public final TextView infoText;
    public final TextView noteText;
    public final TextView summaryText;
    public final TextView detailText;
    public final ImageView iconImage;
    public final TextView badgeText;
    public final TextView buttonText;
    public final TextView footnoteText;
    /**
     * The fifteen cellLayout fields are stored index for index, so cellLayout0 is always the
     * argument named cellLayout0.
     */
    public final RelativeLayout cellLayout0;
    public final RelativeLayout cellLayout1;
    public final RelativeLayout cellLayout2;
    public final RelativeLayout cellLayout3;
    public final RelativeLayout cellLayout4;
    public final RelativeLayout cellLayout5;
    public final RelativeLayout cellLayout6;
    public final RelativeLayout cellLayout7;
    public final RelativeLayout cellLayout8;
    public final RelativeLayout cellLayout9;
    public final RelativeLayout cellLayout10;
    public final RelativeLayout cellLayout11;
    public final RelativeLayout cellLayout12;
    public final RelativeLayout cellLayout13;
    public final RelativeLayout cellLayout14;
    public final TextView rowTextA;
    public final TextView rowTextB;
    public final TextView rowTextC;
    public final TextView rowTextD;
    public final TextView rowTextE;
    /**
     * The dividers are typed as plain View, so a subclass can pass any view type without a
     * narrower cast.
     */
    public final View dividerA;
    public final View dividerB;
    public final View dividerC;
    public final View dividerD;
    public final View dividerE;
    public final View dividerF;
    public final View dividerG;
    public final TextView metricTextA;
    public final TextView metricTextB;
    public final TextView metricTextC;
    public final TextView metricTextD;
    public final TextView metricTextE;
    /**
     * The bar fields are also plain View, which lets any widget fill them.
     */
    public final View barA;
    public final View barB;
    public final View barC;
    public final View barD;
    public final View barE;
    public final View barF;
    public final View barG;
    public final View barH;
    public final View barI;
    public final View barJ;
    public final View barK;
    public final TextView footerTextA;
    public final RecyclerView footerList;
    public final TextView footerTextB;
    public final TextView footerTextC;
    /**
     * Holds a YouTubePlayerView, whatever the field name suggests. Callers get that type, with no
     * chart API.
     */
    public final YouTubePlayerView chartView;

    /**
     * Many adjacent parameters share the type TextView or RelativeLayout, so a subclass that
     * transposes two of them still compiles and wires the wrong view into a field. The call order
     * must match this list exactly.
     */
    protected ReviewBindingBase(
        Object bindingComponent,
        View root,
        int localFieldCount,
        LinearLayout headerLayout,
        TextView titleText,
        TextView subtitleText,
        TextView bodyText,
        TextView captionText,
        TextView primaryText,
        TextView secondaryText,
        TextView tertiaryText,
        TextView labelText,
        TextView valueText,
        TextView unitText,
        TextView hintText,
        LinearLayout contentLayout,
        LinearLayout footerLayout,
        ScrollView scrollContainer,
        TextView sectionText,
        RecyclerView primaryList,
        TextView itemText,
        TextView itemSubText,
        TextView actionText,
        TextView statusText,
        RelativeLayout overlayLayout,
        RecyclerView secondaryList,
        TextView chipText,
        TextView chipSubText,
        TextView infoText,
        TextView noteText,
        TextView summaryText,
        TextView detailText,
        ImageView iconImage,
        TextView badgeText,
        TextView buttonText,
        TextView footnoteText,
        RelativeLayout cellLayout0,
        RelativeLayout cellLayout1,
        RelativeLayout cellLayout2,
        RelativeLayout cellLayout3,
        RelativeLayout cellLayout4,
        RelativeLayout cellLayout5,
        RelativeLayout cellLayout6,
        RelativeLayout cellLayout7,
        RelativeLayout cellLayout8,
        RelativeLayout cellLayout9,
        RelativeLayout cellLayout10,
        RelativeLayout cellLayout11,
        RelativeLayout cellLayout12,
        RelativeLayout cellLayout13,
        RelativeLayout cellLayout14,
        TextView rowTextA,
        TextView rowTextB,
        TextView rowTextC,
        TextView rowTextD,
        TextView rowTextE,
        View dividerA,
        View dividerB,
        View dividerC,
        View dividerD,
        View dividerE,
        View dividerF,
        View dividerG,
        TextView metricTextA,
        TextView metricTextB,
        TextView metricTextC,
        TextView metricTextD,
        TextView metricTextE,
        View barA,
        View barB,
        View barC,
        View barD,
        View barE,
        View barF,
        View barG,
        View barH,
        View barI,
        View barJ,
        View barK,
        TextView footerTextA,
        RecyclerView footerList,
        TextView footerTextB,
        TextView footerTextC,
        YouTubePlayerView chartView
    ) {
        // Java requires the super call first. localFieldCount sets how many observable fields
        // ViewDataBinding tracks for change notification.
        super(bindingComponent, root, localFieldCount);
        // Every field is final, so each must be assigned exactly once in this constructor.
        // Dropping or doubling an assignment fails to compile.
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
        this.captionText = captionText;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.hintText = hintText;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.scrollContainer = scrollContainer;
        this.sectionText = sectionText;
        this.primaryList = primaryList;
        this.itemText = itemText;
        this.itemSubText = itemSubText;
        this.actionText = actionText;
        this.statusText = statusText;
        this.overlayLayout = overlayLayout;
        this.secondaryList = secondaryList;
        this.chipText = chipText;
        this.chipSubText = chipSubText;
        this.infoText = infoText;
        this.noteText = noteText;
        this.summaryText = summaryText;
        this.detailText = detailText;
        this.iconImage = iconImage;
        this.badgeText = badgeText;
        this.buttonText = buttonText;
        this.footnoteText = footnoteText;
        this.cellLayout0 = cellLayout0;
        this.cellLayout1 = cellLayout1;
        this.cellLayout2 = cellLayout2;
        this.cellLayout3 = cellLayout3;
        this.cellLayout4 = cellLayout4;
        this.cellLayout5 = cellLayout5;
        this.cellLayout6 = cellLayout6;
        this.cellLayout7 = cellLayout7;
        this.cellLayout8 = cellLayout8;
        this.cellLayout9 = cellLayout9;
        this.cellLayout10 = cellLayout10;
        this.cellLayout11 = cellLayout11;
        this.cellLayout12 = cellLayout12;
        this.cellLayout13 = cellLayout13;
        this.cellLayout14 = cellLayout14;
        this.rowTextA = rowTextA;
        this.rowTextB = rowTextB;
        this.rowTextC = rowTextC;
        this.rowTextD = rowTextD;
        this.rowTextE = rowTextE;
        this.dividerA = dividerA;
        this.dividerB = dividerB;
        this.dividerC = dividerC;
        this.dividerD = dividerD;
        this.dividerE = dividerE;
        this.dividerF = dividerF;
        this.dividerG = dividerG;
        this.metricTextA = metricTextA;
        this.metricTextB = metricTextB;
        this.metricTextC = metricTextC;
        this.metricTextD = metricTextD;
        this.metricTextE = metricTextE;
        this.barA = barA;
        this.barB = barB;
        this.barC = barC;
        this.barD = barD;
        this.barE = barE;
        this.barF = barF;
        this.barG = barG;
        this.barH = barH;
        this.barI = barI;
        this.barJ = barJ;
        this.barK = barK;
        this.footerTextA = footerTextA;
        this.footerList = footerList;
        this.footerTextB = footerTextB;
        this.footerTextC = footerTextC;
        this.chartView = chartView;
    }
}
