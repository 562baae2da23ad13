/*
 * Binds a card layout with one ImageView and two TextViews for AndroidX data binding, and adds
 * static inflate methods that build the binding from the one_item_recipe_details_tag layout
 * resource. The three-argument inflate delegates with a null component to the four-argument one,
 * which lets ViewDataBinding.inflateInternal inflate the layout and return the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.soups.R;

public abstract class RecipeTagItemBinding extends ViewDataBinding {
    public final CardView cardView;
    public final ImageView imageView;
    public final TextView textView1;
    public final TextView textView2;

    protected RecipeTagItemBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardView,
                                   ImageView imageView, TextView textView1, TextView textView2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.imageView = imageView;
        this.textView1 = textView1;
        this.textView2 = textView2;
    }

    /**
     * root supplies layout parameters and becomes the parent only when attachToRoot is true.
     */
    public static RecipeTagItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static RecipeTagItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                               Object component) {
        // inflateInternal is generic, so the cast to RecipeTagItemBinding happens at this return.
        return ViewDataBinding.inflateInternal(inflater, R.layout.one_item_recipe_details_tag, root, attachToRoot, component);
    }

}
