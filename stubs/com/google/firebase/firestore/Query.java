// Stand-in for Cloud Firestore's Query (not served by Maven Central): filters, ordering, a cursor
// and a limit worked out over the documents of one collection in the in-process store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Query {
    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<Predicate<Map<String, Object>>> filters;
    private final List<String> orderFields;
    private final List<Direction> orderDirections;
    private final long limit;
    private final DocumentSnapshot startAfter;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this(firestore, collectionPath, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), -1, null);
    }

    private Query(FirebaseFirestore firestore, String collectionPath, List<Predicate<Map<String, Object>>> filters,
                  List<String> orderFields, List<Direction> orderDirections, long limit, DocumentSnapshot startAfter) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.filters = filters;
        this.orderFields = orderFields;
        this.orderDirections = orderDirections;
        this.limit = limit;
        this.startAfter = startAfter;
    }

    private Query withFilter(String field, Predicate<Object> test) {
        List<Predicate<Map<String, Object>>> newFilters = new ArrayList<>(filters);
        newFilters.add(data -> {
            Object value = Values.getField(data, field);
            return value != Values.Missing.INSTANCE && test.test(value);
        });
        return new Query(firestore, collectionPath, newFilters, orderFields, orderDirections, limit, startAfter);
    }

    public Query whereEqualTo(String field, Object value) {
        return withFilter(field, stored -> Values.isEqual(stored, value));
    }


    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        List<String> fields = new ArrayList<>(orderFields);
        List<Direction> directions = new ArrayList<>(orderDirections);
        fields.add(field);
        directions.add(direction);
        return new Query(firestore, collectionPath, filters, fields, directions, limit, startAfter);
    }

    /**
     * Any limit is accepted here: 0 gives an empty page and a negative one means no limit, while
     * Firestore throws IllegalArgumentException for a limit that is not positive.
     */
    public Query limit(long limit) {
        return new Query(firestore, collectionPath, filters, orderFields, orderDirections, limit, startAfter);
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        return new Query(firestore, collectionPath, filters, orderFields, orderDirections, limit, snapshot);
    }

    public Task<QuerySnapshot> get() {
        // The task is already complete when it is returned, whereas Firestore's get() completes
        // later.
        return Tasks.forResult(run());
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.listen(collectionPath, true, () -> listener.onEvent(run(), null));
    }

    /** Documents without a field that the query orders by are left out, as in Firestore. */
    QuerySnapshot run() {
        List<QueryDocumentSnapshot> matches = new ArrayList<>();
        for (QueryDocumentSnapshot document : firestore.readCollection(collectionPath)) {
            Map<String, Object> data = document.getData();
            boolean keep = true;
            for (Predicate<Map<String, Object>> filter : filters) {
                keep = keep && filter.test(data);
            }
            for (String field : orderFields) {
                keep = keep && Values.getField(data, field) != Values.Missing.INSTANCE;
            }
            if (keep) matches.add(document);
        }
        Comparator<DocumentSnapshot> order = (a, b) -> {
            for (int i = 0; i < orderFields.size(); i++) {
                int result = Values.compare(valueOf(a, orderFields.get(i)), valueOf(b, orderFields.get(i)));
                if (result != 0) return orderDirections.get(i) == Direction.DESCENDING ? -result : result;
            }
            int result = a.getId().compareTo(b.getId());
            Direction last = orderDirections.isEmpty() ? Direction.ASCENDING : orderDirections.get(orderDirections.size() - 1);
            return last == Direction.DESCENDING ? -result : result;
        };
        matches.sort(order);
        List<QueryDocumentSnapshot> page = new ArrayList<>();
        for (QueryDocumentSnapshot document : matches) {
            if (startAfter != null && order.compare(document, startAfter) <= 0) continue;
            if (limit >= 0 && page.size() >= limit) break;
            page.add(document);
        }
        return new QuerySnapshot(page);
    }

    private static Object valueOf(DocumentSnapshot snapshot, String field) {
        Object value = snapshot.getData() == null ? null : Values.getField(snapshot.getData(), field);
        return value == Values.Missing.INSTANCE ? null : value;
    }
}
