/*
 * Keeps an ordered list of child widgets and makes this container the parent of each widget added,
 * after detaching it from any previous container. Reset and solver-variable reset both reach the
 * children, and subclasses supply updateLayout.
 */
package app.layout;

import java.util.ArrayList;

import androidx.constraintlayout.core.Cache;
import androidx.constraintlayout.core.widgets.ConstraintWidget;

public abstract class ContainerWidget extends ConstraintWidget {

    public ArrayList<ConstraintWidget> children = new ArrayList<>();

    public void addChild(ConstraintWidget widget) {
        children.add(widget);
        // The old parent is cast to ContainerWidget, so a widget with a parent must have one of
        // that type; its removeChild also resets the widget.
        if (widget.getParent() != null) {
            ContainerWidget container = (ContainerWidget) widget.getParent();
            container.removeChild(widget);
        }
        widget.setParent(this);
    }

    public ArrayList<ConstraintWidget> getChildren() {
        return children;
    }

    @Override
    public void reset() {
        children.clear();
        super.reset();
    }

    public void removeChild(ConstraintWidget widget) {
        children.remove(widget);
        widget.reset();
    }

    /**
     * Only empties the list: unlike removeChild, it neither resets the widgets nor changes their
     * parent.
     */
    public void removeAll() {
        children.clear();
    }

    @Override
    public void resetSolverVariables(Cache cache) {
        super.resetSolverVariables(cache);
        int count = children.size();
        for (int i = 0; i < count; i++) {
            ConstraintWidget widget = children.get(i);
            widget.resetSolverVariables(cache);
        }
    }

    public abstract void updateLayout();
}
