/*
 * Holds eight views of a recipe item layout as public final fields. The protected constructor
 * assigns them once from views a subclass passes in the declared parameter order;
 * RecipeItemBindingImpl2 supplies them from its mapped array.
 */
package app.binding;

import android.view.View;

public abstract class RecipeItemBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView date;
    public final android.widget.TextView getRecipes;
    public final android.widget.ImageView imageTitle;
    public final android.widget.RelativeLayout imageTitleLl;
    public final android.widget.RelativeLayout rlSubTitle;
    public final android.widget.TextView subTitle;
    public final android.widget.TextView title;
    public final android.widget.TextView titleDescription;

    /**
     * Arguments bind by position. Five TextViews share a type, so a subclass that swaps two of
     * them still compiles but puts text in the wrong view. localFieldCount is forwarded unchanged
     * to ViewDataBinding.
     */
    protected RecipeItemBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView date
        , android.widget.TextView getRecipes
        , android.widget.ImageView imageTitle
        , android.widget.RelativeLayout imageTitleLl
        , android.widget.RelativeLayout rlSubTitle
        , android.widget.TextView subTitle
        , android.widget.TextView title
        , android.widget.TextView titleDescription
        ) {
        super(bindingComponent, root, localFieldCount);
        this.date = date;
        this.getRecipes = getRecipes;
        this.imageTitle = imageTitle;
        this.imageTitleLl = imageTitleLl;
        this.rlSubTitle = rlSubTitle;
        this.subTitle = subTitle;
        this.title = title;
        this.titleDescription = titleDescription;
    }
}
