/*
 * Gives typed, direct access to the views of one large layout through AndroidX data binding, so
 * code driving this layout reads a field rather than searching the view tree by id. The abstract
 * class receives the binding component, the root view, a local field count and one reference per
 * child view through its protected constructor; the first three go to ViewDataBinding and each
 * view goes into a public final field of matching type. The layout mixes a DrawerLayout with a
 * NavigationView, a CoordinatorLayout with an AppBarLayout and CollapsingToolbarLayout, a
 * NestedScrollView, four RecyclerViews, an ad TemplateView and many LinearLayout, RelativeLayout,
 * ImageView and TextView children. No method here reads or changes any view.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

/**
 * Abstract, so a subclass must supply the views and carry any binding logic; all this class adds
 * is the 112 final fields and the constructor that fills them.
 */
public abstract class HomeScreenBinding extends ViewDataBinding {
    /**
     * Fields of one type are numbered in declaration order, linearLayout1 to linearLayout29,
     * imageView1 to imageView20, textView1 to textView33 and so on, and the constructor parameters
     * follow the same order; the number records only that position.
     */
    public final LinearLayout linearLayout1;
    /**
     * Three Button fields in a row; as with every field here, final fixes the reference at
     * construction while the button itself stays mutable.
     */
    public final Button button1;
    public final Button button2;
    public final Button button3;
    public final LinearLayout linearLayout2;
    public final ImageView imageView1;
    public final AppBarLayout appBarLayout;
    public final LinearLayout linearLayout3;
    /**
     * The first of four RecyclerView fields; each holds only the view, and nothing here gives it
     * an adapter or layout manager.
     */
    public final RecyclerView recyclerView1;
    /**
     * Declared as plain View, so any view type can be passed here, and callers must cast it to
     * reach subtype methods.
     */
    public final View view;
    public final TextView textView1;
    public final TextView textView2;
    public final ImageView imageView2;
    /**
     * CollapsingToolbarLayout and AppBarLayout come from the Material library and
     * CoordinatorLayout from AndroidX, so both libraries must be on the build path for this class
     * to compile.
     */
    public final CollapsingToolbarLayout collapsingToolbarLayout;
    public final CoordinatorLayout coordinatorLayout;
    public final TextView textView3;
    public final ImageView imageView3;
    public final LinearLayout linearLayout4;
    public final LinearLayout linearLayout5;
    public final LinearLayout linearLayout6;
    /**
     * The DrawerLayout and the NavigationView further down are held as separate fields; opening or
     * closing the drawer is done by the code that uses this binding.
     */
    public final DrawerLayout drawerLayout;
    public final ImageView imageView4;
    public final TextView textView4;
    public final RelativeLayout relativeLayout1;
    public final LinearLayout linearLayout7;
    public final LinearLayout linearLayout8;
    public final RecyclerView recyclerView2;
    public final ImageView imageView5;
    public final ImageView imageView6;
    public final ImageView imageView7;
    public final LinearLayout linearLayout9;
    public final LinearLayout linearLayout10;
    public final RelativeLayout relativeLayout2;
    public final LinearLayout linearLayout11;
    public final TextView textView5;
    public final TextView textView6;
    public final RelativeLayout relativeLayout3;
    public final RelativeLayout relativeLayout4;
    public final ImageView imageView8;
    /**
     * TemplateView is imported from the com.google.android.ads.nativetemplates package, so that
     * package has to be on the build path; the binding only keeps the reference and requests no
     * ad.
     */
    public final TemplateView templateView;
    public final NestedScrollView nestedScrollView;
    public final ImageView imageView9;
    public final LinearLayout linearLayout12;
    public final NavigationView navigationView;
    public final ImageView imageView10;
    public final ImageView imageView11;
    public final ImageView imageView12;
    public final LinearLayout linearLayout13;
    public final LinearLayout linearLayout14;
    public final RelativeLayout relativeLayout5;
    public final TextView textView7;
    public final TextView textView8;
    public final ImageView imageView13;
    public final ImageView imageView14;
    public final LinearLayout linearLayout15;
    public final TextView textView9;
    public final ImageView imageView15;
    public final TextView textView10;
    public final LinearLayout linearLayout16;
    public final RelativeLayout relativeLayout6;
    /**
     * One of two RatingBar fields, ratingBar1 and ratingBar2, assigned in that order by the
     * constructor.
     */
    public final RatingBar ratingBar1;
    /**
     * FloatingActionButton is an ImageView subclass through ImageButton, so passing it to one of
     * the ImageView parameters by mistake would still compile; only its position in the argument
     * list keeps it in this field.
     */
    public final FloatingActionButton floatingActionButton;
    public final LinearLayout linearLayout17;
    public final LinearLayout linearLayout18;
    /**
     * The only ProgressBar field, though it carries the suffix 1.
     */
    public final ProgressBar progressBar1;
    public final RelativeLayout relativeLayout7;
    public final RelativeLayout relativeLayout8;
    public final LinearLayout linearLayout19;
    /**
     * Held as the AppCompat spinner class rather than android.widget.Spinner, so the argument must
     * be an AppCompatSpinner or a subclass of it.
     */
    public final AppCompatSpinner appCompatSpinner;
    public final ImageView imageView16;
    public final LinearLayout linearLayout20;
    public final ImageView imageView17;
    public final LinearLayout linearLayout21;
    public final TextView textView11;
    public final TextView textView12;
    public final LinearLayout linearLayout22;
    public final RecyclerView recyclerView3;
    public final TextView textView13;
    public final LinearLayout linearLayout23;
    public final RecyclerView recyclerView4;
    public final TextView textView14;
    public final TextView textView15;
    public final TextView textView16;
    public final TextView textView17;
    public final TextView textView18;
    public final TextView textView19;
    public final ImageView imageView18;
    public final TextView textView20;
    public final TextView textView21;
    public final TextView textView22;
    public final TextView textView23;
    public final TextView textView24;
    /**
     * The AndroidX AppCompat Toolbar, not android.widget.Toolbar; the two types are unrelated, so
     * a framework toolbar cannot be passed here.
     */
    public final Toolbar toolbar;
    public final TextView textView25;
    public final TextView textView26;
    public final TextView textView27;
    public final TextView textView28;
    public final TextView textView29;
    public final TextView textView30;
    public final TextView textView31;
    public final TextView textView32;
    public final LinearLayout linearLayout24;
    public final LinearLayout linearLayout25;
    public final LinearLayout linearLayout26;
    public final RatingBar ratingBar2;
    public final ImageView imageView19;
    public final LinearLayout linearLayout27;
    public final TextView textView33;
    public final LinearLayout linearLayout28;
    public final RelativeLayout relativeLayout9;
    public final LinearLayout linearLayout29;
    /**
     * Last of the 112 fields; the constructor's final parameter maps to it.
     */
    public final ImageView imageView20;

