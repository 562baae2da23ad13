// Stand-in for Cloud Firestore's FieldValue (not served by Maven Central): write operations that
// the store works out against a field's current value.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each operation works out a field's new value from its current one. A long increment wraps on
 * overflow here, so Long.MAX_VALUE plus 1 gives Long.MIN_VALUE, while the real SDK caps the result
 * at the long limits.
 */
public abstract class FieldValue {
    FieldValue() {
    }

    boolean isDelete() {
        return false;
    }

    abstract Object apply(Object current);

    public static FieldValue delete() {
        return new FieldValue() {
            @Override
            boolean isDelete() {
                return true;
            }

            @Override
            Object apply(Object current) {
                return null;
            }
        };
    }

    public static FieldValue increment(long by) {
        return new FieldValue() {
            @Override
            Object apply(Object current) {
                if (current instanceof Double) return (Double) current + by;
                return (current instanceof Number ? ((Number) current).longValue() : 0L) + by;
            }
        };
    }

    public static FieldValue increment(double by) {
        return new FieldValue() {
            @Override
            Object apply(Object current) {
                return (current instanceof Number ? ((Number) current).doubleValue() : 0d) + by;
            }
        };
    }

    public static FieldValue arrayUnion(Object... elements) {
        return new FieldValue() {
            @Override
            Object apply(Object current) {
                List<Object> result = current instanceof List ? new ArrayList<>((List<?>) current) : new ArrayList<>();
                for (Object element : Arrays.asList(elements)) {
                    Object value = Values.normalize(element);
                    boolean present = false;
                    for (Object item : result) {
                        if (Values.isEqual(item, value)) present = true;
                    }
                    if (!present) result.add(value);
                }
                return result;
            }
        };
    }

    public static FieldValue arrayRemove(Object... elements) {
        return new FieldValue() {
            @Override
            Object apply(Object current) {
                List<Object> result = new ArrayList<>();
                if (current instanceof List) {
                    for (Object item : (List<?>) current) {
                        boolean removed = false;
                        for (Object element : elements) {
                            if (Values.isEqual(item, element)) removed = true;
                        }
                        if (!removed) result.add(item);
                    }
                }
                return result;
            }
        };
    }
}
