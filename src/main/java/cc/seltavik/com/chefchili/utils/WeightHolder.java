package cc.seltavik.com.chefchili.utils;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Exposes the layout weight of a view inside a LinearLayout as a "weight" property, so that an
 * ObjectAnimator can animate it through getWeight/setWeight.
 */
public class WeightHolder {

    private final View view;

    public WeightHolder(View view) {
        this.view = view;
    }

    /**
     * The view must sit in a LinearLayout. Any other LayoutParams here throws ClassCastException.
     */
    public float getWeight() {
        return ((LinearLayout.LayoutParams) view.getLayoutParams()).weight;
    }

    public void setWeight(float weight) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.weight = weight;
        // Handing the params back makes the view request a new layout with the changed weight.
        view.setLayoutParams(params);
    }
}
