/*
 * Groups constraint widgets into a chain for one direction and measures that chain with a linear
 * solver. Each group takes a unique id from a static counter when it is constructed. measure hands
 * the widget list to measureChain, which loads the parent container and every widget into the
 * solver, applies chain constraints, minimizes, and reads the container's start and end anchors.
 * linkChain copies this group's widgets into another group and records that group's id.
 * resolveLinks later re-applies the link against a list of groups and drops this group from the
 * list when it holds no widgets.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ChainGroup {
    /**
     * Shared across all instances; each constructor call takes the current value and then
     * increments it, so the first group gets 0 and the next gets 1.
     */
    static int idCounter = 0;

    public ChainGroup(int type) {
        id = idCounter++;
        this.direction = type;
    }

    ArrayList<ConstraintWidget> widgets = new ArrayList<>();
    int id = -1;
    int direction = 0;

    public void setDirection(int i) {
        direction = i;
    }

    public int getDirection() {
        return direction;
    }

    /**
     * Filled by measureChain with one entry per widget; null until the first measurement.
     */
    ArrayList<ChainMeasurer> measurers = null;

    // Solves the chain in the given direction and returns the distance between the container's start and end.
    private int measureChain(LinearSystem system, ArrayList<ConstraintWidget> list, int direction) {

        // Assumes every widget shares the first widget's parent and that this parent is a
        // ConstraintWidgetContainer; otherwise the cast throws.
        ConstraintWidgetContainer container = (ConstraintWidgetContainer) list.get(0).getParent();
        // Clears earlier state so that only this container and this chain contribute to the solve.
        system.reset();
        container.addToSolver(system, false);
        for (int idx = 0; idx < list.size(); ++idx) {
            ConstraintWidget widget = list.get(idx);
            widget.addToSolver(system, false);
        }

        // Chain constraints are added only when the container reports chains in the requested
        // direction; direction 0 is horizontal and 1 is vertical.
        if (direction == 0 && container.horizontalChainsSize > 0) {
            Chain.applyChainConstraints(container, system, list, 0);
        }

        if (direction == 1 && container.verticalChainsSize > 0) {
            Chain.applyChainConstraints(container, system, list, 1);
        }

        try {
            system.minimize();
        } catch (Exception e) {
            e.printStackTrace();
        }
        measurers = new ArrayList<>();
        for (int idx = 0; idx < list.size(); ++idx) {
            ConstraintWidget widget = list.get(idx);
            ChainMeasurer measurer = new ChainMeasurer(widget, system, direction);
            measurers.add(measurer);
        }
        int start;

        ConstraintAnchor pStart;

        if (direction == 0) {
            pStart = container.left;
            start = system.getObjectVariableValue(pStart);
            pStart = container.right;

        } else {
            pStart = container.top;
            start = system.getObjectVariableValue(pStart);
            pStart = container.bottom;
        }
        // For example, a left anchor at 0 and a right anchor at 300 give 300; the solver is reset
        // afterwards so it can be reused.
        int end = system.getObjectVariableValue(pStart);
        system.reset();
        return end - start;

    }

    class ChainMeasurer {
        public ChainMeasurer(ConstraintWidget widget, LinearSystem system, int direction) {
            new WeakReference<>(widget);
            system.getObjectVariableValue(widget.left);
            system.getObjectVariableValue(widget.top);
            system.getObjectVariableValue(widget.right);
            system.getObjectVariableValue(widget.bottom);
            system.getObjectVariableValue(widget.baseline);
        }
    }

    private String directionName() {
        if (direction == 0) {
            return "Horizontal";
        }
        if (direction == 1) {
            return "Vertical";
        }
        if (direction == 2) {
            return "Both";
        }
        return "Unknown";
    }

    public int getId() {
        return id;
    }

    public int measure(LinearSystem system, int direction) {
        if (widgets.size() == 0)
            return 0;
        return measureChain(system, widgets, direction);
    }


    /**
     * A duplicate is detected by list equality and makes the method return false, so callers can
     * tell that nothing changed.
     */
    public boolean addWidget(ConstraintWidget companion) {
        if (widgets.contains(companion)) {
            return false;
        }
        widgets.add(companion);
        return true;
    }

    private int linkedId = -1;

    public void linkChain(int dir, ChainGroup chainGroup) {

        for (ConstraintWidget widget : widgets) {
            chainGroup.addWidget(widget);
            int id = chainGroup.getId();
            if (dir == 0) {
                widget.horizontalGroup = id;
            } else {
                widget.verticalGroup = id;
            }
        }
        linkedId = chainGroup.id;
    }

    public void resolveLinks(ArrayList<ChainGroup> list) {
        int size = widgets.size();
        if (linkedId != -1 && size > 0) {
            for (int i = 0; i < list.size(); i++) {
                ChainGroup group = list.get(i);
                if (linkedId == group.id) {
                    linkChain(direction, group);
                }
            }
        }
        if (size == 0) {
            list.remove(this);
        }
    }

    @Override
    public String toString() {
        String string = directionName() + " [" + id + "] <";
        for (ConstraintWidget widget : widgets) {
            string += " " + widget.getDebugName();
        }
        string += " >";
        return string;
    }

    public void setFlag(boolean flag) {

    }
}
