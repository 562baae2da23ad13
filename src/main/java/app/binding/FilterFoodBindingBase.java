/*
 * Carries the views of the allergy and cuisine filter screen as public final references, so screen
 * code reaches each view through a field. A subclass passes all 28 views to the protected
 * constructor. The constructor hands the root to ViewDataBinding first and then stores every view
 * once. The class binds no data, sets no listeners and changes no view, and its references cannot
 * be replaced after construction.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the allergy and cuisine filter screen: the three allergy tiles, the cuisine list and the
 * skip and next buttons.
 */
public abstract class FilterFoodBindingBase extends ViewDataBinding {
  /**
   * dividerAllergies, dividerCuisine and filterNext are the three LinearLayout parameters, so any
   * two of them can be swapped in a subclass call without a compile error.
   */
  @NonNull
  public final LinearLayout dividerAllergies;

  @NonNull
  public final LinearLayout dividerCuisine;

  @NonNull
  public final RelativeLayout filterAllergy;

  @NonNull
  public final RelativeLayout filterCuisine;

  @NonNull
  public final LinearLayout filterNext;

  /**
   * Dairy, Nut and Seafood each own five views that carry the name: ivAllergiesX, ivAllergiesXBg,
   * ivAllergiesXRl, rlAllergiesX and txtAllergiesX. A further allergy therefore needs five new
   * fields, parameters and assignments.
   */
  @NonNull
  public final ImageView ivAllergiesDairy;

  @NonNull
  public final ImageView ivAllergiesDairyBg;

  @NonNull
  public final RelativeLayout ivAllergiesDairyRl;

  @NonNull
  public final ImageView ivAllergiesNut;

  @NonNull
  public final ImageView ivAllergiesNutBg;

  @NonNull
  public final RelativeLayout ivAllergiesNutRl;

  @NonNull
  public final ImageView ivAllergiesSeafood;

  @NonNull
  public final ImageView ivAllergiesSeafoodBg;

  @NonNull
  public final RelativeLayout ivAllergiesSeafoodRl;

  @NonNull
  public final RelativeLayout nextLl;

  /**
   * recyclerCuisines is the only RecyclerView, so its type alone pins its slot. The eleven
   * RelativeLayout parameters are where an order slip compiles unnoticed.
   */
  @NonNull
  public final RecyclerView recyclerCuisines;

  @NonNull
  public final RelativeLayout rlAllergiesDairy;

  @NonNull
  public final RelativeLayout rlAllergiesNut;

  @NonNull
  public final RelativeLayout rlAllergiesSeafood;

  @NonNull
  public final TextView skip;

  @NonNull
  public final RelativeLayout skipLl;

  @NonNull
  public final RelativeLayout skipParentLl;

  @NonNull
  public final TextView txtAllergies;

  @NonNull
  public final TextView txtAllergiesDairy;

  @NonNull
  public final TextView txtAllergiesNut;

  @NonNull
  public final TextView txtAllergiesSeafood;

  @NonNull
  public final TextView txtCuisine;

  @NonNull
  public final TextView txtNext;

  /**
   * The constructor takes the views in the order that the subclass passes them; views of one
   * type are told apart by position only.
   */
  protected FilterFoodBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout dividerAllergies, LinearLayout dividerCuisine, RelativeLayout filterAllergy,
      RelativeLayout filterCuisine, LinearLayout filterNext, ImageView ivAllergiesDairy,
      ImageView ivAllergiesDairyBg, RelativeLayout ivAllergiesDairyRl, ImageView ivAllergiesNut,
      ImageView ivAllergiesNutBg, RelativeLayout ivAllergiesNutRl, ImageView ivAllergiesSeafood,
      ImageView ivAllergiesSeafoodBg, RelativeLayout ivAllergiesSeafoodRl, RelativeLayout nextLl,
      RecyclerView recyclerCuisines, RelativeLayout rlAllergiesDairy, RelativeLayout rlAllergiesNut,
      RelativeLayout rlAllergiesSeafood, TextView skip, RelativeLayout skipLl,
      RelativeLayout skipParentLl, TextView txtAllergies, TextView txtAllergiesDairy,
      TextView txtAllergiesNut, TextView txtAllergiesSeafood, TextView txtCuisine,
      TextView txtNext) {
    // Java requires the super call first, so ViewDataBinding receives the root and local field
    // count before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    // Each final field must be assigned exactly once here, or the class fails to compile. No
    // argument is checked, so a null would be stored as given despite @NonNull.
    this.dividerAllergies = dividerAllergies;
    this.dividerCuisine = dividerCuisine;
    this.filterAllergy = filterAllergy;
    this.filterCuisine = filterCuisine;
    this.filterNext = filterNext;
    this.ivAllergiesDairy = ivAllergiesDairy;
    this.ivAllergiesDairyBg = ivAllergiesDairyBg;
    this.ivAllergiesDairyRl = ivAllergiesDairyRl;
    this.ivAllergiesNut = ivAllergiesNut;
    this.ivAllergiesNutBg = ivAllergiesNutBg;
    this.ivAllergiesNutRl = ivAllergiesNutRl;
    this.ivAllergiesSeafood = ivAllergiesSeafood;
    this.ivAllergiesSeafoodBg = ivAllergiesSeafoodBg;
    this.ivAllergiesSeafoodRl = ivAllergiesSeafoodRl;
    this.nextLl = nextLl;
    this.recyclerCuisines = recyclerCuisines;
    this.rlAllergiesDairy = rlAllergiesDairy;
    this.rlAllergiesNut = rlAllergiesNut;
    this.rlAllergiesSeafood = rlAllergiesSeafood;
    this.skip = skip;
    this.skipLl = skipLl;
    this.skipParentLl = skipParentLl;
    this.txtAllergies = txtAllergies;
    this.txtAllergiesDairy = txtAllergiesDairy;
    this.txtAllergiesNut = txtAllergiesNut;
    this.txtAllergiesSeafood = txtAllergiesSeafood;
    this.txtCuisine = txtCuisine;
    this.txtNext = txtNext;
  }
}
