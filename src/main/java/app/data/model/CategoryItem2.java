package app.data.model;

/**
 * A home screen category. The localized name is shown as its title; the English name and the
 * table name are kept for lookups.
 */
public class CategoryItem2 {
    private int id;
    private String name;
    /**
     * englishName and id have setters but no getters; they are only stored.
     */
    private String englishName;
    private String tableName;

    public String getName() {
        return name;
    }

    /**
     * Held as name; the tiles read it as the title.
     */
    public String getTitle() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    /**
     * tableName stays null until setTableName, as there is no constructor.
     */
    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
}
