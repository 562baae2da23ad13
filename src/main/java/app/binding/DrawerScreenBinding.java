/*
 * Keeps typed references to the views of a layout built from a DrawerLayout, a NavigationView, a
 * RecyclerView, a Toolbar, a progress bar and a few plain views, as an abstract AndroidX
 * ViewDataBinding. A subclass passes the root view and each child view to the protected
 * constructor, which stores them in public final fields; no other behavior is defined here.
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

public abstract class DrawerScreenBinding extends ViewDataBinding {
    public final DrawerLayout drawerLayout;
    public final LinearLayout linearLayout;
    public final ImageView imageView;
    public final NavigationView navigationView;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final TextView textView;
    public final Toolbar toolbar;

    /**
     * The eight view parameters map one to one, in order, onto the eight fields; the three leading
     * arguments go to the base class unchanged.
     */
    protected DrawerScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  DrawerLayout drawerLayout, LinearLayout linearLayout, ImageView imageView,
                                  NavigationView navigationView, ProgressBar progressBar,
                                  RecyclerView recyclerView, TextView textView, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.drawerLayout = drawerLayout;
        this.linearLayout = linearLayout;
        this.imageView = imageView;
        this.navigationView = navigationView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.textView = textView;
        this.toolbar = toolbar;
    }

}
