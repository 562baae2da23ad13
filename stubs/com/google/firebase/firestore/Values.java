// Part of the Cloud Firestore stand-in (see FirebaseFirestore): how field values are stored,
// read by field path, compared and changed by FieldValue operations.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Values {
    private Values() {
    }

    /** Stores numbers as Long or Double and copies maps and lists, as Firestore does. */
    static Object normalize(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Keys that are not strings are turned into strings here, while Firestore throws
                // for maps whose keys are not strings.
                copy.put(String.valueOf(entry.getKey()), normalize(entry.getValue()));
            }
            return copy;
        }
        if (value instanceof Collection) {
            List<Object> copy = new ArrayList<>();
            for (Object item : (Collection<?>) value) copy.add(normalize(item));
            return copy;
        }
        // Object arrays are turned into lists here, while Firestore rejects arrays with
        // IllegalArgumentException and asks for lists.
        if (value instanceof Object[]) {
            return normalize(Arrays.asList((Object[]) value));
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> copyMap(Map<String, Object> map) {
        return (Map<String, Object>) normalize(map);
    }

    /** Reads a dotted field path such as "stats.views". */
    @SuppressWarnings("unchecked")
    static Object getField(Map<String, Object> data, String fieldPath) {
        Object current = data;
        for (String part : fieldPath.split("\\.")) {
            if (!(current instanceof Map) || !((Map<String, Object>) current).containsKey(part)) {
                return Missing.INSTANCE;
            }
            current = ((Map<String, Object>) current).get(part);
        }
        return current;
    }

    /** Writes a dotted field path, resolving FieldValue operations against the old value. */
    @SuppressWarnings("unchecked")
    static void setField(Map<String, Object> data, String fieldPath, Object value) {
        String[] parts = fieldPath.split("\\.");
        Map<String, Object> current = data;
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = current.get(parts[i]);
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                current.put(parts[i], next);
            }
            current = (Map<String, Object>) next;
        }
        String last = parts[parts.length - 1];
        if (value instanceof FieldValue) {
            FieldValue operation = (FieldValue) value;
            if (operation.isDelete()) {
                current.remove(last);
            } else {
                current.put(last, operation.apply(current.get(last)));
            }
        } else {
            current.put(last, normalize(value));
        }
    }

    /** Sets every field of the update over the target; nested maps are merged field by field. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> merge(Map<String, Object> target, Map<String, Object> update) {
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            Object value = entry.getValue();
            Object old = target.get(entry.getKey());
            if (value instanceof Map && old instanceof Map) {
                target.put(entry.getKey(), merge((Map<String, Object>) old, (Map<String, Object>) value));
            } else if (value instanceof Map) {
                target.put(entry.getKey(), merge(new LinkedHashMap<>(), (Map<String, Object>) value));
            } else if (value instanceof FieldValue) {
                if (((FieldValue) value).isDelete()) {
                    target.remove(entry.getKey());
                } else {
                    target.put(entry.getKey(), ((FieldValue) value).apply(old));
                }
            } else {
                target.put(entry.getKey(), normalize(value));
            }
        }
        return target;
    }

    static boolean isEqual(Object a, Object b) {
        a = normalize(a);
        b = normalize(b);
        if (a instanceof Number && b instanceof Number) {
            return compare(a, b) == 0;
        }
        return a == null ? b == null : a.equals(b);
    }

    /** Firestore's order across types: null, booleans, numbers, dates, strings, then the rest. */
    static int compare(Object a, Object b) {
        int rankA = rank(a);
        int rankB = rank(b);
        if (rankA != rankB) return Integer.compare(rankA, rankB);
        if (a instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        if (a instanceof Number) {
            if ((a instanceof Long) && (b instanceof Long)) return Long.compare((Long) a, (Long) b);
            // Double.compare puts NaN above every other number, while Firestore sorts NaN below
            // all numbers.
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Date) return ((Date) a).compareTo((Date) b);
        if (a instanceof String) return ((String) a).compareTo((String) b);
        // Lists, maps and other values of the same rank are ordered by their String.valueOf text,
        // not element by element or field by field as in Firestore.
        return a == null ? 0 : String.valueOf(a).compareTo(String.valueOf(b));
    }

    private static int rank(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return 1;
        if (value instanceof Number) return 2;
        if (value instanceof Date) return 3;
        if (value instanceof String) return 4;
        if (value instanceof List) return 6;
        if (value instanceof Map) return 7;
        return 5;
    }

    /** Marks a field that a document does not have, as opposed to one holding null. */
    static final class Missing {
        static final Missing INSTANCE = new Missing();

        private Missing() {
        }
    }
}
