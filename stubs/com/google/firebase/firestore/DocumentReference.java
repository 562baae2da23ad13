// Stand-in for Cloud Firestore's DocumentReference (not served by Maven Central): a document path
// in the in-process store of FirebaseFirestore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns each write into a single Write that is applied to the store at once, so every returned
 * task is already complete. Unlike the real class, set takes only maps, not plain objects, and get
 * never reaches a server. Here update turns any field key into its String.valueOf form, where the
 * real one accepts only String or FieldPath names and throws otherwise.
 */
public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return FirebaseFirestore.lastSegment(path);
    }

    public String getPath() {
        return path;
    }

    public FirebaseFirestore getFirestore() {
        return firestore;
    }

    public CollectionReference collection(String collectionPath) {
        return firestore.collection(path + "/" + collectionPath);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(firestore.readDocument(path));
    }

    public Task<Void> set(Object data) {
        return write(new Write(path, Write.SET, asMap(data)));
    }

    public Task<Void> set(Object data, SetOptions options) {
        return write(new Write(path, options.isMerge() ? Write.MERGE : Write.SET, asMap(data)));
    }

    public Task<Void> update(Map<String, Object> data) {
        return write(new Write(path, Write.UPDATE, new LinkedHashMap<>(data)));
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        return write(new Write(path, Write.UPDATE, fieldsAndValues(field, value, moreFieldsAndValues)));
    }

    public Task<Void> delete() {
        return write(new Write(path, Write.DELETE, null));
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.listen(path, false, () -> listener.onEvent(firestore.readDocument(path), null));
    }

    private Task<Void> write(Write write) {
        List<Write> writes = Collections.singletonList(write);
        try {
            firestore.apply(writes);
            return Tasks.forResult(null);
        } catch (FirebaseFirestoreException e) {
            return Tasks.forException(e);
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> asMap(Object data) {
        if (!(data instanceof Map)) {
            throw new IllegalArgumentException("Only maps of fields can be stored, not " + data);
        }
        return (Map<String, Object>) data;
    }

    static Map<String, Object> fieldsAndValues(String field, Object value, Object... more) {
        if (more.length % 2 != 0) {
            throw new IllegalArgumentException("Fields and values must come in pairs");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(field, value);
        for (int i = 0; i < more.length; i += 2) {
            data.put(String.valueOf(more[i]), more[i + 1]);
        }
        return data;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DocumentReference && ((DocumentReference) other).firestore == firestore
                && ((DocumentReference) other).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
