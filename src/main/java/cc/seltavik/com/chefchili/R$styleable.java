/*
 * Holds four public arrays of attribute resource ids, built once at class load, with two, four,
 * one and eleven entries. The private constructor blocks instances.
 */
package cc.seltavik.com.chefchili;

public final class R$styleable
{
    public static final int[] pairAttrs;
    public static final int[] quadAttrs;
    public static final int[] singleAttr;
    public static final int[] elevenAttrs;
    
    static {
        pairAttrs = new int[] { 2130968749, 2130968750 };
        quadAttrs = new int[] { 16842976, 16843049, 16843685, 2130968968 };
        singleAttr = new int[] { 2130969307 };
        elevenAttrs = new int[] { 2130968627, 2130968790, 2130968791, 2130968969, 2130968970, 2130969142, 2130969143, 2130969167, 2130969282, 2130969283, 2130969795 };
    }
    
    private R$styleable() {
    }
}
