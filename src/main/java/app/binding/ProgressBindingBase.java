package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the splash screen: its progress indicator.
 */
public abstract class ProgressBindingBase extends ViewDataBinding {
  /**
   * This is the only view field, so the constructor has no same-typed arguments to mix up. It is
   * set once and never reassigned.
   */
  @NonNull
  public final ProgressBar progressView;

  /**
   * The constructor takes the views in the order that the subclass passes them; views of one
   * type are told apart by position only.
   */
  protected ProgressBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressView = progressView;
  }
}
