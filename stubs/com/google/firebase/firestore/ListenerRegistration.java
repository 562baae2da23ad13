// Stand-in for Cloud Firestore's ListenerRegistration (not served by Maven Central): stops a
// snapshot listener.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
