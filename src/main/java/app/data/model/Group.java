/*
 * Holds a label, a count and a list of items, and can absorb another group's label and items.
 */
package app.data.model;

import java.util.ArrayList;
import java.util.List;

public class Group {

    private String label = "";
    private int count;
    private List items = new ArrayList();


    /**
     * Takes the other group's label and appends its items in order to this list; count is left
     * unchanged, and the other group's list must be non-null.
     */
    public void merge(Group nextGroup) {
        this.setLabel(nextGroup.getLabel());
        items.addAll(nextGroup.getItems());
    }

    public int getCount() {
        return count;
    }


    public String getLabel() {
        return label;
    }

    public List getItems() {
        return items;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setItems(List items) {
        this.items = items;
    }
}
