package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract holder for a list section with a header image, a text, a subscribe control and a nested
 * RecyclerView inside a LinearLayout root.
 */
public abstract class ItemListBinding extends ViewDataBinding {

    /**
     * The {@code ImageView} widget bound by this class.
     */
    public final ImageView image;

    /**
     * The {@code RelativeLayout} widget bound by this class.
     */
    public final RelativeLayout itemLayout;

    /**
     * The {@code RecyclerView} widget bound by this class.
     */
    public final RecyclerView itemList;

    /**
     * The {@code LinearLayout} widget bound by this class.
     */
    public final LinearLayout rootLayout;

    /**
     * The {@code TextView} widget bound by this class.
     */
    public final TextView subscribe;

    /**
     * The {@code TextView} widget bound by this class.
     */
    public final TextView text;

    /**
     * Constructor used by the generated subclass when inflating the layout.
     *
     * @param bindingComponent binding component
     * @param view root view hosting the generated binding
     * @param localFieldCount reference field count for this layout
     * @param rootLayout the {@code LinearLayout} widget bound by this class
     * @param image the {@code ImageView} widget bound by this class
     * @param itemLayout the {@code RelativeLayout} widget bound by this class
     * @param subscribe the {@code TextView} widget bound by this class
     * @param itemList the {@code RecyclerView} widget bound by this class
     * @param text the {@code TextView} widget bound by this class
     */
    protected ItemListBinding(Object bindingComponent, View view, int localFieldCount, LinearLayout rootLayout, ImageView image, RelativeLayout itemLayout, TextView subscribe, RecyclerView itemList, TextView text) {
        // The superclass is initialised first. The parameter order (rootLayout, image, itemLayout,
        // subscribe, itemList, text) differs from the field order and must be matched by callers.
        super(bindingComponent, view, localFieldCount);
        this.image = image;
        this.itemLayout = itemLayout;
        this.itemList = itemList;
        this.rootLayout = rootLayout;
        this.subscribe = subscribe;
        this.text = text;
    }

}
