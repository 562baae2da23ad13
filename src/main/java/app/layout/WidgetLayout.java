/*
 * Sizes itself from its padding plus its first member's size under the width and height measure
 * modes. In the solver it then stretches that first member to all four of its own edges.
 */
package app.layout;

import androidx.constraintlayout.core.LinearSystem;
import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.analyzer.BasicMeasure;

public class WidgetLayout extends HelperLayout {

    @Override
    public void measure(int widthMode, int widthSize, int heightMode, int heightSize) {
        int widthPadding = getResolvedPaddingLeft() + getResolvedPaddingRight();
        int heightPadding = getPaddingTop() + getPaddingBottom();
        // Only the first member counts toward the content size; any others are ignored.
        if (childCount > 0) {
            widthPadding = children[0].getWidth() + widthPadding;
            heightPadding = children[0].getHeight() + heightPadding;
        }
        widthPadding = Math.max(getMinWidth(), widthPadding);
        int contentHeight = Math.max(getMinHeight(), heightPadding);
        int layoutWidth = 0;
        int layoutHeight = 0;
        // EXACTLY takes the given size, AT_MOST the smaller of content and size, UNSPECIFIED the
        // content, and any other mode leaves 0. Example: resolved paddings 4 and 4 with a 100-wide
        // member give 108, capped to 80 under AT_MOST 80.
        if (widthMode != BasicMeasure.EXACTLY) {
            if (widthMode == BasicMeasure.AT_MOST) {
                layoutWidth = Math.min(widthPadding, widthSize);
            } else if (widthMode == BasicMeasure.UNSPECIFIED) {
                layoutWidth = widthPadding;
            }
        } else {
            layoutWidth = widthSize;
        }
        if (heightMode != BasicMeasure.EXACTLY) {
            if (heightMode == BasicMeasure.AT_MOST) {
                layoutHeight = Math.min(contentHeight, heightSize);
            } else if (heightMode == BasicMeasure.UNSPECIFIED) {
                layoutHeight = contentHeight;
            }
        } else {
            layoutHeight = heightSize;
        }
        setMeasuredDimension(layoutWidth, layoutHeight);
        setWidth(layoutWidth);
        setHeight(layoutHeight);
        // Layout is flagged as needed only when there is a member to place.
        setNeedsLayout((childCount > 0));
    }

    @Override
    public void addToSolver(LinearSystem solver, boolean optimize) {
        super.addToSolver(solver, optimize);
        if (childCount > 0) {
            ConstraintWidget newParent = children[0];
            // The member's existing constraints are cleared first, so only the four connections to
            // this layout's edges remain.
            newParent.resetAllConstraints();
            newParent.connect(ConstraintAnchor.Type.LEFT, this, ConstraintAnchor.Type.LEFT);
            newParent.connect(ConstraintAnchor.Type.RIGHT, this, ConstraintAnchor.Type.RIGHT);
            newParent.connect(ConstraintAnchor.Type.TOP, this, ConstraintAnchor.Type.TOP);
            newParent.connect(ConstraintAnchor.Type.BOTTOM, this, ConstraintAnchor.Type.BOTTOM);
        }
    }
}
