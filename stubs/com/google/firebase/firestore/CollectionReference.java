// Stand-in for Cloud Firestore's CollectionReference (not served by Maven Central): a collection
// path in the in-process store of FirebaseFirestore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

/**
 * Makes random 20-character document ids and writes through DocumentReference. Here add finishes
 * before it returns and throws IllegalArgumentException for a non-map, while the real add
 * completes later and also takes plain objects.
 */
public class CollectionReference extends Query {
    private static final String ID_CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom random = new SecureRandom();

    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path);
    }

    public String getId() {
        return FirebaseFirestore.lastSegment(collectionPath);
    }

    public String getPath() {
        return collectionPath;
    }

    /** A new document with a random 20-character id. */
    public DocumentReference document() {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            id.append(ID_CHARACTERS.charAt(random.nextInt(ID_CHARACTERS.length())));
        }
        return document(id.toString());
    }

    public DocumentReference document(String documentPath) {
        return firestore.document(collectionPath + "/" + documentPath);
    }

    public Task<DocumentReference> add(Object data) {
        DocumentReference reference = document();
        Task<Void> write = reference.set(data);
        return write.isSuccessful() ? Tasks.forResult(reference) : Tasks.forException(write.getException());
    }
}
