package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of a list screen with a banner ad area under the list.
 */
public abstract class FilterBindingBase extends ViewDataBinding {
  @NonNull
  public final LinearLayout adView;

  /**
   * adView and recyclerView have different types, so passing them swapped from the subclass fails
   * to compile instead of binding the wrong view.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The constructor takes the views in the order that the subclass passes them; views of one
   * type are told apart by position only.
   */
  protected FilterBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adView, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.recyclerView = recyclerView;
  }
}
