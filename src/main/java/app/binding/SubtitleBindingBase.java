/*
 * Exposes a RelativeLayout container, title and subtitle texts and a divider view as final public
 * fields. A subclass sets them once through the protected constructor after ViewDataBinding
 * receives the binding component, root and observed-field count.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SubtitleBindingBase extends ViewDataBinding {
  public final RelativeLayout container;
  public final TextView titleText;
  public final TextView subtitleText;
  public final View divider;
  protected SubtitleBindingBase(Object bindingComponent, View root_, int localFieldCount
    , RelativeLayout container
    , TextView titleText
    , TextView subtitleText
    , View divider
  ) {
    super(bindingComponent, root_, localFieldCount);
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.divider = divider;
  }
}
