/*
 * Holds final references to the sixteen views of a form layout (three EditTexts, two Spinners, two
 * Buttons, two TextViews, an ImageView and the layouts around them) so that a data binding object
 * can expose them.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractFormBinding extends ViewDataBinding {
  public final LinearLayout llRoot;

  public final ImageView ivLogo;

  public final Button btnSubmit;

  public final EditText etName;

  public final EditText etEmail;

  public final LinearLayout llFirst;

  public final LinearLayout llSecond;

  public final LinearLayout llThird;

  public final Spinner spinnerFirst;

  public final RelativeLayout rlSpinner;

  public final LinearLayout llFooter;

  public final Button btnCancel;

  public final TextView tvError;

  public final TextView tvHint;

  public final EditText etNotes;

  public final Spinner spinnerSecond;

  /**
   * Every view is taken by position, and several share a type, so a caller that swaps etName with
   * etEmail or spinnerFirst with spinnerSecond still compiles but fills the wrong field.
   * ViewDataBinding gets the component, root and local field count first, and the fields are never
   * reassigned after that.
   */
  protected AbstractFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llRoot, ImageView ivLogo, Button btnSubmit, EditText etName, EditText etEmail,
      LinearLayout llFirst, LinearLayout llSecond, LinearLayout llThird, Spinner spinnerFirst,
      RelativeLayout rlSpinner, LinearLayout llFooter, Button btnCancel, TextView tvError,
      TextView tvHint, EditText etNotes, Spinner spinnerSecond) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llRoot = llRoot;
    this.ivLogo = ivLogo;
    this.btnSubmit = btnSubmit;
    this.etName = etName;
    this.etEmail = etEmail;
    this.llFirst = llFirst;
    this.llSecond = llSecond;
    this.llThird = llThird;
    this.spinnerFirst = spinnerFirst;
    this.rlSpinner = rlSpinner;
    this.llFooter = llFooter;
    this.btnCancel = btnCancel;
    this.tvError = tvError;
    this.tvHint = tvHint;
    this.etNotes = etNotes;
    this.spinnerSecond = spinnerSecond;
  }
}
