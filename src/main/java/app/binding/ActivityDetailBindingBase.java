/*
 * Holds typed references to the views of an activity-detail layout, so callers reach each view as
 * a field instead of looking it up by id. A subclass finds the views and hands them to the
 * protected constructor. That constructor passes the binding component, root and observed-field
 * count to ViewDataBinding, then stores each view in the final field of the same name. Nothing
 * here reads or changes the views after that.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract, so an instance exists only through a subclass that has already resolved every view;
 * callers then use the public fields directly, for example setting the text of tvDate.
 */
public abstract class ActivityDetailBindingBase extends ViewDataBinding {
  @NonNull
  public final LinearLayout adView;

  @NonNull
  public final ImageView ivActivityIcon;

  @NonNull
  public final ImageView ivCaloriesIcon;

  @NonNull
  public final ImageView ivDistanceIcon;

  @NonNull
  public final ImageView ivSpeedIcon;

  @NonNull
  public final ImageView ivTimeIcon;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final RelativeLayout rrDistanceDetails;

  @NonNull
  public final RelativeLayout rrSpeedDetails;

  @NonNull
  public final RelativeLayout rrTimeDetails;

  @NonNull
  public final TextView tvActivityName;

  @NonNull
  public final TextView tvCaloriesBurned;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvDistanceValue;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvSpeedValue;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeValue;

  /**
   * Arguments are positional and several share a type, so a subclass that swaps two TextViews
   * still compiles but wires each field to the wrong view.
   */
  protected ActivityDetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adView, ImageView ivActivityIcon, ImageView ivCaloriesIcon,
      ImageView ivDistanceIcon, ImageView ivSpeedIcon, ImageView ivTimeIcon, LinearLayout mainLayout,
      RelativeLayout rrDistanceDetails, RelativeLayout rrSpeedDetails, RelativeLayout rrTimeDetails,
      TextView tvActivityName, TextView tvCaloriesBurned, TextView tvDate, TextView tvDistance,
      TextView tvDistanceValue, TextView tvSpeed, TextView tvSpeedValue, TextView tvTime,
      TextView tvTimeValue) {
    // ViewDataBinding is set up first; the assignments below only copy references into the fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.ivActivityIcon = ivActivityIcon;
    this.ivCaloriesIcon = ivCaloriesIcon;
    this.ivDistanceIcon = ivDistanceIcon;
    this.ivSpeedIcon = ivSpeedIcon;
    this.ivTimeIcon = ivTimeIcon;
    this.mainLayout = mainLayout;
    this.rrDistanceDetails = rrDistanceDetails;
    this.rrSpeedDetails = rrSpeedDetails;
    this.rrTimeDetails = rrTimeDetails;
    this.tvActivityName = tvActivityName;
    this.tvCaloriesBurned = tvCaloriesBurned;
    this.tvDate = tvDate;
    this.tvDistance = tvDistance;
    this.tvDistanceValue = tvDistanceValue;
    this.tvSpeed = tvSpeed;
    this.tvSpeedValue = tvSpeedValue;
    this.tvTime = tvTime;
    this.tvTimeValue = tvTimeValue;
  }
}
