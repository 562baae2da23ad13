// Stand-in for Cloud Firestore's FirebaseFirestore (not served by Maven Central): a small working
// document store inside this process, one per Firebase app. Documents are kept in memory; reads,
// queries, writes, batches and snapshot listeners work on them, and results come back through real
// play-services Tasks. No server is contacted.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static final Map<String, FirebaseFirestore> instances = new HashMap<>();

    private final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static FirebaseFirestore getInstance(FirebaseApp app) {
        synchronized (instances) {
            FirebaseFirestore firestore = instances.get(app.getName());
            if (firestore == null) {
                firestore = new FirebaseFirestore();
                instances.put(app.getName(), firestore);
            }
            return firestore;
        }
    }

    /**
     * Settings are stored but never read, and a later call is always accepted, unlike Firestore,
     * which throws IllegalStateException once the instance has been used.
     */
    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
        this.settings = settings;
    }

    public CollectionReference collection(String collectionPath) {
        String path = normalize(collectionPath);
        if (segmentCount(path) % 2 != 1) {
            throw new IllegalArgumentException("Invalid collection reference: " + collectionPath);
        }
        return new CollectionReference(this, path);
    }

    public DocumentReference document(String documentPath) {
        String path = normalize(documentPath);
        if (path.isEmpty() || segmentCount(path) % 2 != 0) {
            throw new IllegalArgumentException("Invalid document reference: " + documentPath);
        }
        return new DocumentReference(this, path);
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    // ----- the store, shared by the references, queries and batches of this package -----

    /** Drops empty segments, so leading, trailing and doubled slashes do not matter. */
    static String normalize(String path) {
        // Doubled slashes are accepted here, while Firestore throws IllegalArgumentException for a
        // path that contains "//".
        StringBuilder builder = new StringBuilder();
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) continue;
            if (builder.length() > 0) builder.append('/');
            builder.append(segment);
        }
        return builder.toString();
    }

    static int segmentCount(String path) {
        return path.isEmpty() ? 0 : path.split("/").length;
    }

    static String parentPath(String path) {
        int slash = path.lastIndexOf('/');
        return slash < 0 ? "" : path.substring(0, slash);
    }

    static String lastSegment(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    DocumentSnapshot readDocument(String path) {
        synchronized (documents) {
            Map<String, Object> data = documents.get(path);
            return new DocumentSnapshot(this, path, data == null ? null : Values.copyMap(data));
        }
    }

    /** The documents that sit directly in a collection, in document id order. */
    List<QueryDocumentSnapshot> readCollection(String collectionPath) {
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        synchronized (documents) {
            for (Map.Entry<String, Map<String, Object>> entry : documents.tailMap(collectionPath + "/").entrySet()) {
                String path = entry.getKey();
                if (!path.startsWith(collectionPath + "/")) break;
                if (parentPath(path).equals(collectionPath)) {
                    result.add(new QueryDocumentSnapshot(this, path, Values.copyMap(entry.getValue())));
                }
            }
        }
        return result;
    }

    /** Applies the writes all together, or none of them when one fails. */
    void apply(List<Write> writes) throws FirebaseFirestoreException {
        List<String> changed = new ArrayList<>();
        synchronized (documents) {
            Map<String, Map<String, Object>> staged = new LinkedHashMap<>();
            for (Write write : writes) {
                Map<String, Object> current = staged.containsKey(write.path) ? staged.get(write.path) : documents.get(write.path);
                staged.put(write.path, write.applyTo(current));
            }
            for (Map.Entry<String, Map<String, Object>> entry : staged.entrySet()) {
                if (entry.getValue() == null) {
                    documents.remove(entry.getKey());
                } else {
                    documents.put(entry.getKey(), entry.getValue());
                }
                changed.add(entry.getKey());
            }
        }
        notifyListeners(changed);
    }

    ListenerRegistration listen(String path, boolean isCollection, Runnable deliver) {
        final Registration registration = new Registration(path, isCollection, deliver);
        synchronized (registrations) {
            registrations.add(registration);
        }
        post(registration);
        return () -> {
            synchronized (registrations) {
                registrations.remove(registration);
            }
            registration.active = false;
        };
    }

    /**
     * A collection registration is posted again for any change to any document directly in that
     * collection, so a query listener runs even when its own results did not change; by default
     * Firestore raises no event when a query's results are unchanged.
     */
    private void notifyListeners(List<String> changedPaths) {
        List<Registration> matching = new ArrayList<>();
        synchronized (registrations) {
            for (Registration registration : registrations) {
                for (String changed : changedPaths) {
                    if (registration.isCollection ? parentPath(changed).equals(registration.path)
                            : changed.equals(registration.path)) {
                        matching.add(registration);
                        break;
                    }
                }
            }
        }
        for (Registration registration : matching) {
            post(registration);
        }
    }

    /** Listeners hear from the store on the main thread, as with the real SDK. */
    private static void post(Registration registration) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (registration.active) registration.deliver.run();
        });
    }

    private static final class Registration {
        final String path;
        final boolean isCollection;
        final Runnable deliver;
        volatile boolean active = true;

        Registration(String path, boolean isCollection, Runnable deliver) {
            this.path = path;
            this.isCollection = isCollection;
            this.deliver = deliver;
        }
    }
}
