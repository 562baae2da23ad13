/*
 * Groups the views of an ingredient search screen into typed final fields. These include a
 * SearchView, several RecyclerViews, a ListView, a Button, a ProgressBar and many text, image and
 * layout views. A subclass resolves the views and passes them to the protected constructor, which
 * sets up ViewDataBinding and stores each reference under the matching name. The class holds no
 * other state and never reads or changes the views itself, leaving adapters, listeners and
 * visibility to callers.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class IngredientSearchBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView byDietaryNeed;

  @NonNull
  public final CardView cardViewSearch;

  @NonNull
  public final LinearLayout data1;

  @NonNull
  public final RelativeLayout data2;

  @NonNull
  public final Button goSimpleSearch;

  @NonNull
  public final LinearLayout ingredientTitleSeparator;

  /**
   * A ListView, unlike the RecyclerView fields, takes a ListAdapter rather than a
   * RecyclerView.Adapter.
   */
  @NonNull
  public final ListView ingredientsListView;

  @NonNull
  public final ImageView ivExcludedIng;

  @NonNull
  public final ImageView ivIncludedIng;

  @NonNull
  public final RelativeLayout labels1;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final RelativeLayout llDietaryNeed;

  @NonNull
  public final RelativeLayout llExcludedIng;

  @NonNull
  public final RelativeLayout llIncludedIng;

  @NonNull
  public final ProgressBar progress;

  /**
   * Each RecyclerView needs a layout manager and an adapter from the caller before it shows any
   * rows; the binding assigns neither.
   */
  @NonNull
  public final RecyclerView recyclerExcludedIng;

  @NonNull
  public final RecyclerView recyclerIncludedIng;

  @NonNull
  public final RecyclerView recyclerTypeOfDiet;

  @NonNull
  public final RelativeLayout rlMain;

  /**
   * This is the platform android.widget.SearchView, not the appcompat one, so its listeners must
   * use the android.widget.SearchView interfaces.
   */
  @NonNull
  public final SearchView searchIngredientName;

  /**
   * Typed RelativeLayout while separator2 is a LinearLayout, so the two are not interchangeable in
   * the constructor call.
   */
  @NonNull
  public final RelativeLayout separator1;

  @NonNull
  public final LinearLayout separator2;

  @NonNull
  public final TextView textview1;

  @NonNull
  public final TextView txtClearGrid;

  @NonNull
  public final TextView txtClearIngredients;

  @NonNull
  public final TextView txtExcludeIng;

  @NonNull
  public final TextView txtIncludeIng;

  @NonNull
  public final ImageView voiceInput;

  /**
   * Twenty-eight view parameters follow the three setup ones, and many share a type, so only
   * position ties each argument to its field; swapping txtExcludeIng and txtIncludeIng would
   * compile but cross the two.
   */
  protected IngredientSearchBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView byDietaryNeed, CardView cardViewSearch, LinearLayout data1, RelativeLayout data2,
      Button goSimpleSearch, LinearLayout ingredientTitleSeparator, ListView ingredientsListView,
      ImageView ivExcludedIng, ImageView ivIncludedIng, RelativeLayout labels1,
      LinearLayout llButtons, RelativeLayout llDietaryNeed, RelativeLayout llExcludedIng,
      RelativeLayout llIncludedIng, ProgressBar progress, RecyclerView recyclerExcludedIng,
      RecyclerView recyclerIncludedIng, RecyclerView recyclerTypeOfDiet, RelativeLayout rlMain,
      SearchView searchIngredientName, RelativeLayout separator1, LinearLayout separator2,
      TextView textview1, TextView txtClearGrid, TextView txtClearIngredients,
      TextView txtExcludeIng, TextView txtIncludeIng, ImageView voiceInput) {
    // ViewDataBinding is initialised before any field is stored, as Java requires of a super call.
    super(_bindingComponent, _root, _localFieldCount);
    this.byDietaryNeed = byDietaryNeed;
    this.cardViewSearch = cardViewSearch;
    this.data1 = data1;
    this.data2 = data2;
    this.goSimpleSearch = goSimpleSearch;
    this.ingredientTitleSeparator = ingredientTitleSeparator;
    this.ingredientsListView = ingredientsListView;
    this.ivExcludedIng = ivExcludedIng;
    this.ivIncludedIng = ivIncludedIng;
    this.labels1 = labels1;
    this.llButtons = llButtons;
    this.llDietaryNeed = llDietaryNeed;
    this.llExcludedIng = llExcludedIng;
    this.llIncludedIng = llIncludedIng;
    this.progress = progress;
    this.recyclerExcludedIng = recyclerExcludedIng;
    this.recyclerIncludedIng = recyclerIncludedIng;
    this.recyclerTypeOfDiet = recyclerTypeOfDiet;
    this.rlMain = rlMain;
    this.searchIngredientName = searchIngredientName;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.textview1 = textview1;
    this.txtClearGrid = txtClearGrid;
    this.txtClearIngredients = txtClearIngredients;
    this.txtExcludeIng = txtExcludeIng;
    this.txtIncludeIng = txtIncludeIng;
    this.voiceInput = voiceInput;
  }
}
