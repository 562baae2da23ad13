/*
 * Base binding exposing one RelativeLayout, masterContainer, which the protected constructor
 * stores after passing the component, root and local field count to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class SimpleContainerBaseBinding extends ViewDataBinding {

    public final RelativeLayout masterContainer;

    protected SimpleContainerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount

            , RelativeLayout masterContainer

    ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.masterContainer = masterContainer;
    }

}
