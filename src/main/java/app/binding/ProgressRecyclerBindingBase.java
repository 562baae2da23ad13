/*
 * Exposes the progress bar and recycler view of a layout as final public fields, filled once by a
 * subclass through the protected constructor after ViewDataBinding receives the component, root
 * and observed-field count.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ProgressRecyclerBindingBase extends ViewDataBinding {
  public final ProgressBar progressBar;
  public final RecyclerView recyclerView;
  protected ProgressRecyclerBindingBase(Object bindingComponent, View root_, int localFieldCount
    , ProgressBar progressBar
    , RecyclerView recyclerView
  ) {
    super(bindingComponent, root_, localFieldCount);
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }
}
