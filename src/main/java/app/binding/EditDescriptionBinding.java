/*
 * Exposes the views of a description-editing screen as final fields set once by the protected
 * constructor: a toolbar, title, text field, character counter, save button and ad container. The
 * constructor passes its first three arguments to ViewDataBinding and stores the rest in parameter
 * order.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class EditDescriptionBinding extends ViewDataBinding {
  public final LinearLayout adViewLayout;

  public final Button saveButton;

  public final EditText descriptionEdit;

  public final TextView titleText;

  public final Toolbar toolbar;

  public final TextView descriptionCounter;

  protected EditDescriptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adViewLayout, Button saveButton, EditText descriptionEdit, TextView titleText,
      Toolbar toolbar, TextView descriptionCounter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewLayout = adViewLayout;
    this.saveButton = saveButton;
    this.descriptionEdit = descriptionEdit;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.descriptionCounter = descriptionCounter;
  }

}
