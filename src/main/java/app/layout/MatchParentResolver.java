package app.layout;

import solver.Solver;

/**
 * Pins match-parent widgets to fixed positions taken from the root's size.
 */
public abstract class MatchParentResolver {

    static boolean[] flags = new boolean[3];

    static void resolveMatchParent(RootWidget rootWidget, Solver solver, ConstraintWidget widget) {
        // Both axes start unresolved; 2 marks an axis as fixed here.
        widget.horizontalResolution = -1;
        widget.verticalResolution = -1;
        // Skipped when the root wraps its content on this axis.
        if (rootWidget.dimensionBehaviours[0] != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT && widget.dimensionBehaviours[0]
                == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
            int left = widget.left.margin;
            // Example: root width 400, margins 16 and 8 give left 16 and right 392.
            int right = rootWidget.getWidth() - widget.right.margin;
            widget.left.solverVariable = solver.createVariable(widget.left);
            widget.right.solverVariable = solver.createVariable(widget.right);
            solver.addEquality(widget.left.solverVariable, left);
            solver.addEquality(widget.right.solverVariable, right);
            widget.horizontalResolution = 2;
            widget.setHorizontalDimension(left, right);
        }
        if (rootWidget.dimensionBehaviours[1] != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT && widget.dimensionBehaviours[1]
                == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
            int top = widget.top.margin;
            int bottom = rootWidget.getHeight() - widget.bottom.margin;
            widget.top.solverVariable = solver.createVariable(widget.top);
            widget.bottom.solverVariable = solver.createVariable(widget.bottom);
            solver.addEquality(widget.top.solverVariable, top);
            solver.addEquality(widget.bottom.solverVariable, bottom);
            // visibility 8 is gone
            if (widget.baselineDistance > 0 || widget.getVisibility() == 8) {
                widget.baseline.solverVariable = solver.createVariable(widget.baseline);
                solver.addEquality(widget.baseline.solverVariable, top + widget.baselineDistance);
            }
            widget.verticalResolution = 2;
            widget.setVerticalDimension(top, bottom);
        }
    }

    /**
     * True only if every bit of the mask is set; a zero mask always matches.
     */
    public static final boolean hasFlag(int value, int bitmask) {
        return (value & bitmask) == bitmask;
    }
}
