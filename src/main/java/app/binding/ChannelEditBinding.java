package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for the channel-edit widgets. The two text fields shown to the user are a
 * channel name and a counter; both are plain TextViews.
 */
public abstract class ChannelEditBinding extends ViewDataBinding {

    /**
     * The {@code TextView} widget bound by this class.
     */
    public final TextView cancelEdit;

    /**
     * The {@code CardView} widget bound by this class.
     */
    public final CardView cardLayout;

    /**
     * The {@code EditText} widget bound by this class.
     */
    public final EditText description;

    /**
     * The {@code LinearLayout} widget bound by this class.
     */
    public final LinearLayout mainLayout;

    /**
     * The {@code TextView} widget bound by this class.
     */
    public final TextView submit;

    /**
     * The {@code TextView} widget bound by this class.
     */
    public final TextView tvChannelName;

    /**
     * The {@code TextView} widget bound by this class.
     */
    public final TextView tvCounter;

    /**
     * Constructor used by the generated subclass when inflating the layout.
     *
     * @param bindingComponent binding component
     * @param view root view hosting the generated binding
     * @param localFieldCount reference field count for this layout
     * @param cancelEdit the {@code TextView} widget bound by this class
     * @param cardLayout the {@code CardView} widget bound by this class
     * @param description the {@code EditText} widget bound by this class
     * @param mainLayout the {@code LinearLayout} widget bound by this class
     * @param submit the {@code TextView} widget bound by this class
     * @param tvChannelName the {@code TextView} widget bound by this class
     * @param tvCounter the {@code TextView} widget bound by this class
     */
    protected ChannelEditBinding(Object bindingComponent, View view, int localFieldCount, TextView cancelEdit, CardView cardLayout, EditText description, LinearLayout mainLayout, TextView submit, TextView tvChannelName, TextView tvCounter) {
        // The superclass is initialised first. The final fields below are each assigned once, from
        // the views the subclass resolved.
        super(bindingComponent, view, localFieldCount);
        this.cancelEdit = cancelEdit;
        this.cardLayout = cardLayout;
        // The EditText is exposed as a public final field, so code holding the binding can read
        // and change its text directly.
        this.description = description;
        this.mainLayout = mainLayout;
        this.submit = submit;
        this.tvChannelName = tvChannelName;
        this.tvCounter = tvCounter;
    }

}
