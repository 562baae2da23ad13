package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.soups.R;

/**
 * Views of one tile of a recipe grid: its image and name.
 */
public abstract class RecipeGridItemBinding extends ViewDataBinding {
  /**
   * The two views differ in type, so passing them swapped from the subclass fails to compile.
   */
  @NonNull
  public final ImageView recipeImage;

  @NonNull
  public final TextView recipeNameText;

  /**
   * The views come in the order of the field names; views of one type are told apart by
   * position only.
   */
  protected RecipeGridItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView recipeImage, TextView recipeNameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recipeImage = recipeImage;
    this.recipeNameText = recipeNameText;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters; the returned row is not
   * attached.
   */
  @NonNull
  public static RecipeGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates one_item_courses through the data binding mapper, which builds the subclass.
    return ViewDataBinding.inflateInternal(inflater, R.layout.one_item_courses, root, attachToRoot,
        null);
  }
}
