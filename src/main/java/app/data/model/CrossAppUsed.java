/*
 * A Room row naming one cross-app banner by id, with its title and category kept alongside; the id
 * is the primary key, so one banner has at most one row.
 */
package app.data.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Marks a cross-app banner as used, so it is not offered again.
 */
@Entity(tableName = "cross_app_used")
public class CrossAppUsed {
    @PrimaryKey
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

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }
}
