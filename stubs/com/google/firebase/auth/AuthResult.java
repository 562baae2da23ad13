// Stand-in for Firebase Authentication's AuthResult (not served by Maven Central): the user that a
// sign-in or link gave.
package com.google.firebase.auth;

public class AuthResult {
    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
