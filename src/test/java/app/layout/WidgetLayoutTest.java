/*
 * Runs WidgetLayout and MatchParentResolver against ConstraintLayout's core solver, with no
 * Android views involved. The first test measures a WidgetLayout around one child and then lays it
 * out inside a 400 by 300 root. The second resolves a match-parent width straight into a
 * LinearSystem and reads the positions after minimizing.
 */
package app.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.constraintlayout.core.LinearSystem;
import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;
import androidx.constraintlayout.core.widgets.Optimizer;

import org.junit.Test;

public class WidgetLayoutTest {

    @Test
    public void sizesFromFirstChildAndPinsItToItsEdges() {
        ConstraintWidgetContainer root = new ConstraintWidgetContainer(0, 0, 400, 300);
        // Turns the core optimizer off, so the layout goes through the full solver.
        root.setOptimizationLevel(Optimizer.OPTIMIZATION_NONE);
        WidgetLayout layout = new WidgetLayout();
        ConstraintWidget child = new ConstraintWidget(100, 40);
        root.add(layout);
        root.add(child);
        layout.add(child);
        layout.setPaddingStart(8);

        layout.measure(Integer.MIN_VALUE, 300, 0, 0);
        // 116 is the child's width of 100 plus 16, which is twice the start padding of 8; the
        // height of 40 is the child's own.
        assertEquals(116, layout.getMeasuredWidth());
        assertEquals(40, layout.getMeasuredHeight());
        assertTrue(layout.isNeedsLayout());

        layout.connect(ConstraintAnchor.Type.LEFT, root, ConstraintAnchor.Type.LEFT, 20);
        layout.connect(ConstraintAnchor.Type.TOP, root, ConstraintAnchor.Type.TOP, 30);
        root.layout();
        assertEquals(20, layout.getX());
        // The layout is pinned 20 from the left, so the child sits at 20 plus the padding 8, which
        // is 28. With no top padding, the child's y equals the layout's offset of 30.
        assertEquals(28, child.getX());
        assertEquals(30, child.getY());
    }

    @Test
    public void matchParentWidgetIsFixedFromRootSize() throws Exception {
        ConstraintWidgetContainer root = new ConstraintWidgetContainer(0, 0, 400, 300);
        ConstraintWidget widget = new ConstraintWidget(50, 20);
        root.add(widget);
        widget.setHorizontalDimensionBehaviour(ConstraintWidget.DimensionBehaviour.MATCH_PARENT);
        widget.connect(ConstraintAnchor.Type.LEFT, root, ConstraintAnchor.Type.LEFT, 16);
        widget.connect(ConstraintAnchor.Type.RIGHT, root, ConstraintAnchor.Type.RIGHT, 8);
        LinearSystem system = new LinearSystem();

        // The width is resolved from the root's 400 and the two margins: 400 − 16 − 8 = 376.
        MatchParentResolver.resolveMatchParent(root, system, widget);
        system.minimize();

        assertEquals(16, widget.getX());
        assertEquals(376, widget.getWidth());
        // The right edge, read from the solver, is 16 + 376 = 392.
        assertEquals(392, system.getObjectVariableValue(widget.mRight));
        // The vertical resolution stays at -1 because only the horizontal behaviour was set to
        // match parent.
        assertEquals(-1, widget.mVerticalResolution);
    }
}
