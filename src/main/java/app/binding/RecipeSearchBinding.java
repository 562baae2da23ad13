/*
 * Carries the 16 views of the cook-with screen as public final references that the protected
 * constructor sets once. A subclass supplies the views in parameter order, and the constructor
 * passes the root to ViewDataBinding before storing each view. The class keeps no state beyond
 * these references and adds no behaviour of its own.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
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

/**
 * Views of the cook-with screen: the ingredient search, the chosen ingredients grid and the go
 * button.
 */
public abstract class RecipeSearchBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout adView;

  /**
   * bottomView is typed as plain View, so any view class fits this slot and callers get only the
   * View API from it.
   */
  @NonNull
  public final View bottomView;

  @NonNull
  public final CardView cardViewSearch;

  /**
   * cookingPot, noItemImage and voiceInput are the three ImageView parameters. noItemsLayout,
   * rlGrid, separatorCount and separatorGoButton are the four RelativeLayout ones. Within each
   * group a swapped order still compiles.
   */
  @NonNull
  public final ImageView cookingPot;

  @NonNull
  public final Button goButton;

  @NonNull
  public final ListView ingredientsListView;

  @NonNull
  public final ImageView noItemImage;

  @NonNull
  public final RelativeLayout noItemsLayout;

  @NonNull
  public final TextView noOfRecipes;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout rlGrid;

  /**
   * The field is android.widget.SearchView, so the view passed must be that class or one of its
   * subclasses.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final GridView selectionsGridView;

  @NonNull
  public final RelativeLayout separatorCount;

  @NonNull
  public final RelativeLayout separatorGoButton;

  @NonNull
  public final ImageView voiceInput;

  /**
   * The constructor takes the views in the order that the subclass passes them; views of one
   * type are told apart by position only.
   */
  protected RecipeSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adView, View bottomView, CardView cardViewSearch, ImageView cookingPot,
      Button goButton, ListView ingredientsListView, ImageView noItemImage,
      RelativeLayout noItemsLayout, TextView noOfRecipes, ProgressBar progress,
      RelativeLayout rlGrid, SearchView searchView, GridView selectionsGridView,
      RelativeLayout separatorCount, RelativeLayout separatorGoButton, ImageView voiceInput) {
    // The super call must come first. Only then are the 16 fields assigned, each exactly once as
    // Java requires for final fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.bottomView = bottomView;
    this.cardViewSearch = cardViewSearch;
    this.cookingPot = cookingPot;
    this.goButton = goButton;
    this.ingredientsListView = ingredientsListView;
    this.noItemImage = noItemImage;
    this.noItemsLayout = noItemsLayout;
    this.noOfRecipes = noOfRecipes;
    this.progress = progress;
    this.rlGrid = rlGrid;
    this.searchView = searchView;
    this.selectionsGridView = selectionsGridView;
    this.separatorCount = separatorCount;
    this.separatorGoButton = separatorGoButton;
    this.voiceInput = voiceInput;
  }
}
