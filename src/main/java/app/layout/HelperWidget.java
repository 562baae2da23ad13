/*
 * Holds a helper's members in a growable array, where childCount marks how many leading slots are
 * in use. Members are added one at a time, remapped on copy and passed on to grouping analysis.
 */
package app.layout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;
import androidx.constraintlayout.core.widgets.Helper;
import androidx.constraintlayout.core.widgets.analyzer.Grouping;
import androidx.constraintlayout.core.widgets.analyzer.WidgetGroup;

public class HelperWidget extends ConstraintWidget implements Helper {
    /**
     * Starts with four slots and doubles when full; slots at childCount and beyond may be null.
     */
    public ConstraintWidget[] children = new ConstraintWidget[4];
    public int childCount = 0;

    @Override
    public void removeAllIds() {
        childCount = 0;
        Arrays.fill(children, null);
    }

    @Override
    public void add(ConstraintWidget widget) {
        // The helper itself and null are never stored, so every slot below childCount holds a
        // widget.
        if (widget == this) {
            return;
        }
        if (widget == null) {
            return;
        }
        if (childCount + 1 > children.length) {
            // Example: adding a fifth member to a full four-slot array grows it to eight slots.
            children = Arrays.copyOf(children, children.length * 2);
        }
        children[childCount] = widget;
        childCount++;
    }

    @Override
    public void updateConstraints(ConstraintWidgetContainer rootWidget) {

    }

    @Override
    public void copy(ConstraintWidget src, HashMap<ConstraintWidget, ConstraintWidget> map) {
        super.copy(src, map);
        HelperWidget srcHw = (HelperWidget) src;
        // Members are remapped through the map; a member missing from the map maps to null and is
        // dropped by add.
        childCount = 0;
        for (int i = 0; i < srcHw.childCount; i++) {
            add(map.get(srcHw.children[i]));
        }
    }

    public void addDependencies(ArrayList groups, int type, final WidgetGroup widgetAccessor) {
        // Every member goes into widgetAccessor first. Grouping.findDependents then collects the
        // dependents of each member into groups, using the given type.
        for (int i = 0; i < childCount; i++) {
            widgetAccessor.add(children[i]);
        }
        for (int i = 0; i < childCount; i++) {
            Grouping.findDependents(children[i], type, groups, widgetAccessor);
        }
    }

    // orientation 0 is horizontal, 1 is vertical
    public int getMargin(int orientation) {
        // Returns the horizontalGroup or verticalGroup of the first member whose value is not -1.
        // It returns -1 when no member has one or when orientation is neither 0 nor 1.
        for (int i = 0; i < childCount; i++) {
            ConstraintWidget widget = children[i];
            if (orientation == 0 && widget.horizontalGroup != -1) {
                return widget.horizontalGroup;
            }
            if (orientation == 1 && widget.verticalGroup != -1) {
                return widget.verticalGroup;
            }
        }
        return -1;
    }
}
