package cc.seltavik.com.chefchili.utils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import app.data.model.UnitItem;

/**
 * Formats an ingredient amount ("quantity unit") in the measuring system the user chose: with the
 * metric system on, imperial units are converted to metric ones, otherwise metric units are
 * converted to imperial ones. Units with no counterpart (pinch, piece, ...) are kept. Unit names
 * are translated through the UnitItem list from tbl_units when one is given.
 */
public class PriceFormatter {

    /**
     * Keys are lower-case spellings; values are the standard name that keys TO_METRIC and
     * TO_IMPERIAL.
     */
    private static final Map<String, String> ALIASES = new HashMap<>();
    /**
     * Linked maps keep the order of the puts, so getMetricUnits and getImperialUnits list units in
     * that order.
     */
    private static final Map<String, Conversion> TO_METRIC = new LinkedHashMap<>();
    private static final Map<String, Conversion> TO_IMPERIAL = new LinkedHashMap<>();

    private static final class Conversion {
        final String unit;
        final double factor;

        Conversion(String unit, double factor) {
            this.unit = unit;
            this.factor = factor;
        }
    }

    static {
        alias("tsp", "teaspoon", "teaspoons", "tsps");
        alias("tbsp", "tablespoon", "tablespoons", "tbsps", "tbs", "tbl");
        alias("cup", "cups");
        alias("fl oz", "fluid ounce", "fluid ounces", "fl. oz", "fl. oz.");
        alias("pint", "pints", "pt");
        alias("quart", "quarts", "qt");
        alias("gallon", "gallons", "gal");
        alias("oz", "ounce", "ounces");
        alias("lb", "lbs", "pound", "pounds");
        alias("inch", "inches", "in");
        alias("ml", "milliliter", "milliliters", "millilitre", "millilitres");
        alias("l", "liter", "liters", "litre", "litres", "ltr");
        alias("g", "gm", "gms", "gram", "grams");
        alias("kg", "kgs", "kilogram", "kilograms");
        alias("cm", "centimeter", "centimeters", "centimetre", "centimetres");

        // Each factor multiplies the quantity. For example, 1/2 tsp gives 0.5 × 4.92892 = 2.46446
        // ml.
        TO_METRIC.put("tsp", new Conversion("ml", 4.92892));
        TO_METRIC.put("tbsp", new Conversion("ml", 14.7868));
        TO_METRIC.put("cup", new Conversion("ml", 236.588));
        TO_METRIC.put("fl oz", new Conversion("ml", 29.5735));
        TO_METRIC.put("pint", new Conversion("ml", 473.176));
        TO_METRIC.put("quart", new Conversion("l", 0.946353));
        TO_METRIC.put("gallon", new Conversion("l", 3.78541));
        TO_METRIC.put("oz", new Conversion("g", 28.3495));
        TO_METRIC.put("lb", new Conversion("g", 453.592));
        TO_METRIC.put("inch", new Conversion("cm", 2.54));

        // Only metric units map back, and ml goes to fl oz rather than tsp or cup. For example, 5
        // ml gives 0.169 fl oz, shown as "0.17 fl oz".
        TO_IMPERIAL.put("ml", new Conversion("fl oz", 1 / 29.5735));
        TO_IMPERIAL.put("l", new Conversion("cup", 4.22675));
        TO_IMPERIAL.put("g", new Conversion("oz", 1 / 28.3495));
        TO_IMPERIAL.put("kg", new Conversion("lb", 2.20462));
        TO_IMPERIAL.put("cm", new Conversion("inch", 1 / 2.54));
    }

    private static void alias(String unit, String... names) {
        // The standard name maps to itself, so "cup" is found as written.
        ALIASES.put(unit, unit);
        for (String name : names) {
            ALIASES.put(name, unit);
        }
    }

