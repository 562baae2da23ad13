// Stand-in for Firebase Authentication's FirebaseAuthWeakPasswordException (not served by Maven
// Central): a password shorter than 6 characters.
package com.google.firebase.auth;

public class FirebaseAuthWeakPasswordException extends FirebaseAuthException {
    public FirebaseAuthWeakPasswordException(String message) {
        super(message);
    }
}
