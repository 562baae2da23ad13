/*
 * Adds padding, a measured size and a needs-layout flag to a helper whose members are measured by
 * the parent container's measurer. applyConstraint and applyMatchConstraints load the shared
 * measure object with behaviours and sizes, have the parent's measurer measure a member, then copy
 * the result back onto that member. Start and end padding become left and right values through
 * setPaddingStart or resolvePadding. Subclasses implement measure and record its result with
 * setMeasuredDimension.
 */
package app.layout;

import java.util.HashSet;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;
import androidx.constraintlayout.core.widgets.Guideline;
import androidx.constraintlayout.core.widgets.analyzer.BasicMeasure;

public abstract class HelperLayout extends HelperWidget {

    private int paddingLeft = 0;
    private int paddingRight = 0;
    private int paddingTop = 0;
    private int paddingBottom = 0;
    private int paddingStart = 0;
    private int paddingEnd = 0;
    private int resolvedPaddingLeft = 0;
    private int resolvedPaddingRight = 0;
    private boolean needsLayout = false;
    private int measuredWidth = 0;
    private int measuredHeight = 0;
    /**
     * Reused for every measurement and overwritten on each call, so results must be read back
     * before the next measure.
     */
    protected BasicMeasure.Measure measurer = new BasicMeasure.Measure();
    /**
     * The parent's measurer, looked up in applyConstraint on first need and kept for later calls.
     */
    BasicMeasure.Measurer measureResolver = null;

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getResolvedPaddingLeft() {
        return resolvedPaddingLeft;
    }

    public int getResolvedPaddingRight() {
        return resolvedPaddingRight;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    protected void applyConstraint(ConstraintWidget widget,
                                   ConstraintWidget.DimensionBehaviour horizontalBehavior,
                                   int horizontalDimension,
                                   ConstraintWidget.DimensionBehaviour verticalBehavior,
                                   int verticalDimension) {

        // The measurer comes from the parent, which must be a ConstraintWidgetContainer, and is
        // cached in measureResolver for later calls.
        while (measureResolver == null && getParent() != null) {
            measureResolver = ((ConstraintWidgetContainer) getParent()).getMeasurer();
        }
        measurer.horizontalBehavior = horizontalBehavior;
        measurer.verticalBehavior = verticalBehavior;
        measurer.horizontalDimension = horizontalDimension;
        measurer.verticalDimension = verticalDimension;
        measureResolver.measure(widget, measurer);

        // The measured width, height and baseline are copied onto the widget and replace its
        // previous size.
        widget.setWidth(measurer.measuredWidth);
        widget.setHeight(measurer.measuredHeight);
        widget.setHasBaseline(measurer.measuredHasBaseline);
        widget.setBaselineDistance(measurer.measuredBaseline);
    }

    /**
     * Returns false without measuring anything when there is no parent or its measurer is null.
     * Otherwise it measures each member that the solver does not size in both directions, and
     * returns true.
     */
    protected boolean applyMatchConstraints() {
        BasicMeasure.Measurer measurer = null;
        if (mParent != null) {
            measurer = ((ConstraintWidgetContainer) mParent).getMeasurer();
        }
        if (measurer == null) {
            return false;
        }
        for (int i = 0; i < childCount; i++) {
            ConstraintWidget widget = children[i];
            if (widget == null) {
                continue;
            }
            if (widget instanceof Guideline) {
                continue;
            }
            DimensionBehaviour horizontal = widget.getDimensionBehaviour(0);
            DimensionBehaviour vertical = widget.getDimensionBehaviour(1);
            // A direction counts as solver-sized only for MATCH_CONSTRAINT whose default is not 1.
            // A MATCH_CONSTRAINT with default 1 is measured here like any other.
            boolean solveHorizontal = horizontal == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                    && widget.mMatchConstraintDefaultWidth != 1;
            boolean solveVertical = vertical == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                    && widget.mMatchConstraintDefaultHeight != 1;
            // widgets matching constraints in both directions are left to the solver
            if (!(solveHorizontal && solveVertical)) {
                // A MATCH_CONSTRAINT side is measured as WRAP_CONTENT, with the member's current
                // width and height passed as the dimensions. Example: horizontal MATCH_CONSTRAINT
                // with default 0 and vertical FIXED is measured as WRAP_CONTENT by FIXED.
                if (horizontal == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                    horizontal = ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
                }
                if (vertical == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                    vertical = ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
                }
                this.measurer.horizontalBehavior = horizontal;
                this.measurer.verticalBehavior = vertical;
                this.measurer.horizontalDimension = widget.getWidth();
                this.measurer.verticalDimension = widget.getHeight();
                // The local measurer is the parent's; this.measurer is the shared measure object
                // that carries both the inputs and the outputs.
                measurer.measure(widget, this.measurer);
                widget.setWidth(this.measurer.measuredWidth);
                widget.setHeight(this.measurer.measuredHeight);
                widget.setBaselineDistance(this.measurer.measuredBaseline);
            }
        }
        return true;
    }

    public boolean isNeedsLayout() {
        return needsLayout;
    }

    protected void setNeedsLayout(boolean needsLayout) {
        this.needsLayout = needsLayout;
    }

    public abstract void measure(int widthMeasureSpec, int lineSize, int paddingX, int paddingY);

    public void setMeasuredDimension(int measuredWidth, int measuredHeight) {
        this.measuredWidth = measuredWidth;
        this.measuredHeight = measuredHeight;
    }

    /**
     * Resolved padding is left unchanged here; only the start setter and resolvePadding
     * change it.
     */
    public void setPadding(int padding) {
        this.paddingTop = padding;
        this.paddingLeft = padding;
        this.paddingBottom = padding;
        this.paddingRight = padding;
        this.paddingStart = padding;
        this.paddingEnd = padding;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public void setPaddingEnd(int paddingEnd) {
        this.paddingEnd = paddingEnd;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    /**
     * Copies start padding to both resolved sides at once; resolvePadding later splits start and
     * end by layout direction.
     */
    public void setPaddingStart(int paddingStart) {
        this.paddingStart = paddingStart;
        this.resolvedPaddingLeft = paddingStart;
        this.resolvedPaddingRight = paddingStart;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    @Override
    public void updateConstraints(ConstraintWidgetContainer rootWidget) {
        // Ignores rootWidget and only flags each non-null member as being in a virtual layout.
        markChildrenDirty();
    }

    public void resolvePadding(boolean rtl) {
        // When start and end are both zero, the resolved values keep whatever was set before.
        // Example: start 10, end 20 and rtl true give resolved left 20 and right 10; rtl false
        // gives left 10 and right 20.
        if (paddingStart > 0 || paddingEnd > 0) {
            if (rtl) {
                this.resolvedPaddingLeft = paddingEnd;
                this.resolvedPaddingRight = paddingStart;
            } else {
                this.resolvedPaddingLeft = paddingStart;
                this.resolvedPaddingRight = paddingEnd;
            }
        }
    }

    public void markChildrenDirty() {
        for (int i = 0; i < childCount; i++) {
            ConstraintWidget widget = children[i];
            if (widget != null) {
                widget.setInVirtualLayout(true);
            }
        }
    }

    /**
     * Stops at the first member found in the set; an empty helper or an empty set gives false.
     */
    public boolean containsAnyChild(HashSet widgets) {
        for (int i = 0; i < childCount; i++) {
            if (widgets.contains(children[i])) {
                return true;
            }
        }
        return false;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }
}
