/*
 * Holds the views of a recipe item layout, namely a title, date, subtitle with its layout, image
 * with its layout, description and read-more text, as final public fields. A subclass passes them
 * by position to the protected constructor, which hands the component, root and observed-field
 * count to ViewDataBinding before storing each view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RecipeItemBindingBase extends ViewDataBinding {
  public final TextView date;
  public final ImageView imageTitle;
  public final RelativeLayout imageTitleLayout;
  public final TextView readMore;
  public final RelativeLayout subTitleLayout;
  public final TextView subTitle;
  public final TextView title;
  public final TextView titleDescription;
  protected RecipeItemBindingBase(Object bindingComponent, View root_, int localFieldCount
    , TextView date
    , ImageView imageTitle
    , RelativeLayout imageTitleLayout
    , TextView readMore
    , RelativeLayout subTitleLayout
    , TextView subTitle
    , TextView title
    , TextView titleDescription
  ) {
    super(bindingComponent, root_, localFieldCount);
    this.date = date;
    this.imageTitle = imageTitle;
    this.imageTitleLayout = imageTitleLayout;
    this.readMore = readMore;
    this.subTitleLayout = subTitleLayout;
    this.subTitle = subTitle;
    this.title = title;
    this.titleDescription = titleDescription;
  }
}
