package app.data.model;

/**
 * Marks a cross-app banner as used, so it is not offered again.
 */
public class CrossAppUsed {
    private int id;
    private String title;
    private String category;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
