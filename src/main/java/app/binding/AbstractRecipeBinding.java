/*
 * Holds final references to seven views of a recipe screen (four TextViews, an icon and two
 * RelativeLayouts), passing the binding component, root and local field count on to
 * ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractRecipeBinding extends ViewDataBinding {
  public final TextView tvTitle;

  public final ImageView ivIcon;

  public final RelativeLayout rlAdContainer;

  public final RelativeLayout rlProgress;

  public final TextView tvCount;

  public final TextView tvSubtitle;

  public final TextView tvFooter;

  /**
   * tvTitle, tvCount, tvSubtitle and tvFooter are all TextViews taken by position, so callers must
   * keep this argument order.
   */
  protected AbstractRecipeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvTitle, ImageView ivIcon, RelativeLayout rlAdContainer, RelativeLayout rlProgress,
      TextView tvCount, TextView tvSubtitle, TextView tvFooter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.ivIcon = ivIcon;
    this.rlAdContainer = rlAdContainer;
    this.rlProgress = rlProgress;
    this.tvCount = tvCount;
    this.tvSubtitle = tvSubtitle;
    this.tvFooter = tvFooter;
  }
}
