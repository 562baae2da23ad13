/*
 * Holds five views of a recycler screen as public final fields, set once by the protected
 * constructor after ViewDataBinding's setup; the class keeps no other state.
 */
package app.binding;

import android.view.View;

public abstract class RecyclerScreenBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.LinearLayout linearLayoutListItems;
    public final androidx.recyclerview.widget.RecyclerView rvListItems;
    public final android.widget.TextView rvMsg;
    public final android.widget.TextView summary;
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * rvMsg and summary are both TextViews and are matched by position, so a subclass must not
     * swap their arguments.
     */
    protected RecyclerScreenBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.LinearLayout linearLayoutListItems
        , androidx.recyclerview.widget.RecyclerView rvListItems
        , android.widget.TextView rvMsg
        , android.widget.TextView summary
        , androidx.appcompat.widget.Toolbar toolbar
        ) {
        super(bindingComponent, root, localFieldCount);
        this.linearLayoutListItems = linearLayoutListItems;
        this.rvListItems = rvListItems;
        this.rvMsg = rvMsg;
        this.summary = summary;
        this.toolbar = toolbar;
    }
}
