/*
 * Holds one labelled value with unit, note, source and rank; the value is text so that a "-"
 * placeholder can stand beside numbers. sumAll combines two lists position by position through
 * sumPair, which adds numeric values and takes note, unit and label from the first metric, falling
 * back to the second.
 */
package app.data.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Metric {
    private String note;
    private int rank;
    private String source;
    private String label;
    private String value;
    private String unit;

    // Sums equal-length lists pairwise; otherwise returns the longer list unchanged.
    public static List sumAll(List listA, List listB) {
        // A new list is built only when the sizes match; otherwise listA or listB itself is
        // returned, so changing the result changes that input. Example: sizes 3 and 2 return
        // listA. Both lists must be non-null, and each element is cast to Metric.
        List sumList = new ArrayList();
        if (listA.size() == listB.size()) {
            for (int i = 0; i < listA.size(); i++) {
                sumList.add(sumPair((Metric) listA.get(i), (Metric) listB.get(i)));
            }
        } else if (listA.size() > listB.size()) {
            sumList = listA;
        } else {
            sumList = listB;
        }

        return sumList;
    }

    // "-" marks a missing value; it is only kept when neither metric has a real one.
    private static Metric sumPair(Metric metricA, Metric metricB) {
        // source and rank are never copied, so they stay null and 0.
        Metric finalMetric = new Metric();

        if (metricA == null || metricB == null || metricA.getValue() == null || metricB.getValue() == null || metricA.getValue().equalsIgnoreCase("-") || metricB.getValue().equalsIgnoreCase("-")) {

            // Order of preference: A's real value, then B's, then "-"; with no value on either
            // side, value stays null.
            if (metricA != null && metricA.getValue() != null && !metricA.getValue().equalsIgnoreCase("-")) {
                finalMetric.setValue(metricA.getValue());
            } else if (metricB != null && metricB.getValue() != null && !metricB.getValue().equalsIgnoreCase("-")) {
                finalMetric.setValue(metricB.getValue());
            } else if (metricA != null && metricA.getValue() != null && metricA.getValue().equalsIgnoreCase("-")) {
                finalMetric.setValue("-");
            } else if (metricB != null && metricB.getValue() != null && metricB.getValue().equalsIgnoreCase("-")) {
                finalMetric.setValue("-");
            }
        } else if (metricA.getValue() != null && metricB.getValue() != null) {
            float valueFloat1 = 0.0f;
            try {
                // Example: "1.5" and "2.25" give "3.75", and "1" and "2" give "3.00";
                // Locale.ENGLISH keeps the dot as decimal separator.
                valueFloat1 = Float.parseFloat(metricA.getValue()) + Float.parseFloat(metricB.getValue());
                finalMetric.setValue(String.format(Locale.ENGLISH, "%.2f", valueFloat1));
            } catch (NumberFormatException e) {
                // One unparseable value, such as "abc", makes the whole result "0.0".
                finalMetric.setValue("0.0");
                e.printStackTrace();
            }
        } else if (metricA.getValue() != null) {
            finalMetric.setValue(metricA.getValue());
        } else if (metricB.getValue() != null) {
            finalMetric.setValue(metricB.getValue());
        }

        if (metricA != null && metricA.getNote() != null) {
            finalMetric.setNote(metricA.getNote());
        } else if ((metricB != null && metricB.getNote() != null)) {
            finalMetric.setNote(metricB.getNote());
        }

        if (metricA != null && metricA.getUnit() != null) {
            finalMetric.setUnit(metricA.getUnit());
        } else if ((metricB != null && metricB.getUnit() != null)) {
            finalMetric.setUnit(metricB.getUnit());
        }

        if (metricA != null && metricA.getLabel() != null) {
            finalMetric.setLabel(metricA.getLabel());
        } else if ((metricB != null && metricB.getLabel() != null)) {
            finalMetric.setLabel(metricB.getLabel());
        }

        return finalMetric;
    }

    public String getNote() {
        return note;
    }

    public String getSource() {
        return source;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }


    public void setNote(String note) {
        this.note = note;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
