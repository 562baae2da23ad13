/*
 * Holds public final references to the views of a shopping-list screen and assigns each one once,
 * after handing bindingComponent, root and localFieldCount to ViewDataBinding. ShoppingListBinding
 * supplies them from its mapped view array.
 */
package app.binding;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ShoppingListBindingBase extends ViewDataBinding {
    // widgets
    public final LinearLayout adViewLayout;
    public final ExpandableListView expandableShoppingList;
    public final LinearLayout llByIngredients;
    public final LinearLayout llByRecipe;
    /**
     * Root container; ShoppingListBinding passes bindings[0] here and clears its tag after
     * construction.
     */
    public final RelativeLayout rootLayout;
    public final LinearLayout navigationLayout;
    /**
     * noItemsImage, noItemsLayout and noItemsText are the views for the no-items state.
     */
    public final ImageView noItemsImage;
    public final RelativeLayout noItemsLayout;
    public final TextView noItemsText;
    public final ProgressBar progressBar;
    public final RelativeLayout requiredLayout;
    public final TextView requiredText;
    public final TextView tvByIngredients;
    public final TextView tvByRecipe;
    /**
     * Plain View references paired with tvByIngredients and tvByRecipe; only View methods are
     * available on them without a cast.
     */
    public final View viewByIngredients;
    public final View viewByRecipe;

    /**
     * Parameter order is the contract with subclasses. Four LinearLayout, three RelativeLayout,
     * four TextView and two View parameters share types, so a swap within a group compiles but
     * binds the wrong view.
     */
    protected ShoppingListBindingBase(Object bindingComponent, View root,
                                      int localFieldCount, LinearLayout adViewLayout,
                                      ExpandableListView expandableShoppingList, LinearLayout llByIngredients,
                                      LinearLayout llByRecipe, RelativeLayout rootLayout,
                                      LinearLayout navigationLayout, ImageView noItemsImage,
                                      RelativeLayout noItemsLayout, TextView noItemsText,
                                      ProgressBar progressBar, RelativeLayout requiredLayout,
                                      TextView requiredText, TextView tvByIngredients,
                                      TextView tvByRecipe, View viewByIngredients, View viewByRecipe) {
        // ViewDataBinding must be constructed before the fields are set; since they are final,
        // these are their only assignments.
        super(bindingComponent, root, localFieldCount);
        this.adViewLayout = adViewLayout;
        this.expandableShoppingList = expandableShoppingList;
        this.llByIngredients = llByIngredients;
        this.llByRecipe = llByRecipe;
        this.rootLayout = rootLayout;
        this.navigationLayout = navigationLayout;
        this.noItemsImage = noItemsImage;
        this.noItemsLayout = noItemsLayout;
        this.noItemsText = noItemsText;
        this.progressBar = progressBar;
        this.requiredLayout = requiredLayout;
        this.requiredText = requiredText;
        this.tvByIngredients = tvByIngredients;
        this.tvByRecipe = tvByRecipe;
        this.viewByIngredients = viewByIngredients;
        this.viewByRecipe = viewByRecipe;
    }
}
