/*
 * Pins a MATCH_PARENT widget to its root's edges directly in the linear system, one direction at a
 * time, whenever the root does not wrap its content in that direction. hasFlag tests bitmasks.
 */
package app.layout;

import androidx.constraintlayout.core.LinearSystem;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;

public abstract class MatchParentResolver {

    static boolean[] flags = new boolean[3];

    static void resolveMatchParent(ConstraintWidgetContainer rootWidget, LinearSystem solver, ConstraintWidget widget) {
        // -1 marks a direction as unresolved; a direction pinned below is set to 2 instead.
        widget.mHorizontalResolution = -1;
        widget.mVerticalResolution = -1;
        if (rootWidget.mListDimensionBehaviors[0] != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT && widget.mListDimensionBehaviors[0]
                == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
            // Left is fixed at the left margin and right at the root width minus the right margin.
            // Example: width 400 with margins 8 and 12 gives 8 and 388, a width of 380.
            int left = widget.mLeft.mMargin;
            int right = rootWidget.getWidth() - widget.mRight.mMargin;
            solver.createObjectVariable(widget.mLeft);
            solver.createObjectVariable(widget.mRight);
            solver.addEquality(widget.mLeft.getSolverVariable(), left);
            solver.addEquality(widget.mRight.getSolverVariable(), right);
            widget.mHorizontalResolution = 2;
            widget.setHorizontalDimension(left, right);
        }
        if (rootWidget.mListDimensionBehaviors[1] != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT && widget.mListDimensionBehaviors[1]
                == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
            int top = widget.mTop.mMargin;
            int bottom = rootWidget.getHeight() - widget.mBottom.mMargin;
            solver.createObjectVariable(widget.mTop);
            solver.createObjectVariable(widget.mBottom);
            solver.addEquality(widget.mTop.getSolverVariable(), top);
            solver.addEquality(widget.mBottom.getSolverVariable(), bottom);
            // The baseline is fixed at top plus the baseline distance only when that distance is
            // positive or the widget is GONE.
            if (widget.getBaselineDistance() > 0 || widget.getVisibility() == ConstraintWidget.GONE) {
                solver.createObjectVariable(widget.mBaseline);
                solver.addEquality(widget.mBaseline.getSolverVariable(), top + widget.getBaselineDistance());
            }
            widget.mVerticalResolution = 2;
            widget.setVerticalDimension(top, bottom);
        }
    }

    public static final boolean hasFlag(int value, int bitmask) {
        // True only when every bit of bitmask is set: value 6 with mask 2 gives true, and with
        // mask 3 gives false because 6 & 3 is 2.
        return (value & bitmask) == bitmask;
    }
}
