package app.data.model;

/**
 * One app language: its name, locale code, the path part its data files use, the label shown in
 * the chooser and its position in that list.
 */
public class LanguageItem {
    private String name;
    private String locale;
    private String pathPart;
    private String displayName;
    /**
     * position is the item's place in the chooser list; getSortId reads the same value.
     */
    private int position;
    /**
     * tips has no setter and no constructor sets it, so hasTips always returns false.
     */
    private boolean tips;

    /**
     * An empty item, used when no saved language matches.
     */
    public LanguageItem() {

    }

    /**
     * The display label comes before the position, after the three codes.
     */
    public LanguageItem(String name, String locale, String pathPart, String displayName, int position) {
        this.name = name;
        this.locale = locale;
        this.pathPart = pathPart;
        this.displayName = displayName;
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public String getLocale() {
        return locale;
    }

    /**
     * The locale, read as the language code.
     */
    public String getCode() {
        return locale;
    }

    /**
     * Same field as getLocale and getCode.
     */
    public String getLanguageCode() {
        return locale;
    }

    public String getPathPart() {
        return pathPart;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getLabel() {
        return displayName;
    }

    public int getPosition() {
        return position;
    }

    public int getSortId() {
        return position;
    }

    public boolean hasTips() {
        return tips;
    }
}
