/*
 * Exposes the views of a description-editing screen as typed final fields, among them a toolbar,
 * an edit field, a counter text and a save card. A subclass resolves the views and passes them to
 * the protected constructor. That constructor sets up ViewDataBinding first, then copies each
 * reference into the field of the same name. The class never touches the views afterwards.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class EditDescriptionBindingBase extends ViewDataBinding {
  @NonNull
  public final LinearLayout adView;

  @NonNull
  public final CardView cvSaveChanges;

  @NonNull
  public final EditText etDescription;

  @NonNull
  public final ImageView ivEditDescription;

  @NonNull
  public final LinearLayout llDescription;

  @NonNull
  public final RelativeLayout rrDescEditSave;

  @NonNull
  public final TextView title;

  /**
   * This is the androidx appcompat Toolbar, not the platform one, so it is the type that
   * AppCompatActivity.setSupportActionBar accepts.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCounterDescription;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDescriptionHeading;

  @NonNull
  public final TextView tvSaveEditChanges;

  /**
   * Four TextView parameters sit side by side at the end, so the subclass must pass them in
   * exactly this order or the fields swap silently.
   */
  protected EditDescriptionBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adView, CardView cvSaveChanges, EditText etDescription,
      ImageView ivEditDescription, LinearLayout llDescription, RelativeLayout rrDescEditSave,
      TextView title, Toolbar toolbar, TextView tvCounterDescription, TextView tvDescription,
      TextView tvDescriptionHeading, TextView tvSaveEditChanges) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.cvSaveChanges = cvSaveChanges;
    this.etDescription = etDescription;
    this.ivEditDescription = ivEditDescription;
    this.llDescription = llDescription;
    this.rrDescEditSave = rrDescEditSave;
    this.title = title;
    this.toolbar = toolbar;
    this.tvCounterDescription = tvCounterDescription;
    this.tvDescription = tvDescription;
    this.tvDescriptionHeading = tvDescriptionHeading;
    this.tvSaveEditChanges = tvSaveEditChanges;
  }
}