    /**
     * Takes three base-class arguments followed by 112 view references in field order; with 33
     * TextView and 20 ImageView parameters in one list, a swapped pair compiles and runs but binds
     * each field to the other view, so any change to the list must be mirrored in the field order
     * and in the subclass call.
     */
    protected HomeScreenBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout linearLayout1,
                                Button button1, Button button2, Button button3, LinearLayout linearLayout2,
                                ImageView imageView1, AppBarLayout appBarLayout, LinearLayout linearLayout3,
                                RecyclerView recyclerView1, View view, TextView textView1, TextView textView2,
                                ImageView imageView2, CollapsingToolbarLayout collapsingToolbarLayout,
                                CoordinatorLayout coordinatorLayout, TextView textView3, ImageView imageView3,
                                LinearLayout linearLayout4, LinearLayout linearLayout5, LinearLayout linearLayout6,
                                DrawerLayout drawerLayout, ImageView imageView4, TextView textView4,
                                RelativeLayout relativeLayout1, LinearLayout linearLayout7, LinearLayout linearLayout8,
                                RecyclerView recyclerView2, ImageView imageView5, ImageView imageView6,
                                ImageView imageView7, LinearLayout linearLayout9, LinearLayout linearLayout10,
                                RelativeLayout relativeLayout2, LinearLayout linearLayout11, TextView textView5,
                                TextView textView6, RelativeLayout relativeLayout3, RelativeLayout relativeLayout4,
                                ImageView imageView8, TemplateView templateView, NestedScrollView nestedScrollView,
                                ImageView imageView9, LinearLayout linearLayout12, NavigationView navigationView,
                                ImageView imageView10, ImageView imageView11, ImageView imageView12,
                                LinearLayout linearLayout13, LinearLayout linearLayout14, RelativeLayout relativeLayout5,
                                TextView textView7, TextView textView8, ImageView imageView13, ImageView imageView14,
                                LinearLayout linearLayout15, TextView textView9, ImageView imageView15,
                                TextView textView10, LinearLayout linearLayout16, RelativeLayout relativeLayout6,
                                RatingBar ratingBar1, FloatingActionButton floatingActionButton,
                                LinearLayout linearLayout17, LinearLayout linearLayout18, ProgressBar progressBar1,
                                RelativeLayout relativeLayout7, RelativeLayout relativeLayout8,
                                LinearLayout linearLayout19, AppCompatSpinner appCompatSpinner, ImageView imageView16,
                                LinearLayout linearLayout20, ImageView imageView17, LinearLayout linearLayout21,
                                TextView textView11, TextView textView12, LinearLayout linearLayout22,
                                RecyclerView recyclerView3, TextView textView13, LinearLayout linearLayout23,
                                RecyclerView recyclerView4, TextView textView14, TextView textView15,
                                TextView textView16, TextView textView17, TextView textView18, TextView textView19,
                                ImageView imageView18, TextView textView20, TextView textView21, TextView textView22,
                                TextView textView23, TextView textView24, Toolbar toolbar, TextView textView25,
                                TextView textView26, TextView textView27, TextView textView28, TextView textView29,
                                TextView textView30, TextView textView31, TextView textView32,
                                LinearLayout linearLayout24, LinearLayout linearLayout25, LinearLayout linearLayout26,
                                RatingBar ratingBar2, ImageView imageView19, LinearLayout linearLayout27,
                                TextView textView33, LinearLayout linearLayout28, RelativeLayout relativeLayout9,
                                LinearLayout linearLayout29, ImageView imageView20) {
        // Must come first by Java rule; ViewDataBinding takes the root view and binding component
        // and uses the count to set up its tracking of observable fields before any view field is
        // set.
        super(_bindingComponent, _root, _localFieldCount);
        // Each assignment stores the reference as given, without null checks, so a missing view
        // shows up later as a NullPointerException where the field is used.
        this.linearLayout1 = linearLayout1;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.linearLayout2 = linearLayout2;
        this.imageView1 = imageView1;
        this.appBarLayout = appBarLayout;
        this.linearLayout3 = linearLayout3;
        this.recyclerView1 = recyclerView1;
        // Stores the plain View with no cast, so its real type is whatever the subclass passed.
        this.view = view;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.imageView2 = imageView2;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.textView3 = textView3;
        this.imageView3 = imageView3;
        this.linearLayout4 = linearLayout4;
        this.linearLayout5 = linearLayout5;
        this.linearLayout6 = linearLayout6;
        this.drawerLayout = drawerLayout;
        this.imageView4 = imageView4;
        this.textView4 = textView4;
        this.relativeLayout1 = relativeLayout1;
        this.linearLayout7 = linearLayout7;
        this.linearLayout8 = linearLayout8;
        this.recyclerView2 = recyclerView2;
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
        this.imageView7 = imageView7;
        this.linearLayout9 = linearLayout9;
        this.linearLayout10 = linearLayout10;
        this.relativeLayout2 = relativeLayout2;
        this.linearLayout11 = linearLayout11;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.relativeLayout3 = relativeLayout3;
        this.relativeLayout4 = relativeLayout4;
        this.imageView8 = imageView8;
        this.templateView = templateView;
        this.nestedScrollView = nestedScrollView;
        this.imageView9 = imageView9;
        this.linearLayout12 = linearLayout12;
        this.navigationView = navigationView;
        this.imageView10 = imageView10;
        this.imageView11 = imageView11;
        this.imageView12 = imageView12;
        this.linearLayout13 = linearLayout13;
        this.linearLayout14 = linearLayout14;
        this.relativeLayout5 = relativeLayout5;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.imageView13 = imageView13;
        this.imageView14 = imageView14;
        this.linearLayout15 = linearLayout15;
        this.textView9 = textView9;
        this.imageView15 = imageView15;
        this.textView10 = textView10;
        this.linearLayout16 = linearLayout16;
        this.relativeLayout6 = relativeLayout6;
        this.ratingBar1 = ratingBar1;
        // The FloatingActionButton lands here only because it sits at this position in the
        // argument list.
        this.floatingActionButton = floatingActionButton;
        this.linearLayout17 = linearLayout17;
        this.linearLayout18 = linearLayout18;
        this.progressBar1 = progressBar1;
        this.relativeLayout7 = relativeLayout7;
        this.relativeLayout8 = relativeLayout8;
        this.linearLayout19 = linearLayout19;
        this.appCompatSpinner = appCompatSpinner;
        this.imageView16 = imageView16;
        this.linearLayout20 = linearLayout20;
        this.imageView17 = imageView17;
        this.linearLayout21 = linearLayout21;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.linearLayout22 = linearLayout22;
        this.recyclerView3 = recyclerView3;
        this.textView13 = textView13;
        this.linearLayout23 = linearLayout23;
        this.recyclerView4 = recyclerView4;
        this.textView14 = textView14;
        this.textView15 = textView15;
        this.textView16 = textView16;
        this.textView17 = textView17;
        this.textView18 = textView18;
        this.textView19 = textView19;
        this.imageView18 = imageView18;
        this.textView20 = textView20;
        this.textView21 = textView21;
        this.textView22 = textView22;
        this.textView23 = textView23;
        this.textView24 = textView24;
        // The toolbar assignment sits between textView24 and textView25, matching the field order,
        // so the text views around it keep their numbering.
        this.toolbar = toolbar;
        this.textView25 = textView25;
        this.textView26 = textView26;
        this.textView27 = textView27;
        this.textView28 = textView28;
        this.textView29 = textView29;
        this.textView30 = textView30;
        this.textView31 = textView31;
        this.textView32 = textView32;
        this.linearLayout24 = linearLayout24;
        this.linearLayout25 = linearLayout25;
        this.linearLayout26 = linearLayout26;
        this.ratingBar2 = ratingBar2;
        this.imageView19 = imageView19;
        this.linearLayout27 = linearLayout27;
        this.textView33 = textView33;
        this.linearLayout28 = linearLayout28;
        this.relativeLayout9 = relativeLayout9;
        this.linearLayout29 = linearLayout29;
        // After this last assignment every final field is set, which the compiler checks before
        // the constructor can return.
        this.imageView20 = imageView20;
    }

}
