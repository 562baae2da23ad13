package app.data.model;

import java.util.ArrayList;

/**
 * A filter category with its sub items, for example a table of diet types and its rows.
 */
public class CategoryItem {
    /**
     * id has no getter; it is only stored.
     */
    private int id;
    private String name;
    /**
     * The list is held as passed, not copied; getSubItems returns that same list, so the caller's
     * changes show here.
     */
    private ArrayList subItems;
    private String title;
    private String tableName;

    /**
     * The sub items come third, before the title and the table name.
     */
    public CategoryItem(int id, String name, ArrayList subItems, String title, String tableName) {
        this.id = id;
        this.name = name;
        this.subItems = subItems;
        this.title = title;
        this.tableName = tableName;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList getSubItems() {
        return subItems;
    }

    public String getTableName() {
        return tableName;
    }
}
