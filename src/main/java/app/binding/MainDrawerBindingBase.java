/*
 * Holds typed references to the views of a screen built around a DrawerLayout. It also holds a
 * NavigationView, a Toolbar, a FragmentContainerView, a ProgressBar, a CardView, and many text
 * views, image views, recycler views, layouts and plain Views. The protected constructor
 * initialises ViewDataBinding with the given component, root and observed-field count, then copies
 * each argument into the final field of the same name. No method here reads or changes any view;
 * callers work with the public fields directly.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

/**
 * Abstract, so an instance exists only through a subclass that has already located every view;
 * because every field is final, a view cannot be swapped out later.
 */
public abstract class MainDrawerBindingBase extends ViewDataBinding {
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Fields are declared in the same order as the constructor parameters, which makes a mismatch
   * between the two lists easier to spot.
   */
  @NonNull
  public final LinearLayout linearLayout1;

  /**
   * Typed as plain View, so only View methods such as setVisibility are available without a cast;
   * the same holds for every viewN field.
   */
  @NonNull
  public final View view1;

  /**
   * This class never sets text on the TextView fields, so each shows whatever the layout or a
   * caller last set.
   */
  @NonNull
  public final TextView textView1;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final RelativeLayout relativeLayout2;

  /**
   * No RecyclerView here gets a layout manager or adapter from the binding; the caller must
   * configure each one before it shows items.
   */
  @NonNull
  public final RecyclerView recyclerView1;

  @NonNull
  public final RecyclerView recyclerView2;

  @NonNull
  public final View view2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final ImageView imageView1;

  /**
   * This is the androidx CardView, so elevation and corner radius go through its own setters, such
   * as setCardElevation.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final View view3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final RecyclerView recyclerView3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final RecyclerView recyclerView4;

  @NonNull
  public final View view6;

  @NonNull
  public final TextView textView7;

  /**
   * Fragments are placed in this container through a FragmentManager using its id; the binding
   * only exposes the container view.
   */
  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final RecyclerView recyclerView5;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final RecyclerView recyclerView6;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final RecyclerView recyclerView7;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  /**
   * From the Material library; menu item clicks are delivered through
   * setNavigationItemSelectedListener, which the binding does not set.
   */
  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final RecyclerView recyclerView8;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final View view7;

  /**
   * Whatever visibility the layout gives it stays until a caller changes it, since nothing here
   * updates views.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView9;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final View view8;

  @NonNull
  public final RecyclerView recyclerView10;

  @NonNull
  public final View view9;

  @NonNull
  public final TextView textView13;

  /**
   * This is the androidx appcompat Toolbar, the type AppCompatActivity.setSupportActionBar
   * accepts, not the platform android.widget.Toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView recyclerView11;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final View view10;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final RelativeLayout relativeLayout3;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView17;

  /**
   * The ImageView fields receive no image from the binding; any drawable they show comes from the
   * layout or a caller.
   */
  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final RelativeLayout relativeLayout4;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final RelativeLayout relativeLayout5;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final RelativeLayout relativeLayout6;

  @NonNull
  public final View view11;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final RelativeLayout relativeLayout7;

  /**
   * Arguments bind purely by position, and most types repeat many times, twenty-one TextViews
   * among them. A subclass that swaps two same-typed views still compiles but leaves both fields
   * pointing at the wrong view, so keep the call order identical to this parameter list.
   */
  protected MainDrawerBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout drawerLayout, LinearLayout linearLayout1, View view1, TextView textView1,
      RelativeLayout relativeLayout1, TextView textView2, RelativeLayout relativeLayout2,
      RecyclerView recyclerView1, RecyclerView recyclerView2, View view2, TextView textView3,
      ImageView imageView1, CardView cardView, View view3, TextView textView4, TextView textView5,
      RecyclerView recyclerView3, View view4, View view5, TextView textView6,
      RecyclerView recyclerView4, View view6, TextView textView7,
      FragmentContainerView fragmentContainerView, RecyclerView recyclerView5, TextView textView8,
      RecyclerView recyclerView6, TextView textView9, LinearLayout linearLayout2,
      RecyclerView recyclerView7, TextView textView10, LinearLayout linearLayout3,
      LinearLayout linearLayout4, NavigationView navigationView, LinearLayout linearLayout5,
      RecyclerView recyclerView8, TextView textView11, View view7, ProgressBar progressBar,
      RecyclerView recyclerView9, TextView textView12, View view8, RecyclerView recyclerView10,
      View view9, TextView textView13, Toolbar toolbar, RecyclerView recyclerView11,
      TextView textView14, LinearLayout linearLayout6, View view10, TextView textView15,
      RelativeLayout relativeLayout3, TextView textView16, TextView textView17,
      ImageView imageView2, TextView textView18, ImageView imageView3,
      RelativeLayout relativeLayout4, TextView textView19, ImageView imageView4,
      RelativeLayout relativeLayout5, TextView textView20, RelativeLayout relativeLayout6,
      View view11, TextView textView21, ImageView imageView5, RelativeLayout relativeLayout7) {
    // Runs before any assignment, so ViewDataBinding is ready by the time the view fields are
    // filled; _localFieldCount is passed through unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment copies a reference only; the field and the layout hierarchy under _root
    // point at the same view object.
    this.drawerLayout = drawerLayout;
    this.linearLayout1 = linearLayout1;
    this.view1 = view1;
    this.textView1 = textView1;
    this.relativeLayout1 = relativeLayout1;
    this.textView2 = textView2;
    this.relativeLayout2 = relativeLayout2;
    this.recyclerView1 = recyclerView1;
    this.recyclerView2 = recyclerView2;
    this.view2 = view2;
    this.textView3 = textView3;
    this.imageView1 = imageView1;
    this.cardView = cardView;
    this.view3 = view3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.recyclerView3 = recyclerView3;
    this.view4 = view4;
    this.view5 = view5;
    this.textView6 = textView6;
    this.recyclerView4 = recyclerView4;
    this.view6 = view6;
    this.textView7 = textView7;
    this.fragmentContainerView = fragmentContainerView;
    this.recyclerView5 = recyclerView5;
    this.textView8 = textView8;
    this.recyclerView6 = recyclerView6;
    this.textView9 = textView9;
    this.linearLayout2 = linearLayout2;
    this.recyclerView7 = recyclerView7;
    this.textView10 = textView10;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.navigationView = navigationView;
    this.linearLayout5 = linearLayout5;
    this.recyclerView8 = recyclerView8;
    this.textView11 = textView11;
    this.view7 = view7;
    this.progressBar = progressBar;
    this.recyclerView9 = recyclerView9;
    this.textView12 = textView12;
    this.view8 = view8;
    this.recyclerView10 = recyclerView10;
    this.view9 = view9;
    this.textView13 = textView13;
    this.toolbar = toolbar;
    this.recyclerView11 = recyclerView11;
    this.textView14 = textView14;
    this.linearLayout6 = linearLayout6;
    this.view10 = view10;
    this.textView15 = textView15;
    this.relativeLayout3 = relativeLayout3;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.imageView2 = imageView2;
    this.textView18 = textView18;
    this.imageView3 = imageView3;
    this.relativeLayout4 = relativeLayout4;
    this.textView19 = textView19;
    this.imageView4 = imageView4;
    this.relativeLayout5 = relativeLayout5;
    this.textView20 = textView20;
    this.relativeLayout6 = relativeLayout6;
    this.view11 = view11;
    this.textView21 = textView21;
    this.imageView5 = imageView5;
    this.relativeLayout7 = relativeLayout7;
  }
}
