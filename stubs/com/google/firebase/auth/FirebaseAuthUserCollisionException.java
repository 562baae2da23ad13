// Stand-in for Firebase Authentication's FirebaseAuthUserCollisionException (not served by Maven
// Central): an email that already has an account.
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {
    public FirebaseAuthUserCollisionException(String message) {
        super(message);
    }
}
