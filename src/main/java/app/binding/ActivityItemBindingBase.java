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
 * Views of one row of the daily activity log: icon, name, time, duration and calories.
 */
public abstract class ActivityItemBindingBase extends ViewDataBinding {
  /**
   * These are set once in the constructor, from the subclass that the data binding mapper builds.
   */
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout llItemMain;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView calorieText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView durationText;

  /**
   * The constructor takes the views in the order that the subclass passes them; views of one
   * type are told apart by position only.
   */
  protected ActivityItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, LinearLayout llItemMain, TextView nameText, TextView calorieText,
      TextView timeText, TextView durationText) {
    // A subclass passing two TextViews in swapped order still compiles, but shows the name, time,
    // duration or calories in the wrong place.
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.llItemMain = llItemMain;
    this.nameText = nameText;
    this.calorieText = calorieText;
    this.timeText = timeText;
    this.durationText = durationText;
  }

  /**
   * With attachToRoot true the row is added to root. With false, placement is left to the caller,
   * as a RecyclerView needs.
   */
  @NonNull
  public static ActivityItemBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates item_daily_activity through the data binding mapper, which builds the subclass.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_daily_activity, root,
        attachToRoot, null);
  }
}
