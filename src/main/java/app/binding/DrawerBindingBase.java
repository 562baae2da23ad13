/*
 * Holds public final references to the views of a screen built around a DrawerLayout: a
 * NavigationView, toolbar, title, nav image, progress bar, RecyclerView and empty-state text. Its
 * constructor forwards bindingComponent, root and localFieldCount to ViewDataBinding and stores
 * each view as given.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

public abstract class DrawerBindingBase extends ViewDataBinding {

    public final LinearLayout rootLayout;
    // widgets
    public final ImageView navImage;
    public final DrawerLayout drawerLayout;
    public final TextView titleText;
    public final NavigationView navigationView;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final TextView emptyText;
    public final Toolbar toolbar;

    /**
     * Parameter order is the contract with subclasses. titleText and emptyText are both TextView,
     * so exchanging their arguments compiles but silently swaps the two fields.
     */
    protected DrawerBindingBase(Object bindingComponent, View root,
                                int localFieldCount, LinearLayout rootLayout, ImageView navImage,
                                DrawerLayout drawerLayout, TextView titleText,
                                NavigationView navigationView, ProgressBar progressBar,
                                RecyclerView recyclerView, TextView emptyText, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.navImage = navImage;
        this.drawerLayout = drawerLayout;
        this.titleText = titleText;
        this.navigationView = navigationView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.toolbar = toolbar;
    }
}
