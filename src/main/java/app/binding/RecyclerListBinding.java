package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract holder for a list screen with top and bottom panels, a RecyclerView, an empty-state
 * text and a loading ProgressBar.
 */
public abstract class RecyclerListBinding extends ViewDataBinding {

    /**
     * The {@code RelativeLayout} widget bound by this class.
     */
    public final RelativeLayout bottomPanel;

    /**
     * The {@code TextView} widget bound by this class.
     */
    public final TextView emptyText;

    /**
     * The {@code LinearLayout} widget bound by this class.
     */
    public final LinearLayout listContainer;

    /**
     * The {@code ProgressBar} widget bound by this class.
     */
    public final ProgressBar loadingProgress;

    /**
     * The {@code RecyclerView} widget bound by this class.
     */
    public final RecyclerView recyclerView;

    /**
     * The {@code RelativeLayout} widget bound by this class.
     */
    public final RelativeLayout topPanel;

    /**
     * Constructor used by the generated subclass when inflating the layout.
     *
     * @param bindingComponent binding component
     * @param view root view hosting the generated binding
     * @param localFieldCount reference field count for this layout
     * @param listContainer the {@code LinearLayout} widget bound by this class
     * @param bottomPanel the {@code RelativeLayout} widget bound by this class
     * @param emptyText the {@code TextView} widget bound by this class
     * @param loadingProgress the {@code ProgressBar} widget bound by this class
     * @param topPanel the {@code RelativeLayout} widget bound by this class
     * @param recyclerView the {@code RecyclerView} widget bound by this class
     */
    protected RecyclerListBinding(Object bindingComponent, View view, int localFieldCount, LinearLayout listContainer, RelativeLayout bottomPanel, TextView emptyText, ProgressBar loadingProgress, RelativeLayout topPanel, RecyclerView recyclerView) {
        // The constructor takes listContainer first and recyclerView last, which differs from the
        // field order. Callers must follow the parameter list.
        super(bindingComponent, view, localFieldCount);
        // Each final field is assigned once, after the superclass has been initialised.
        this.bottomPanel = bottomPanel;
        this.emptyText = emptyText;
        this.listContainer = listContainer;
        this.loadingProgress = loadingProgress;
        this.recyclerView = recyclerView;
        this.topPanel = topPanel;
    }

}
