/*
 * Exposes a LinearLayout container and a recycler view as final public fields, which a subclass
 * sets once through the protected constructor after passing the binding component, root and
 * observed-field count to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerListBindingBase extends ViewDataBinding {
  public final LinearLayout container;
  public final RecyclerView recyclerView;
  protected RecyclerListBindingBase(Object bindingComponent, View root_, int localFieldCount
    , LinearLayout container
    , RecyclerView recyclerView
  ) {
    super(bindingComponent, root_, localFieldCount);
    this.container = container;
    this.recyclerView = recyclerView;
  }
}
