package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for the search screen: a search box with voice input, a suggestion list, a
 * contribute panel, and a radio group that picks search by recipe or by ingredient.
 */
public abstract class SearchBinding extends ViewDataBinding {

    /**
     * The {@code RelativeLayout} widget bound by this class.
     */
    public final RelativeLayout activityMain;

    /**
     * The {@code RadioButton} widget bound by this class.
     */
    public final RadioButton byIngredient;

    /**
     * The {@code RadioButton} widget bound by this class.
     */
    public final RadioButton byRecipe;

    /**
     * The {@code CardView} widget bound by this class.
     */
    public final CardView cardViewSearch;

    /**
     * The {@code TextView} widget bound by this class.
     */
    public final TextView contributeButton;

    /**
     * The {@code RelativeLayout} widget bound by this class.
     */
    public final RelativeLayout contributeLayout;

    /**
     * The {@code ListView} widget bound by this class.
     */
    public final ListView listView;

    /**
     * The {@code RelativeLayout} widget bound by this class.
     */
    public final RelativeLayout parentRadioLayout;

    /**
     * The {@code ProgressBar} widget bound by this class.
     */
    public final ProgressBar progressBar;

    /**
     * The {@code RadioGroup} widget bound by this class.
     */
    public final RadioGroup radioLayout;

    /**
     * The {@code ImageView} widget bound by this class.
     */
    public final ImageView searchChefBg;

    /**
     * The {@code SearchView} widget bound by this class.
     */
    public final SearchView searchView;

    /**
     * The {@code TextView} widget bound by this class.
     */
    public final TextView suggestion;

    /**
     * The {@code TextView} widget bound by this class.
     */
    public final TextView textContribute;

    /**
     * The {@code ImageView} widget bound by this class.
     */
    public final ImageView voiceInput;

    /**
     * Constructor used by the generated subclass when inflating the layout.
     *
     * @param bindingComponent binding component
     * @param view root view hosting the generated binding
     * @param localFieldCount reference field count for this layout
     * @param activityMain the {@code RelativeLayout} widget bound by this class
     * @param byIngredient the {@code RadioButton} widget bound by this class
     * @param byRecipe the {@code RadioButton} widget bound by this class
     * @param cardViewSearch the {@code CardView} widget bound by this class
     * @param contributeButton the {@code TextView} widget bound by this class
     * @param contributeLayout the {@code RelativeLayout} widget bound by this class
     * @param listView the {@code ListView} widget bound by this class
     * @param parentRadioLayout the {@code RelativeLayout} widget bound by this class
     * @param progressBar the {@code ProgressBar} widget bound by this class
     * @param radioLayout the {@code RadioGroup} widget bound by this class
     * @param searchChefBg the {@code ImageView} widget bound by this class
     * @param searchView the {@code SearchView} widget bound by this class
     * @param suggestion the {@code TextView} widget bound by this class
     * @param textContribute the {@code TextView} widget bound by this class
     * @param voiceInput the {@code ImageView} widget bound by this class
     */
    protected SearchBinding(Object bindingComponent, View view, int localFieldCount, RelativeLayout activityMain, RadioButton byIngredient, RadioButton byRecipe, CardView cardViewSearch, TextView contributeButton, RelativeLayout contributeLayout, ListView listView, RelativeLayout parentRadioLayout, ProgressBar progressBar, RadioGroup radioLayout, ImageView searchChefBg, SearchView searchView, TextView suggestion, TextView textContribute, ImageView voiceInput) {
        // The superclass must run first. After that, all fifteen final fields are assigned once
        // each, in field order, regardless of the parameter order used by the caller.
        super(bindingComponent, view, localFieldCount);
        // The root RelativeLayout is passed in as a field here rather than kept privately by the
        // subclass. Its Impl clears its tag through this field.
        this.activityMain = activityMain;
        this.byIngredient = byIngredient;
        this.byRecipe = byRecipe;
        this.cardViewSearch = cardViewSearch;
        this.contributeButton = contributeButton;
        this.contributeLayout = contributeLayout;
        this.listView = listView;
        this.parentRadioLayout = parentRadioLayout;
        this.progressBar = progressBar;
        this.radioLayout = radioLayout;
        this.searchChefBg = searchChefBg;
        this.searchView = searchView;
        this.suggestion = suggestion;
        this.textContribute = textContribute;
        this.voiceInput = voiceInput;
    }

}
