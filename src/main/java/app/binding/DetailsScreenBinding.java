/*
 * Extends AndroidX data binding's ViewDataBinding to hold direct, typed references to the views of
 * one inflated layout, so callers reach each view through a field instead of looking it up by id.
 * The class is abstract: a subclass calls the protected constructor once with the binding
 * component, the root view, a local field count and every child view. The constructor hands the
 * first three to the base class and stores each view in a public final field. Nothing here reads,
 * changes or listens to the views; they are only handed over and kept for the life of the binding
 * object.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Abstract, so instances exist only through a subclass that supplies the views; the state this
 * class adds is the final fields below.
 */
public abstract class DetailsScreenBinding extends ViewDataBinding {
    /**
     * Each field is public and final, so the constructor sets it once and it is never reassigned;
     * callers may change the view it points at but cannot swap the reference.
     */
    public final LinearLayout linearLayout1;
    public final AppBarLayout appBarLayout;
    public final CollapsingToolbarLayout collapsingToolbarLayout;
    public final CoordinatorLayout coordinatorLayout;
    public final CardView cardView1;
    public final CardView cardView2;
    public final CardView cardView3;
    public final CardView cardView4;
    /**
     * Seven ImageView references, numbered in the order the constructor receives them.
     */
    public final ImageView imageView1;
    public final ImageView imageView2;
    public final ImageView imageView3;
    public final ImageView imageView4;
    public final ImageView imageView5;
    public final ImageView imageView6;
    public final ImageView imageView7;
    public final LinearLayout linearLayout2;
    public final LinearLayout linearLayout3;
    public final LinearLayout linearLayout4;
    public final LinearLayout linearLayout5;
    public final LinearLayout linearLayout6;
    public final LinearLayout linearLayout7;
    public final LinearLayout linearLayout8;
    public final LinearLayout linearLayout9;
    public final NestedScrollView nestedScrollView;
    public final ProgressBar progressBar;
    public final RelativeLayout relativeLayout1;
    public final RelativeLayout relativeLayout2;
    public final RecyclerView recyclerView;
    /**
     * The TextView fields are interleaved with toolbar and editText, so the declared order of
     * fields and parameters, not the numeric suffix alone, decides which argument lands in which
     * field.
     */
    public final TextView textView1;
    /**
     * Typed as the AndroidX AppCompat Toolbar, not the framework android.widget.Toolbar; the two
     * classes are unrelated, so a framework Toolbar cannot be passed to this parameter.
     */
    public final Toolbar toolbar;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;
    public final TextView textView5;
    public final TextView textView6;
    public final TextView textView7;
    public final TextView textView8;
    /**
     * EditText extends TextView, so this view could sit in a TextView field, but the EditText type
     * keeps its editing methods reachable without a cast; a plain TextView cannot be passed here.
     */
    public final EditText editText;
    public final TextView textView9;
    public final TextView textView10;
    public final TextView textView11;
    public final TextView textView12;
    public final TextView textView13;
    public final TextView textView14;

    /**
     * Arguments are positional and many share a type, so swapping two of them, such as textView3
     * and textView4, still compiles but binds each field to the other view; callers must pass them
     * in the declared order.
     */
    protected DetailsScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   LinearLayout linearLayout1, AppBarLayout appBarLayout,
                                   CollapsingToolbarLayout collapsingToolbarLayout,
                                   CoordinatorLayout coordinatorLayout, CardView cardView1, CardView cardView2,
                                   CardView cardView3, CardView cardView4, ImageView imageView1,
                                   ImageView imageView2, ImageView imageView3, ImageView imageView4,
                                   ImageView imageView5, ImageView imageView6, ImageView imageView7,
                                   LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4,
                                   LinearLayout linearLayout5, LinearLayout linearLayout6, LinearLayout linearLayout7,
                                   LinearLayout linearLayout8, LinearLayout linearLayout9,
                                   NestedScrollView nestedScrollView, ProgressBar progressBar,
                                   RelativeLayout relativeLayout1, RelativeLayout relativeLayout2,
                                   RecyclerView recyclerView, TextView textView1, Toolbar toolbar, TextView textView2,
                                   TextView textView3, TextView textView4, TextView textView5, TextView textView6,
                                   TextView textView7, TextView textView8, EditText editText, TextView textView9,
                                   TextView textView10, TextView textView11, TextView textView12, TextView textView13,
                                   TextView textView14) {
        // Java requires the super call first; it gives ViewDataBinding the binding component, the
        // root view and the local field count before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        // Plain assignments with no null checks, so a null argument is stored as null and only
        // fails when a caller uses that field.
        this.linearLayout1 = linearLayout1;
        this.appBarLayout = appBarLayout;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.cardView1 = cardView1;
        this.cardView2 = cardView2;
        this.cardView3 = cardView3;
        this.cardView4 = cardView4;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
        this.imageView7 = imageView7;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.linearLayout4 = linearLayout4;
        this.linearLayout5 = linearLayout5;
        this.linearLayout6 = linearLayout6;
        this.linearLayout7 = linearLayout7;
        this.linearLayout8 = linearLayout8;
        this.linearLayout9 = linearLayout9;
        this.nestedScrollView = nestedScrollView;
        this.progressBar = progressBar;
        this.relativeLayout1 = relativeLayout1;
        this.relativeLayout2 = relativeLayout2;
        this.recyclerView = recyclerView;
        this.textView1 = textView1;
        this.toolbar = toolbar;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.editText = editText;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.textView13 = textView13;
        // Last assignment; once it runs every final field is set, which the Java compiler requires
        // before the constructor can return.
        this.textView14 = textView14;
    }

}
