package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;

/**
 * Views of the exit dialog: title, message, the two answers and the banner ad area.
 */
public abstract class ExitDialogBindingBase extends ViewDataBinding {
  /**
   * adView is the Google Mobile Ads AdView itself, unlike the LinearLayout named adView in
   * DashboardBindingBase.
   */
  @NonNull
  public final AdView adView;

  @NonNull
  public final LinearLayout adContainer;

  /**
   * notNowButton and yesButton are both Button, so swapping them in a subclass call compiles and
   * reverses the two answers.
   */
  @NonNull
  public final Button notNowButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button yesButton;

  /**
   * rootLayout is the last view parameter, after the dialog's own views.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * The constructor takes the views in the order that the subclass passes them; views of one
   * type are told apart by position only.
   */
  protected ExitDialogBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, LinearLayout adContainer, Button notNowButton, TextView messageText,
      TextView titleText, Button yesButton, RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.adContainer = adContainer;
    this.notNowButton = notNowButton;
    this.messageText = messageText;
    this.titleText = titleText;
    this.yesButton = yesButton;
    this.rootLayout = rootLayout;
  }
}
