// Stand-in for Firebase Authentication's FirebaseAuthInvalidUserException (not served by Maven
// Central): an email with no account.
package com.google.firebase.auth;

public class FirebaseAuthInvalidUserException extends FirebaseAuthException {
    public FirebaseAuthInvalidUserException(String message) {
        super(message);
    }
}
