/*
 * Holds one final reference to each view of the recipe contribution form, so callers reach the
 * views as fields instead of looking them up. A subclass finds the views in an inflated layout and
 * passes them to the protected constructor. That constructor first hands the component, root and
 * field count to ViewDataBinding, then stores each view once. Every field carries NonNull, so each
 * argument is expected to be a real view, and the set of views cannot change after construction.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView;

import dragdrop.DragNDropListView;

/**
 * Views of the contribute-a-recipe form.
 */
public abstract class ContributeLayoutBinding extends ViewDataBinding {
  /**
   * Declared as TextView rather than Button, so only TextView and View methods are available here;
   * a click listener still attaches through View.
   */
  @NonNull
  public final TextView addIngredientButton;

  @NonNull
  public final ImageView addIngredientIcon;

  @NonNull
  public final TextView addMethodButton;

  @NonNull
  public final ImageView addMethodIcon;

  @NonNull
  public final TextView addStepButton;

  @NonNull
  public final ImageView addStepIcon;

  @NonNull
  public final TextView changeMethodTypeButton;

  @NonNull
  public final EditText cookingTimeInput;

  @NonNull
  public final TextView doneButton;

  @NonNull
  public final TextView editIngredientsButton;

  @NonNull
  public final LinearLayout freeTextMethodLayout;

  @NonNull
  public final TextView freeTextMethodOption;

  @NonNull
  public final LinearLayout ingredientFormLayout;

  /**
   * Six fields share this type; a swap of any two of them among the constructor arguments would
   * compile and show up only at run time as the wrong input under the wrong name.
   */
  @NonNull
  public final ExtendedAutoCompleteTextView ingredientNameInput;

  @NonNull
  public final EditText ingredientQuantityInput;

  @NonNull
  public final ExtendedAutoCompleteTextView ingredientUnitInput;

  /**
   * Typed as plain View, so setting text or an image on it would need a cast to a narrower type.
   */
  @NonNull
  public final View ingredientsIndicator;

  @NonNull
  public final ListView ingredientsList;

  @NonNull
  public final EditText methodInput;

  /**
   * Shares its type with structuredStepsList, so the two lists can be exchanged among the
   * arguments without a compile error.
   */
  @NonNull
  public final DragNDropListView methodStepsList;

  @NonNull
  public final LinearLayout methodTypeChooser;

  /**
   * Typed as plain View, like ingredientsIndicator.
   */
  @NonNull
  public final View preparationIndicator;

  @NonNull
  public final LinearLayout preparationLayout;

  @NonNull
  public final ImageView recipeImage;

  @NonNull
  public final EditText recipeNameInput;

  @NonNull
  public final ExtendedAutoCompleteTextView servingsInput;

  @NonNull
  public final ExtendedAutoCompleteTextView stepActionInput;

  @NonNull
  public final ExtendedAutoCompleteTextView stepIngredientInput;

  @NonNull
  public final ExtendedAutoCompleteTextView stepTimeInput;

  @NonNull
  public final LinearLayout structuredStepsLayout;

  @NonNull
  public final DragNDropListView structuredStepsList;

  @NonNull
  public final TextView structuredStepsOption;

  /**
   * Same type as updateButton; these two are the only Button fields, while the other button-named
   * fields are TextViews.
   */
  @NonNull
  public final Button submitButton;

  @NonNull
  public final Button updateButton;

  @NonNull
  public final RelativeLayout videoContainer;

  @NonNull
  public final ImageView videoImage;

  @NonNull
  public final TextView videoLabel;

  /**
   * The views come in the order of the field names; views of one type are told apart by
   * position only.
   */
  protected ContributeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addIngredientButton, ImageView addIngredientIcon, TextView addMethodButton,
      ImageView addMethodIcon, TextView addStepButton, ImageView addStepIcon,
      TextView changeMethodTypeButton, EditText cookingTimeInput, TextView doneButton,
      TextView editIngredientsButton, LinearLayout freeTextMethodLayout,
      TextView freeTextMethodOption, LinearLayout ingredientFormLayout,
      ExtendedAutoCompleteTextView ingredientNameInput, EditText ingredientQuantityInput,
      ExtendedAutoCompleteTextView ingredientUnitInput, View ingredientsIndicator,
      ListView ingredientsList, EditText methodInput, DragNDropListView methodStepsList,
      LinearLayout methodTypeChooser, View preparationIndicator, LinearLayout preparationLayout,
      ImageView recipeImage, EditText recipeNameInput, ExtendedAutoCompleteTextView servingsInput,
      ExtendedAutoCompleteTextView stepActionInput,
      ExtendedAutoCompleteTextView stepIngredientInput, ExtendedAutoCompleteTextView stepTimeInput,
      LinearLayout structuredStepsLayout, DragNDropListView structuredStepsList,
      TextView structuredStepsOption, Button submitButton, Button updateButton,
      RelativeLayout videoContainer, ImageView videoImage, TextView videoLabel) {
    // Java requires the superclass call first; the count tells ViewDataBinding how many observable
    // fields to track, and ContributeRecipeBinding passes 0 because its layout observes none.
    super(_bindingComponent, _root, _localFieldCount);
    // Each final field must be assigned exactly once here or the class will not compile, so adding
    // a view means adding a field, a parameter and an assignment together.
    this.addIngredientButton = addIngredientButton;
    this.addIngredientIcon = addIngredientIcon;
    this.addMethodButton = addMethodButton;
    this.addMethodIcon = addMethodIcon;
    this.addStepButton = addStepButton;
    this.addStepIcon = addStepIcon;
    this.changeMethodTypeButton = changeMethodTypeButton;
    this.cookingTimeInput = cookingTimeInput;
    this.doneButton = doneButton;
    this.editIngredientsButton = editIngredientsButton;
    this.freeTextMethodLayout = freeTextMethodLayout;
    this.freeTextMethodOption = freeTextMethodOption;
    this.ingredientFormLayout = ingredientFormLayout;
    this.ingredientNameInput = ingredientNameInput;
    this.ingredientQuantityInput = ingredientQuantityInput;
    this.ingredientUnitInput = ingredientUnitInput;
    this.ingredientsIndicator = ingredientsIndicator;
    this.ingredientsList = ingredientsList;
    this.methodInput = methodInput;
    this.methodStepsList = methodStepsList;
    this.methodTypeChooser = methodTypeChooser;
    this.preparationIndicator = preparationIndicator;
    this.preparationLayout = preparationLayout;
    this.recipeImage = recipeImage;
    this.recipeNameInput = recipeNameInput;
    this.servingsInput = servingsInput;
    this.stepActionInput = stepActionInput;
    this.stepIngredientInput = stepIngredientInput;
    this.stepTimeInput = stepTimeInput;
    this.structuredStepsLayout = structuredStepsLayout;
    this.structuredStepsList = structuredStepsList;
    this.structuredStepsOption = structuredStepsOption;
    this.submitButton = submitButton;
    this.updateButton = updateButton;
    this.videoContainer = videoContainer;
    this.videoImage = videoImage;
    this.videoLabel = videoLabel;
  }
}
