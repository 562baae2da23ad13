package app.data.model;

/**
 * A measuring unit: its name with either its translation, or its gram equivalent and the
 * ingredient words it applies to.
 */
public class UnitItem {
    private String unitName;
    private String translation;
    private float gramFactor;
    /**
     * The ingredient fields are stored as read; nothing reads them back here.
     */
    private String subType;
    private String keywords;
    private String derivedIng;
    private String baseIng;

    /**
     * An empty item, filled through setUnitName.
     */
    public UnitItem() {

    }

    /**
     * Translation form: gramFactor stays 0 and the ingredient fields stay null.
     */
    public UnitItem(String unitName, String translation) {
        this.unitName = unitName;
        this.translation = translation;
    }

    /**
     * Gram form: translation stays null, so getDisplayName and getLocalizedName return null for
     * it.
     */
    public UnitItem(String unitName, float gramFactor, String subType, String keywords, String derivedIng, String baseIng) {
        this.unitName = unitName;
        this.gramFactor = gramFactor;
        this.subType = subType;
        this.keywords = keywords;
        this.derivedIng = derivedIng;
        this.baseIng = baseIng;
    }

    public String getUnitName() {
        return unitName;
    }

    /**
     * Held as unitName.
     */
    public String getName() {
        return unitName;
    }

    /**
     * The translation, read under two names.
     */
    public String getDisplayName() {
        return translation;
    }

    public String getLocalizedName() {
        return translation;
    }

    /**
     * This is 0 unless the gram constructor set it.
     */
    public float getGramFactor() {
        return gramFactor;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
}
