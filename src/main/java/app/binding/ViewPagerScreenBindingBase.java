/*
 * Holds typed references to the views of a screen with a Toolbar, an EditText, a CardView, a
 * NestedScrollView, a ViewPager, a Button and several text, image and layout views. The protected
 * constructor sets up ViewDataBinding, then stores each argument in the final field of the same
 * name. The class keeps no other state and never touches the views.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class ViewPagerScreenBindingBase extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout contentView1;

  @NonNull
  public final LinearLayout contentView2;

  @NonNull
  public final Button discard;

  @NonNull
  public final NestedScrollView nst;

  @NonNull
  public final CardView searchCardView;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final ImageView startIcon;

  @NonNull
  public final ImageView toolbarTxtIcon;

  @NonNull
  public final ConstraintLayout toolbarTxtView;

  /**
   * A TextView, unlike toolbarTxtView, which is a ConstraintLayout; the two field names differ
   * only by a suffix, so check the type before using either.
   */
  @NonNull
  public final TextView toolbarTxtView33;

  /**
   * This is the appcompat Toolbar, the type setSupportActionBar takes, not android.widget.Toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtInfoView;

  @NonNull
  public final TextView txtInfoView111;

  /**
   * This is the androidx ViewPager, which shows no pages until a caller gives it a PagerAdapter;
   * the binding sets none.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Three TextView parameters share one type, so only their position keeps toolbarTxtView33,
   * txtInfoView and txtInfoView111 on the right fields.
   */
  protected ViewPagerScreenBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomLayout, LinearLayout contentView1, LinearLayout contentView2,
      Button discard, NestedScrollView nst, CardView searchCardView, EditText searchEditText,
      ImageView startIcon, ImageView toolbarTxtIcon, ConstraintLayout toolbarTxtView,
      TextView toolbarTxtView33, Toolbar toolbar, TextView txtInfoView, TextView txtInfoView111,
      ViewPager viewPager) {
    // ViewDataBinding is initialised first; the assignments that follow only copy references and
    // never read the views.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.contentView1 = contentView1;
    this.contentView2 = contentView2;
    this.discard = discard;
    this.nst = nst;
    this.searchCardView = searchCardView;
    this.searchEditText = searchEditText;
    this.startIcon = startIcon;
    this.toolbarTxtIcon = toolbarTxtIcon;
    this.toolbarTxtView = toolbarTxtView;
    this.toolbarTxtView33 = toolbarTxtView33;
    this.toolbar = toolbar;
    this.txtInfoView = txtInfoView;
    this.txtInfoView111 = txtInfoView111;
    this.viewPager = viewPager;
  }
}
