/*
 * Holds final public references to the views of a recipe-entry layout, so callers reach each
 * widget through a field instead of looking it up by id. A subclass resolves the views from the
 * inflated layout and hands them to the protected constructor. That constructor first forwards the
 * binding component, root view and observed-field count to ViewDataBinding, then stores each view.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AddRecipeBindingBase extends ViewDataBinding {
  /**
   * Each field is final and set once in the constructor, so a reference never changes for the life
   * of the binding.
   */
  public final LinearLayout adView;
  public final Button addButton;
  public final RelativeLayout breakfastLayout;
  public final TextView dateEditText;
  public final RelativeLayout dinnerLayout;
  public final ImageView ivBreakfast;
  public final ImageView ivDinner;
  public final ImageView ivLunch;
  public final LinearLayout typeLayout;
  public final RelativeLayout lunchLayout;
  public final RelativeLayout rootLayout;
  public final EditText nameEditText;
  public final TextView pickDateText;
  public final TextView pickTimeText;
  public final ProgressBar progress;
  public final RelativeLayout rlLayout;
  public final RelativeLayout separator;
  public final TextView subTitleName;
  public final TextView textBreakfast;
  public final TextView textDinner;
  public final TextView textLunch;
  public final TextView timeEditText;
  /**
   * Views are matched to fields only by argument position. Two arguments of the same type, such as
   * the TextViews dateEditText and pickDateText, can be passed in swapped order with no compile
   * error and no exception, so callers must keep exactly this order.
   */
  protected AddRecipeBindingBase(Object bindingComponent, View root_, int localFieldCount
    , LinearLayout adView
    , Button addButton
    , RelativeLayout breakfastLayout
    , TextView dateEditText
    , RelativeLayout dinnerLayout
    , ImageView ivBreakfast
    , ImageView ivDinner
    , ImageView ivLunch
    , LinearLayout typeLayout
    , RelativeLayout lunchLayout
    , RelativeLayout rootLayout
    , EditText nameEditText
    , TextView pickDateText
    , TextView pickTimeText
    , ProgressBar progress
    , RelativeLayout rlLayout
    , RelativeLayout separator
    , TextView subTitleName
    , TextView textBreakfast
    , TextView textDinner
    , TextView textLunch
    , TextView timeEditText
  ) {
    super(bindingComponent, root_, localFieldCount);
    this.adView = adView;
    this.addButton = addButton;
    this.breakfastLayout = breakfastLayout;
    this.dateEditText = dateEditText;
    this.dinnerLayout = dinnerLayout;
    this.ivBreakfast = ivBreakfast;
    this.ivDinner = ivDinner;
    this.ivLunch = ivLunch;
    this.typeLayout = typeLayout;
    this.lunchLayout = lunchLayout;
    this.rootLayout = rootLayout;
    this.nameEditText = nameEditText;
    this.pickDateText = pickDateText;
    this.pickTimeText = pickTimeText;
    this.progress = progress;
    this.rlLayout = rlLayout;
    this.separator = separator;
    this.subTitleName = subTitleName;
    this.textBreakfast = textBreakfast;
    this.textDinner = textDinner;
    this.textLunch = textLunch;
    this.timeEditText = timeEditText;
  }
}
