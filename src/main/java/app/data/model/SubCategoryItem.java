package app.data.model;

/**
 * One row of a filter category, with the first letter of its name for the index.
 */
public class SubCategoryItem {
    /**
     * id and letter are stored as given; nothing reads them back here.
     */
    private int id;
    private String name;
    private String letter;

    /**
     * letter is stored as given, not derived from name, so the caller must keep the two
     * consistent.
     */
    public SubCategoryItem(int id, String name, String letter) {
        this.id = id;
        this.name = name;
        this.letter = letter;
    }

    public String getName() {
        return name;
    }
}
