/*
 * Holds references to the views of a preferences card, for subclasses and callers to reach
 * directly. The card has a servings picker, an option radio group with two buttons, timer layouts
 * and minute and second pickers. The constructor forwards the root and the observable-field count
 * to ViewDataBinding and stores each remaining argument in a public final field, almost all of the
 * same name.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Keeps no state beyond the view references; locating views and running bindings is left to
 * subclasses.
 */
public abstract class PreferencesBindingBase extends ViewDataBinding{
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final NumberPicker servingsPicker;
    @NonNull
    public final CardView cardContainer;
    @NonNull
    public final ImageView topImage;
    @NonNull
    public final ImageView bottomImage;
    @NonNull
    public final LinearLayout firstLayout;
    @NonNull
    public final LinearLayout secondLayout;
    @NonNull
    public final LinearLayout thirdLayout;
    @NonNull
    public final LinearLayout fourthLayout;
    /**
     * optionGroup and the two option RadioButtons are separate fields, so code can reach either
     * button directly without looking it up through the group.
     */
    @NonNull
    public final RadioGroup optionGroup;
    @NonNull
    public final TextView optionTitleText;
    @NonNull
    public final RelativeLayout optionLayout;
    @NonNull
    public final ProgressBar optionProgress;
    @NonNull
    public final RelativeLayout optionContainer;
    @NonNull
    public final RadioButton firstOptionButton;
    @NonNull
    public final RadioButton secondOptionButton;
    @NonNull
    public final RelativeLayout timerFirLayout;
    /**
     * layoutM is filled from the constructor parameter named timerZeLayout, the one field whose
     * name differs from its parameter. That argument sits between timerFirLayout and timerThLayout
     * in the list.
     */
    @NonNull
    public final RelativeLayout layoutM;
    @NonNull
    public final RelativeLayout timerThLayout;
    @NonNull
    public final RelativeLayout timerFiLayout;
    @NonNull
    public final RelativeLayout timerSixLayout;
    @NonNull
    public final TextView text1;
    @NonNull
    public final TextView minutesText;
    @NonNull
    public final TextView text10;
    @NonNull
    public final TextView secondsText;
    @NonNull
    public final RelativeLayout timerTwLayout;
    @NonNull
    public final TextView timerTwText;
    @NonNull
    public final TextView totalText;
    @NonNull
    public final TextView idText;
    @NonNull
    public final TextView bID;
    @NonNull
    public final TextView labelText;
    /**
     * minutesPicker and secondsPicker are NumberPickers distinct from servingsPicker, which is the
     * second argument rather than one of the last.
     */
    @NonNull
    public final NumberPicker minutesPicker;
    @NonNull
    public final NumberPicker secondsPicker;
    @NonNull
    public final TextView totalTime;

    /**
     * Arguments are passed by position in this order, not in name order. There are eleven
     * TextViews and eight RelativeLayouts among them, so a subclass that swaps two of the same
     * type still compiles but wires the wrong view.
     */
    protected PreferencesBindingBase(@Nullable Object _bindingComponent, @NonNull View _root,
        int _localFieldCount, @NonNull Button confirmButton,
        @NonNull NumberPicker servingsPicker, @NonNull CardView cardContainer,
        @NonNull ImageView topImage, @NonNull ImageView bottomImage,
        @NonNull LinearLayout firstLayout, @NonNull LinearLayout secondLayout,
        @NonNull LinearLayout thirdLayout, @NonNull LinearLayout fourthLayout,
        @NonNull RadioGroup optionGroup, @NonNull TextView optionTitleText,
        @NonNull RelativeLayout optionLayout, @NonNull ProgressBar optionProgress,
        @NonNull RelativeLayout optionContainer, @NonNull RadioButton firstOptionButton,
        @NonNull RadioButton secondOptionButton, @NonNull RelativeLayout timerFirLayout,
        @NonNull RelativeLayout timerZeLayout, @NonNull RelativeLayout timerThLayout,
        @NonNull RelativeLayout timerFiLayout, @NonNull RelativeLayout timerSixLayout,
        @NonNull TextView text1, @NonNull TextView minutesText,
        @NonNull TextView text10, @NonNull TextView secondsText,
        @NonNull RelativeLayout timerTwLayout,
        @NonNull TextView timerTwText, @NonNull TextView totalText,
        @NonNull TextView idText, @NonNull TextView bID, @NonNull TextView labelText,
        @NonNull NumberPicker minutesPicker,
        @NonNull NumberPicker secondsPicker, @NonNull TextView totalTime) {
        // Must run before any field assignment; the count tells ViewDataBinding how many
        // observable fields to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.servingsPicker = servingsPicker;
        this.cardContainer = cardContainer;
        this.topImage = topImage;
        this.bottomImage = bottomImage;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.optionGroup = optionGroup;
        this.optionTitleText = optionTitleText;
        this.optionLayout = optionLayout;
        this.optionProgress = optionProgress;
        this.optionContainer = optionContainer;
        this.firstOptionButton = firstOptionButton;
        this.secondOptionButton = secondOptionButton;
        this.timerFirLayout = timerFirLayout;
        this.layoutM = timerZeLayout;
        this.timerThLayout = timerThLayout;
        this.timerFiLayout = timerFiLayout;
        this.timerSixLayout = timerSixLayout;
        this.text1 = text1;
        this.minutesText = minutesText;
        this.text10 = text10;
        this.secondsText = secondsText;
        this.timerTwLayout = timerTwLayout;
        this.timerTwText = timerTwText;
        this.totalText = totalText;
        this.idText = idText;
        this.bID = bID;
        this.labelText = labelText;
        this.minutesPicker = minutesPicker;
        this.secondsPicker = secondsPicker;
        this.totalTime = totalTime;
    }
}
