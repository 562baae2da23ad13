/*
 * Holds final references to four views of a list screen (an icon, a root RelativeLayout, a
 * RecyclerView and a title), passes the binding component, root and local field count on to
 * ViewDataBinding, and stores each view once.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractListBinding extends ViewDataBinding {
  public final ImageView ivIcon;

  public final RelativeLayout rootLayout;

  public final RecyclerView recyclerView;

  public final TextView titleText;

  protected AbstractListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, RelativeLayout rootLayout, RecyclerView recyclerView, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }
}
