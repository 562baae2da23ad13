// Stand-in for Cloud Firestore's WriteBatch (not served by Maven Central): writes that the
// in-process store applies all together on commit, or not at all.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WriteBatch {
    private final FirebaseFirestore firestore;
    private final List<Write> writes = new ArrayList<>();
    private boolean committed;

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public WriteBatch set(DocumentReference reference, Object data) {
        return add(new Write(reference.getPath(), Write.SET, DocumentReference.asMap(data)));
    }

    public WriteBatch set(DocumentReference reference, Object data, SetOptions options) {
        return add(new Write(reference.getPath(), options.isMerge() ? Write.MERGE : Write.SET, DocumentReference.asMap(data)));
    }

    public WriteBatch update(DocumentReference reference, Map<String, Object> data) {
        return add(new Write(reference.getPath(), Write.UPDATE, new LinkedHashMap<>(data)));
    }

    public WriteBatch update(DocumentReference reference, String field, Object value, Object... moreFieldsAndValues) {
        return add(new Write(reference.getPath(), Write.UPDATE,
                DocumentReference.fieldsAndValues(field, value, moreFieldsAndValues)));
    }

    public WriteBatch delete(DocumentReference reference) {
        return add(new Write(reference.getPath(), Write.DELETE, null));
    }

    public Task<Void> commit() {
        checkNotCommitted();
        committed = true;
        try {
            firestore.apply(writes);
            // The returned task is already complete, unlike Firestore, whose commit() task
            // completes later.
            return Tasks.forResult(null);
        } catch (FirebaseFirestoreException e) {
            return Tasks.forException(e);
        }
    }

    private WriteBatch add(Write write) {
        checkNotCommitted();
        writes.add(write);
        return this;
    }

    private void checkNotCommitted() {
        if (committed) {
            throw new IllegalStateException("A write batch can no longer be used after commit() has been called.");
        }
    }
}
