package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.soups.R;

/**
 * Views of one ingredient row of a recipe: image, name, amounts, richness strip and the shopping,
 * nutrition and benefits buttons.
 */
public abstract class IngredientItemBinding extends ViewDataBinding {
  /**
   * Four ImageViews (shopping, ingredient, nutrition, benefits) and three TextViews (amount, name,
   * quantity) share types, so a swapped argument compiles and binds the wrong view.
   */
  @NonNull
  public final ImageView shoppingButton;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final ImageView ingredientImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView quantityText;

  /**
   * Declared as plain View, so whatever view type the layout has in that slot is accepted.
   */
  @NonNull
  public final View richnessIndicator;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView nutritionButton;

  @NonNull
  public final ImageView benefitsButton;

  /**
   * The constructor takes the views in the order that the subclass passes them; views of one
   * type are told apart by position only.
   */
  protected IngredientItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView shoppingButton, TextView amountText, ImageView ingredientImage, TextView nameText,
      TextView quantityText, View richnessIndicator, LinearLayout rootLayout,
      ImageView nutritionButton, ImageView benefitsButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shoppingButton = shoppingButton;
    this.amountText = amountText;
    this.ingredientImage = ingredientImage;
    this.nameText = nameText;
    this.quantityText = quantityText;
    this.richnessIndicator = richnessIndicator;
    this.rootLayout = rootLayout;
    this.nutritionButton = nutritionButton;
    this.benefitsButton = benefitsButton;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the row comes back
   * unattached. A layout mapped to another binding class fails the cast to IngredientItemBinding.
   */
  @NonNull
  public static IngredientItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates one_item_ingredient_recipe_detail through the data binding mapper, which builds
    // the subclass.
    return ViewDataBinding.inflateInternal(inflater, R.layout.one_item_ingredient_recipe_detail,
        root, attachToRoot, null);
  }
}
