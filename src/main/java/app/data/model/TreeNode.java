/*
 * Holds a title, a level and two lists, items and children, all set through setters.
 */
package app.data.model;

import java.util.ArrayList;

public class TreeNode {
    private int level;
    /**
     * items and children stay null until set, so callers reading them through the getters must
     * handle null.
     */
    private ArrayList items;
    private String title;
    private ArrayList children;


    public ArrayList getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList getChildren() {
        return children;
    }


    public void setLevel(int level) {
        this.level = level;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setChildren(ArrayList children) {
        this.children = children;
    }
}
