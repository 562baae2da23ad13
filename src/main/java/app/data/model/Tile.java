/*
 * Holds one tile's id, title, subtitle, image URL, link, position and enabled flag, all fixed by
 * the constructor; it has getters only, so a changed tile needs a new instance.
 */
package app.data.model;

public class Tile {

    private int id;
    private int position;
    private boolean enabled;
    private String title, subtitle, imageUrl,link;
    /**
     * The arguments run id, title, subtitle, imageUrl, link, position, enabled; the four strings
     * share one type, so the compiler cannot catch them being passed out of order.
     */
    public Tile(int id, String title, String subtitle, String imageUrl,String link, int position, boolean enabled) {

        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        this.link = link;
        this.position = position;
        this.enabled = enabled;
    }

    public int getPosition() {
        return position;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

}
