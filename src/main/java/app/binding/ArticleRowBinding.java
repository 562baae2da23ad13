package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of one section of an article: the list header and the section's title, image and
 * text.
 */
public abstract class ArticleRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView articleImage;

  @NonNull
  public final TextView articleText;

  @NonNull
  public final TextView articleTitle;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final LinearLayout titleLayout;

  /**
   * The views come in the order of the field names; views of one type are told apart by
   * position only.
   */
  protected ArticleRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView articleImage, TextView articleText, TextView articleTitle, TextView headerText,
      LinearLayout titleLayout) {
    // Java needs the base constructor to run first. The view fields can only be assigned after it
    // returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.articleImage = articleImage;
    this.articleText = articleText;
    this.articleTitle = articleTitle;
    this.headerText = headerText;
    this.titleLayout = titleLayout;
  }
}
