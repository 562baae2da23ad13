package app.data.model;

import android.graphics.Bitmap;

/**
 * One page of the know-how pager: a title, a description and its picture.
 */
public class KnowHowItem {
    private String title;
    private String description;
    /**
     * The bitmap is held, not copied; once it is recycled elsewhere this page can no longer draw
     * it.
     */
    private Bitmap image;

    public KnowHowItem(String title, String description, Bitmap image) {
        this.title = title;
        this.description = description;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Bitmap getImage() {
        return image;
    }
}
