/*
 * Holds the views of a form, namely email, name and password inputs with their TextInputLayout
 * wrappers, title and message texts, two buttons, a progress bar and the root layout, as final
 * public fields. A subclass passes them by position to the protected constructor, which forwards
 * the component, root and observed-field count to ViewDataBinding first.
 */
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

public abstract class SignInBindingBase extends ViewDataBinding {
  public final Button btnLater;
  public final Button btnOkLink;
  public final EditText editEmail;
  public final EditText editName;
  public final TextInputEditText editPassword;
  public final TextView linkMsg;
  public final TextView linkTitle;
  public final TextInputLayout llEmail;
  public final TextInputLayout llName;
  public final TextInputLayout llPassword;
  public final RelativeLayout rootLayout;
  public final ProgressBar progress;
  /**
   * Arguments of the same type, such as the three TextInputLayout wrappers or the two buttons, are
   * told apart only by position, so callers must keep this order.
   */
  protected SignInBindingBase(Object bindingComponent, View root_, int localFieldCount
    , Button btnLater
    , Button btnOkLink
    , EditText editEmail
    , EditText editName
    , TextInputEditText editPassword
    , TextView linkMsg
    , TextView linkTitle
    , TextInputLayout llEmail
    , TextInputLayout llName
    , TextInputLayout llPassword
    , RelativeLayout rootLayout
    , ProgressBar progress
  ) {
    super(bindingComponent, root_, localFieldCount);
    this.btnLater = btnLater;
    this.btnOkLink = btnOkLink;
    this.editEmail = editEmail;
    this.editName = editName;
    this.editPassword = editPassword;
    this.linkMsg = linkMsg;
    this.linkTitle = linkTitle;
    this.llEmail = llEmail;
    this.llName = llName;
    this.llPassword = llPassword;
    this.rootLayout = rootLayout;
    this.progress = progress;
  }
}
