// Stand-in for Firebase Authentication's FirebaseAuthInvalidCredentialsException (not served by Maven
// Central): a wrong password or a malformed email.
package com.google.firebase.auth;

public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {
    public FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
