// Stand-in for Firebase Authentication's FirebaseAuthException (not served by Maven Central): why
// a sign-in or link of the local accounts failed.
package com.google.firebase.auth;

/**
 * No error code, unlike the real class.
 */
public class FirebaseAuthException extends Exception {
    public FirebaseAuthException(String message) {
        super(message);
    }
}
