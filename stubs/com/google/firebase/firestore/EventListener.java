// Stand-in for Cloud Firestore's EventListener (not served by Maven Central): hears each new
// snapshot of a document or query.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
