/*
 * Holds final references to the views of a drawer layout so callers read them as plain fields
 * instead of looking them up by id. A subclass supplies every view through the protected
 * constructor. That constructor passes the binding component, root and local field count to
 * ViewDataBinding, then stores each argument in the field of the same name.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

public abstract class MainDrawerBaseBinding extends ViewDataBinding {

    public final DrawerLayout drawer;

    public final LinearLayout bottomLinearLayout;

    public final RadioButton moviesRadioButton;

    public final RadioButton mtvRadio;

    public final RadioButton mvRadio;

    public final RelativeLayout bottomRelativeLayout;

    public final RadioButton rfvRadio;

    public final TextView editEvent;

    public final NavigationView navView;

    public final RadioButton rmlRadio;

    public final ProgressBar myChannelsProgress;

    public final ProgressBar myEventsProgress;

    public final RecyclerView recyclerView;

    public final LinearLayout ytEmbeddedLl;

    public final FloatingActionButton addButton;

    public final RadioGroup alphabets;

    public final CardView alphabetsCv;

    public final RadioGroup alphabets2;

    public final RelativeLayout rlSortBy;

    public final TextView myLibrary;

    public final Toolbar toolbar;

    /**
     * Typed as plain View, so only View methods are available on it without a cast.
     */
    public final View divider;

    public final TextView tvSortBy;

    /**
     * Arguments are positional and several share a type (five RadioButtons, two ProgressBars, two
     * RadioGroups, three TextViews), so a subclass must pass them in exactly this order; a swap
     * compiles, and no argument is checked for null.
     */
    protected MainDrawerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount

            , DrawerLayout drawer

            , LinearLayout bottomLinearLayout

            , RadioButton moviesRadioButton

            , RadioButton mtvRadio

            , RadioButton mvRadio

            , RelativeLayout bottomRelativeLayout

            , RadioButton rfvRadio

            , TextView editEvent

            , NavigationView navView

            , RadioButton rmlRadio

            , ProgressBar myChannelsProgress

            , ProgressBar myEventsProgress

            , RecyclerView recyclerView

            , LinearLayout ytEmbeddedLl

            , FloatingActionButton addButton

            , RadioGroup alphabets

            , CardView alphabetsCv

            , RadioGroup alphabets2

            , RelativeLayout rlSortBy

            , TextView myLibrary

            , Toolbar toolbar

            , View divider

            , TextView tvSortBy

    ) {
        // The superclass must be set up before the fields; _localFieldCount tells it how many
        // observable fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);

        // Each field is final and set once here, so a view reference cannot be replaced later and
        // stays the same for the binding's lifetime.
        this.drawer = drawer;
        this.bottomLinearLayout = bottomLinearLayout;
        this.moviesRadioButton = moviesRadioButton;
        this.mtvRadio = mtvRadio;
        this.mvRadio = mvRadio;
        this.bottomRelativeLayout = bottomRelativeLayout;
        this.rfvRadio = rfvRadio;
        this.editEvent = editEvent;
        this.navView = navView;
        this.rmlRadio = rmlRadio;
        this.myChannelsProgress = myChannelsProgress;
        this.myEventsProgress = myEventsProgress;
        this.recyclerView = recyclerView;
        this.ytEmbeddedLl = ytEmbeddedLl;
        this.addButton = addButton;
        this.alphabets = alphabets;
        this.alphabetsCv = alphabetsCv;
        this.alphabets2 = alphabets2;
        this.rlSortBy = rlSortBy;
        this.myLibrary = myLibrary;
        this.toolbar = toolbar;
        this.divider = divider;
        this.tvSortBy = tvSortBy;
    }

}