    /**
     * For example, with the metric system on, "2" "cups" gives "473.18 ml", and "1/2" "tsp" gives
     * "2.46 ml". A quantity that is not a number, fraction or mixed fraction ("2-3") is shown as
     * given, unconverted.
     */
    public String formatQuantity(boolean metric, String quantity, String unit, ArrayList units, Locale locale) {
        String unitText = unit == null ? "" : unit.trim();
        // A blank quantity shows only the unit, which is "" when the unit is blank too.
        if (isBlank(quantity)) {
            return translate(unitText, units);
        }
        Double value = parseQuantity(quantity.trim());
        if (value == null) {
            return join(quantity.trim(), translate(unitText, units));
        }
        // The unit is matched ignoring case, under a fixed locale so lower-casing is the same on
        // every device. An unknown unit keeps its text and value.
        String known = ALIASES.get(unitText.toLowerCase(Locale.ENGLISH));
        // A unit already in the target system has no entry, so "ml" with the metric system on
        // stays "ml".
        Conversion conversion = known == null ? null : (metric ? TO_METRIC : TO_IMPERIAL).get(known);
        if (conversion != null) {
            value = value * conversion.factor;
            unitText = conversion.unit;
        }
        return join(formatNumber(value, locale), translate(unitText, units));
    }

    /**
     * The units listed for conversion under the metric system: those that a metric conversion
     * changes.
     */
    public ArrayList getMetricUnits() {
        return new ArrayList<>(TO_METRIC.keySet());
    }

    /**
     * The units listed for conversion under the imperial system: those that an imperial
     * conversion changes.
     */
    public ArrayList getImperialUnits() {
        return new ArrayList<>(TO_IMPERIAL.keySet());
    }

    public boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * The gram label shown after a weight, with its leading space, translated when a unit list is
     * given.
     */
    public String getUnitSuffix(ArrayList units) {
        return " " + translate("g", units);
    }

    private static Double parseQuantity(String quantity) {
        try {
            double total = 0;
            // Parts are summed, so "1 1/2" gives 1 + 0.5 = 1.5. A comma decimal is read only
            // outside fractions ("1,5" gives 1.5). A part that starts with '/' fails to parse and
            // yields null.
            for (String part : quantity.split("\\s+")) {
                int slash = part.indexOf('/');
                if (slash > 0) {
                    double denominator = Double.parseDouble(part.substring(slash + 1));
                    // Dividing by zero would give Infinity, so "1/0" counts as not a number.
                    if (denominator == 0) {
                        return null;
                    }
                    total += Double.parseDouble(part.substring(0, slash)) / denominator;
                } else {
                    total += Double.parseDouble(part.replace(',', '.'));
                }
            }
            return total;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String formatNumber(double value, Locale locale) {
        // The locale sets the decimal separator; null falls back to the device default.
        NumberFormat format = NumberFormat.getNumberInstance(locale != null ? locale : Locale.getDefault());
        format.setMinimumFractionDigits(0);
        // Larger values get fewer decimals, and trailing zeros are dropped. For example, 2.46446
        // gives "2.46", 29.5735 gives "29.6", and 473.176 gives "473".
        format.setMaximumFractionDigits(value < 10 ? 2 : value < 100 ? 1 : 0);
        // Without grouping, 1500 g shows as "1500", not "1,500".
        format.setGroupingUsed(false);
        return format.format(value);
    }

    private static String translate(String unit, ArrayList units) {
        // The first UnitItem whose name matches, ignoring case, with a non-blank display name
        // wins. Other entries are skipped. Translation runs after conversion, so the converted
        // unit is the one translated.
        if (units != null && !unit.isEmpty()) {
            for (Object item : units) {
                if (item instanceof UnitItem && unit.equalsIgnoreCase(((UnitItem) item).getName())) {
                    String translation = ((UnitItem) item).getDisplayName();
                    if (translation != null && !translation.trim().isEmpty()) {
                        return translation;
                    }
                }
            }
        }
        return unit;
    }

    private static String join(String amount, String unit) {
        // No trailing space is added when there is no unit.
        return unit.isEmpty() ? amount : amount + " " + unit;
    }
}
