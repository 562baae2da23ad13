package app.layout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import analysis.GroupHelper;
import analysis.WidgetVisitor;

/**
 * Keeps its members in a growable array; only the first childCount entries count, and later slots
 * may hold stale references.
 */
public class HelperWidget extends ConstraintWidget implements ChildrenHolder {
    public ConstraintWidget[] children = new ConstraintWidget[4];
    public int childCount = 0;

    @Override
    public void clear() {
        childCount = 0;
        Arrays.fill(children, null);
    }

    @Override
    public void addChild(ConstraintWidget widget) {
        // Adding the helper to itself or adding null is silently ignored.
        if (widget == this) {
            return;
        }
        if (widget == null) {
            return;
        }
        // Capacity doubles when full: 4, then 8, then 16.
        if (childCount + 1 > children.length) {
            children = Arrays.copyOf(children, children.length * 2);
        }
        children[childCount] = widget;
        childCount++;
    }

    @Override
    public void updateSolver(RootWidget rootWidget) {

    }

    @Override
    public void copyFrom(ConstraintWidget src, HashMap<ConstraintWidget, ConstraintWidget> map) {
        super.copyFrom(src, map);
        HelperWidget srcHw = (HelperWidget) src;
        // Members are remapped through the map; a member missing from the map maps to null and is
        // dropped by addChild.
        childCount = 0;
        for (int i = 0; i < srcHw.childCount; i++) {
            addChild(map.get(srcHw.children[i]));
        }
    }

    public void addDependencies(ArrayList groups, int type, final WidgetVisitor widgetAccessor) {
        for (int i = 0; i < childCount; i++) {
            widgetAccessor.visit(children[i]);
        }
        // All members are visited before any group walk starts.
        for (int i = 0; i < childCount; i++) {
            GroupHelper.visitGroup(children[i], type, groups, widgetAccessor);
        }
    }

    // orientation 0 is horizontal, 1 is vertical
    public int getMargin(int orientation) {
        // Returns the margin of the first member that has one set for the axis; -1 means none
        // does, or there are no members.
        for (int i = 0; i < childCount; i++) {
            ConstraintWidget widget = children[i];
            if (orientation == 0 && widget.horizontalMargin != -1) {
                return widget.horizontalMargin;
            }
            if (orientation == 1 && widget.verticalMargin != -1) {
                return widget.verticalMargin;
            }
        }
        return -1;
    }
}
