/*
 * Holds the views of one permission layout as 21 public final references that callers read
 * directly. A subclass finds the views and passes them in the protected constructor's parameter
 * order. Each is stored once ViewDataBinding's setup has run, and the class keeps no other state.
 */
package app.binding;

import android.view.View;

public abstract class FitPermissionBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView fitAppMessage;
    public final android.widget.TextView fitAppNote;
    public final android.widget.RelativeLayout fitAppSeparator;
    public final android.widget.TextView fitPhysicalActivity;
    public final android.widget.TextView fitText;
    public final android.widget.TextView googleFitText;
    /**
     * iconFit, iconFitPhysical, iconLocation and iconPhysical are filled from ids spelled icn_fit,
     * icn_fit_physical, icn_location and icn_physical in FitPermissionBindingImpl, so searching
     * the layout for the field names will not find them.
     */
    public final android.widget.ImageView iconFit;
    public final android.widget.ImageView iconFitPhysical;
    public final android.widget.ImageView iconLocation;
    public final android.widget.ImageView iconPhysical;
    public final android.widget.ImageView ivGoogleFitIcon;
    public final android.widget.RelativeLayout llFitConnect;
    public final android.widget.RelativeLayout llFitPhysical;
    public final android.widget.RelativeLayout llGoogleFitName;
    public final android.widget.RelativeLayout llLocation;
    public final android.widget.RelativeLayout llPhysical;
    public final android.widget.TextView location;
    /**
     * rootLayout is the layout root itself, slot 0 in FitPermissionBindingImpl, found by its tag
     * rather than by an id; that subclass clears the root's tag through this field.
     */
    public final android.widget.RelativeLayout rootLayout;
    /**
     * separator comes from id note_separator (slot 16), while fitAppSeparator comes from
     * fit_app_separator (slot 11); they are two different views.
     */
    public final android.widget.RelativeLayout separator;
    public final android.widget.TextView permissionMsg;
    public final android.widget.TextView physicalActivity;

    /**
     * Arguments bind by position. Eight TextViews, eight RelativeLayouts and five ImageViews share
     * types, so swapping two of the same type compiles but stores each view in the wrong field.
     * localFieldCount is forwarded unchanged to ViewDataBinding.
     */
    protected FitPermissionBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView fitAppMessage
        , android.widget.TextView fitAppNote
        , android.widget.RelativeLayout fitAppSeparator
        , android.widget.TextView fitPhysicalActivity
        , android.widget.TextView fitText
        , android.widget.TextView googleFitText
        , android.widget.ImageView iconFit
        , android.widget.ImageView iconFitPhysical
        , android.widget.ImageView iconLocation
        , android.widget.ImageView iconPhysical
        , android.widget.ImageView ivGoogleFitIcon
        , android.widget.RelativeLayout llFitConnect
        , android.widget.RelativeLayout llFitPhysical
        , android.widget.RelativeLayout llGoogleFitName
        , android.widget.RelativeLayout llLocation
        , android.widget.RelativeLayout llPhysical
        , android.widget.TextView location
        , android.widget.RelativeLayout rootLayout
        , android.widget.RelativeLayout separator
        , android.widget.TextView permissionMsg
        , android.widget.TextView physicalActivity
        ) {
        super(bindingComponent, root, localFieldCount);
        this.fitAppMessage = fitAppMessage;
        this.fitAppNote = fitAppNote;
        this.fitAppSeparator = fitAppSeparator;
        this.fitPhysicalActivity = fitPhysicalActivity;
        this.fitText = fitText;
        this.googleFitText = googleFitText;
        this.iconFit = iconFit;
        this.iconFitPhysical = iconFitPhysical;
        this.iconLocation = iconLocation;
        this.iconPhysical = iconPhysical;
        this.ivGoogleFitIcon = ivGoogleFitIcon;
        this.llFitConnect = llFitConnect;
        this.llFitPhysical = llFitPhysical;
        this.llGoogleFitName = llGoogleFitName;
        this.llLocation = llLocation;
        this.llPhysical = llPhysical;
        this.location = location;
        this.rootLayout = rootLayout;
        this.separator = separator;
        this.permissionMsg = permissionMsg;
        this.physicalActivity = physicalActivity;
    }
}
