// Stand-in for Cloud Firestore's FirebaseFirestoreException (not served by Maven Central): why a
// read or write of the in-process store failed.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    public enum Code {
        NOT_FOUND
    }

    private final Code code;

    public FirebaseFirestoreException(String message, Code code) {
        super(message);
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}
