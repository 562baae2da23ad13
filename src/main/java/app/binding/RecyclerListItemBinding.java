/*
 * Holds typed references to a layout made of two LinearLayouts, an ImageView, a TextView and a
 * nested RecyclerView, as an abstract AndroidX ViewDataBinding. The protected constructor passes
 * its first three arguments to the base class and stores each view in a public final field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerListItemBinding extends ViewDataBinding {
    public final LinearLayout linearLayout1;
    public final LinearLayout linearLayout2;
    public final ImageView imageView;
    public final TextView textView;
    public final RecyclerView recyclerView;

    /**
     * linearLayout1 and linearLayout2 share a type, so only their argument order tells them apart.
     */
    protected RecyclerListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      LinearLayout linearLayout1, LinearLayout linearLayout2, ImageView imageView,
                                      TextView textView, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.linearLayout1 = linearLayout1;
        this.linearLayout2 = linearLayout2;
        this.imageView = imageView;
        this.textView = textView;
        this.recyclerView = recyclerView;
    }

}
