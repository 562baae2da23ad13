/*
 * Keeps typed references to a confirmation dialog's text views, buttons and content layout. The
 * protected constructor sets up ViewDataBinding and stores each view in the final field of the
 * same name; after that, callers only read the fields.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ConfirmDialogBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView cancel;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView doubleContentText;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView okTxt;

  @NonNull
  public final LinearLayout singleContent;

  /**
   * Parameter order is the only link between each view and its field.
   */
  protected ConfirmDialogBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancel, Button cancelButton, TextView doubleContentText, Button okButton,
      TextView okTxt, LinearLayout singleContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.cancelButton = cancelButton;
    this.doubleContentText = doubleContentText;
    this.okButton = okButton;
    this.okTxt = okTxt;
    this.singleContent = singleContent;
  }
}
