package app.data.model;

/**
 * A tip card of the home screen: its texts and the drawable ids of its icon and colour strip.
 */
public class HomeCard {
    /**
     * All four fields are set once in the constructor and have no setters.
     */
    private String title;
    private String detail;
    private int iconRes;
    private int colorRes;

    public HomeCard(String title, String detail, int iconRes, int colorRes) {
        this.title = title;
        this.detail = detail;
        this.iconRes = iconRes;
        this.colorRes = colorRes;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getColorRes() {
        return colorRes;
    }
}
