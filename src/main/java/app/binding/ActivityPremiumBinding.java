/*
 * Holds thirty views of the premium screen as public final fields, assigned once in the protected
 * constructor from views a subclass resolves and casts. The fields fall into a remove-ads card, a
 * premium card, a restore row and the surrounding toolbar, title, scroll view and root layout.
 * Nothing here sets text, prices or listeners, so the screen code fills and wires these views
 * after the binding is built.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the premium screen: the premium and remove-ads offers, their prices and buttons, and the
 * restore row.
 */
public abstract class ActivityPremiumBinding extends ViewDataBinding {
  /**
   * The remove-ads fields up to adTitle mirror the premium fields that follow, with one bullet on
   * the ads card against four on the premium card.
   */
  @NonNull
  public final ImageView adBullet1;

  @NonNull
  public final CardView removeAdsCard;

  @NonNull
  public final TextView adDescription;

  @NonNull
  public final TextView adNote;

  /**
   * Both price fields are plain TextViews; this class writes nothing to them, so they show only
   * what the layout or later code puts there.
   */
  @NonNull
  public final TextView removeAdsPrice;

  @NonNull
  public final ImageView adPurchase;

  @NonNull
  public final LinearLayout removeAdsButton;

  @NonNull
  public final TextView adTitle;

  @NonNull
  public final ImageView blurBackground;

  /**
   * rootLayout is stored like any other passed view and is kept apart from the _root given to the
   * base constructor.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView premiumBullet1;

  @NonNull
  public final ImageView premiumBullet2;

  @NonNull
  public final ImageView premiumBullet3;

  @NonNull
  public final ImageView premiumBullet4;

  @NonNull
  public final CardView premiumCard;

  @NonNull
  public final TextView premiumDescription;

  @NonNull
  public final TextView premiumDescription2;

  /**
   * premiumDescription to premiumDescription4 share one type and are matched by parameter position
   * alone, so two swapped arguments in a subclass still compile but land in the wrong rows.
   */
  @NonNull
  public final TextView premiumDescription3;

  @NonNull
  public final TextView premiumDescription4;

  @NonNull
  public final TextView premiumNote;

  @NonNull
  public final TextView premiumPrice;

  @NonNull
  public final ImageView premiumPurchase;

  @NonNull
  public final LinearLayout premiumButton;

  @NonNull
  public final TextView premiumTitle;

  @NonNull
  public final ImageView restoreIcon;

  @NonNull
  public final RelativeLayout restoreButton;

  @NonNull
  public final TextView restoreText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The constructor takes the views in the order that the subclass passes them; views of one
   * type are told apart by position only.
   */
  protected ActivityPremiumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView adBullet1, CardView removeAdsCard, TextView adDescription, TextView adNote,
      TextView removeAdsPrice, ImageView adPurchase, LinearLayout removeAdsButton, TextView adTitle,
      ImageView blurBackground, RelativeLayout rootLayout, ImageView premiumBullet1,
      ImageView premiumBullet2, ImageView premiumBullet3, ImageView premiumBullet4,
      CardView premiumCard, TextView premiumDescription, TextView premiumDescription2,
      TextView premiumDescription3, TextView premiumDescription4, TextView premiumNote,
      TextView premiumPrice, ImageView premiumPurchase, LinearLayout premiumButton,
      TextView premiumTitle, ImageView restoreIcon, RelativeLayout restoreButton,
      TextView restoreText, ScrollView scrollView, TextView title, Toolbar toolbar) {
    // _localFieldCount reaches ViewDataBinding unchanged, before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    // Each field takes its same-named parameter once; being final, none can be replaced after
    // construction.
    this.adBullet1 = adBullet1;
    this.removeAdsCard = removeAdsCard;
    this.adDescription = adDescription;
    this.adNote = adNote;
    this.removeAdsPrice = removeAdsPrice;
    this.adPurchase = adPurchase;
    this.removeAdsButton = removeAdsButton;
    this.adTitle = adTitle;
    this.blurBackground = blurBackground;
    this.rootLayout = rootLayout;
    this.premiumBullet1 = premiumBullet1;
    this.premiumBullet2 = premiumBullet2;
    this.premiumBullet3 = premiumBullet3;
    this.premiumBullet4 = premiumBullet4;
    this.premiumCard = premiumCard;
    this.premiumDescription = premiumDescription;
    this.premiumDescription2 = premiumDescription2;
    this.premiumDescription3 = premiumDescription3;
    this.premiumDescription4 = premiumDescription4;
    this.premiumNote = premiumNote;
    this.premiumPrice = premiumPrice;
    this.premiumPurchase = premiumPurchase;
    this.premiumButton = premiumButton;
    this.premiumTitle = premiumTitle;
    this.restoreIcon = restoreIcon;
    this.restoreButton = restoreButton;
    this.restoreText = restoreText;
    this.scrollView = scrollView;
    this.title = title;
    // toolbar takes the last parameter, so adding a view means a new field, a new parameter, an
    // assignment here and a matching argument in the subclass constructor call.
    this.toolbar = toolbar;
  }
}
