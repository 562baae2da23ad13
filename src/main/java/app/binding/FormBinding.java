package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Abstract holder for an input form. It has a title, a short and a detailed description each with
 * its own character counter, and a main TextInputEditText with its TextInputLayout. The title is a
 * RelativeLayout with a ProgressBar, not a TextView.
 */
public abstract class FormBinding extends ViewDataBinding {

    /**
     * The {@code Button} widget bound by this class.
     */
    public final Button btnCancel;

    /**
     * The {@code Button} widget bound by this class.
     */
    public final Button btnSubmit;

    /**
     * The {@code EditText} widget bound by this class.
     */
    public final EditText description;

    /**
     * The {@code EditText} widget bound by this class.
     */
    public final EditText detailedDescription;

    /**
     * The {@code TextInputEditText} widget bound by this class.
     */
    public final TextInputEditText edittext;

    /**
     * The {@code TextView} widget bound by this class.
     */
    public final TextView fullDescriptionCounter;

    /**
     * The {@code TextView} widget bound by this class.
     */
    public final TextView limitedDescriptionCounter;

    /**
     * The {@code TextInputLayout} widget bound by this class.
     */
    public final TextInputLayout textInputLayout;

    /**
     * The {@code TextInputLayout} widget bound by this class.
     */
    public final TextInputLayout textInputLayoutDescription;

    /**
     * The {@code TextInputLayout} widget bound by this class.
     */
    public final TextInputLayout textInputLayoutDetailedDescription;

    /**
     * The {@code RelativeLayout} widget bound by this class.
     */
    public final RelativeLayout title;

    /**
     * The {@code ProgressBar} widget bound by this class.
     */
    public final ProgressBar titleProgressBar;

    /**
     * Constructor used by the generated subclass when inflating the layout.
     *
     * @param bindingComponent binding component
     * @param view root view hosting the generated binding
     * @param localFieldCount reference field count for this layout
     * @param btnCancel the {@code Button} widget bound by this class
     * @param btnSubmit the {@code Button} widget bound by this class
     * @param description the {@code EditText} widget bound by this class
     * @param detailedDescription the {@code EditText} widget bound by this class
     * @param edittext the {@code TextInputEditText} widget bound by this class
     * @param fullDescriptionCounter the {@code TextView} widget bound by this class
     * @param limitedDescriptionCounter the {@code TextView} widget bound by this class
     * @param textInputLayout the {@code TextInputLayout} widget bound by this class
     * @param textInputLayoutDescription the {@code TextInputLayout} widget bound by this class
     * @param textInputLayoutDetailedDescription the {@code TextInputLayout} widget bound by this class
     * @param title the {@code RelativeLayout} widget bound by this class
     * @param titleProgressBar the {@code ProgressBar} widget bound by this class
     */
    protected FormBinding(Object bindingComponent, View view, int localFieldCount, Button btnCancel, Button btnSubmit, EditText description, EditText detailedDescription, TextInputEditText edittext, TextView fullDescriptionCounter, TextView limitedDescriptionCounter, TextInputLayout textInputLayout, TextInputLayout textInputLayoutDescription, TextInputLayout textInputLayoutDetailedDescription, RelativeLayout title, ProgressBar titleProgressBar) {
        // The superclass runs first. The twelve final fields are then assigned once each, in the
        // same order as the parameters.
        super(bindingComponent, view, localFieldCount);
        this.btnCancel = btnCancel;
        this.btnSubmit = btnSubmit;
        // description and detailedDescription are plain EditTexts, while edittext is a Material
        // TextInputEditText. Each has its own TextInputLayout field.
        this.description = description;
        this.detailedDescription = detailedDescription;
        this.edittext = edittext;
        this.fullDescriptionCounter = fullDescriptionCounter;
        this.limitedDescriptionCounter = limitedDescriptionCounter;
        this.textInputLayout = textInputLayout;
        this.textInputLayoutDescription = textInputLayoutDescription;
        this.textInputLayoutDetailedDescription = textInputLayoutDetailedDescription;
        // title is a layout container, so setting text must go through a child view rather than
        // this field.
        this.title = title;
        this.titleProgressBar = titleProgressBar;
    }

}
