/*
 * Wraps the channel-edit layout's views in the ChannelEditBinding fields and tracks rebinding
 * state for a layout with no bound variables. mapBindings uses the id table to collect eight
 * views, and the private constructor hands slots 1 to 7 to the base class in its parameter order.
 * markAllDirty then schedules a first rebind, whose executeBindings only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.ma.cc.soups.R;

public class ChannelEditBindingImpl extends ChannelEditBinding {

    /**
     * One slot per view id; slot 0 is reserved for the root LinearLayout, so eight slots are
     * needed in total.
     */
    private static final SparseIntArray viewIdToIndex;

    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.main_layout, 1);
        viewIdToIndex.put(R.id.tv_channel_name, 2);
        viewIdToIndex.put(R.id.card_layout, 3);
        viewIdToIndex.put(R.id.description, 4);
        viewIdToIndex.put(R.id.tv_counter, 5);
        viewIdToIndex.put(R.id.cancel_edit, 6);
        viewIdToIndex.put(R.id.submit, 7);
    }
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public ChannelEditBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIdToIndex));
    }

    private ChannelEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order, not index order: for example
        // cancelEdit takes slot 6 and cardLayout slot 3.
        super(bindingComponent, root, 0, (TextView) bindings[6], (CardView) bindings[3], (EditText) bindings[4], (LinearLayout) bindings[1], (TextView) bindings[7], (TextView) bindings[2], (TextView) bindings[5]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        markAllDirty();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    public void markAllDirty() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }
}
