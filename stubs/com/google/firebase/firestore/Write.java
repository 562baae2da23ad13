// Part of the Cloud Firestore stand-in (see FirebaseFirestore): one write of a batch or reference.
package com.google.firebase.firestore;

import java.util.LinkedHashMap;
import java.util.Map;

final class Write {
    static final int SET = 0;
    static final int MERGE = 1;
    static final int UPDATE = 2;
    static final int DELETE = 3;

    final String path;
    final int kind;
    final Map<String, Object> data;

    Write(String path, int kind, Map<String, Object> data) {
        this.path = path;
        this.kind = kind;
        this.data = data;
    }

    /** The document's fields after this write, or null when it no longer exists. */
    Map<String, Object> applyTo(Map<String, Object> current) throws FirebaseFirestoreException {
        switch (kind) {
            case DELETE:
                return null;
            case SET:
                // FieldValue.delete() in a plain set just drops the field here, while Firestore
                // throws IllegalArgumentException.
                return Values.merge(new LinkedHashMap<>(), data);
            case MERGE:
                return Values.merge(current == null ? new LinkedHashMap<>() : Values.copyMap(current), data);
            default:
                if (current == null) {
                    throw new FirebaseFirestoreException("No document to update: " + path,
                            FirebaseFirestoreException.Code.NOT_FOUND);
                }
                Map<String, Object> result = Values.copyMap(current);
                for (Map.Entry<String, Object> entry : data.entrySet()) {
                    Values.setField(result, entry.getKey(), entry.getValue());
                }
                return result;
        }
    }
}
