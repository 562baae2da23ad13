/*
 * Holds final references to ten views of a settings screen (three ListViews, a GridView, a button,
 * two LinearLayouts, a RelativeLayout, an empty-state TextView and a ProgressBar) and forwards the
 * binding component, root and local field count to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractSettingsBinding extends ViewDataBinding {
  public final ListView lvPrimary;

  public final ListView lvSecondary;

  public final RelativeLayout rlContainer;

  public final Button btnAction;

  public final GridView gridItems;

  public final LinearLayout llTop;

  public final LinearLayout llBottom;

  public final TextView tvEmpty;

  public final ProgressBar progressBar;

  public final ListView lvTertiary;

  /**
   * The three ListViews arrive by position, with lvTertiary last after progressBar rather than
   * next to the other two, so a caller must follow this exact order or the lists end up in the
   * wrong fields.
   */
  protected AbstractSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView lvPrimary, ListView lvSecondary, RelativeLayout rlContainer, Button btnAction,
      GridView gridItems, LinearLayout llTop, LinearLayout llBottom, TextView tvEmpty,
      ProgressBar progressBar, ListView lvTertiary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lvPrimary = lvPrimary;
    this.lvSecondary = lvSecondary;
    this.rlContainer = rlContainer;
    this.btnAction = btnAction;
    this.gridItems = gridItems;
    this.llTop = llTop;
    this.llBottom = llBottom;
    this.tvEmpty = tvEmpty;
    this.progressBar = progressBar;
    this.lvTertiary = lvTertiary;
  }
}
