package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for the five pace-tracker widgets; the concrete subclass resolves them from the
 * inflated layout and passes them to the constructor below.
 */
public abstract class PaceTrackerBinding extends ViewDataBinding {

    /**
     * The {@code TextView} widget bound by this class.
     */
    public final TextView averagePaceTextView;

    /**
     * The {@code Button} widget bound by this class.
     */
    public final Button endButton;

    /**
     * The {@code TextView} widget bound by this class.
     */
    public final TextView numberOfStepTextView;

    /**
     * The {@code Button} widget bound by this class.
     */
    public final Button startButton;

    /**
     * The {@code TextView} widget bound by this class.
     */
    public final TextView totalDistanceTextView;

    /**
     * Constructor used by the generated subclass when inflating the layout.
     *
     * @param bindingComponent binding component
     * @param view root view hosting the generated binding
     * @param localFieldCount reference field count for this layout
     * @param averagePaceTextView the {@code TextView} widget bound by this class
     * @param endButton the {@code Button} widget bound by this class
     * @param numberOfStepTextView the {@code TextView} widget bound by this class
     * @param startButton the {@code Button} widget bound by this class
     * @param totalDistanceTextView the {@code TextView} widget bound by this class
     */
    protected PaceTrackerBinding(Object bindingComponent, View view, int localFieldCount, TextView averagePaceTextView, Button endButton, TextView numberOfStepTextView, Button startButton, TextView totalDistanceTextView) {
        // The superclass must be initialised before the widget fields are assigned. Every field is
        // final, so each must be set exactly once, here.
        super(bindingComponent, view, localFieldCount);
        // The parameter order differs from the field order in some of these classes. Callers must
        // match the parameter list, not the field list.
        this.averagePaceTextView = averagePaceTextView;
        this.endButton = endButton;
        this.numberOfStepTextView = numberOfStepTextView;
        this.startButton = startButton;
        this.totalDistanceTextView = totalDistanceTextView;
    }

}
