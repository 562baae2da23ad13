// Stand-in for Firebase Authentication's FirebaseAuth (not served by Maven Central). No account is
// signed in at start and nothing signs in by itself. A guest (anonymous) sign-in makes a local
// user, since the app's guest choice needs one to go on; an email account exists once the app links
// one to that guest or the sign-in screen creates one, and email sign-in then checks the password
// against it. Accounts live in this process only; no server is contacted.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    /** Email accounts by lower-case email. */
    private final Map<String, FirebaseUser> accounts = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> signInAnonymously() {
        // Always a new user; the real SDK returns the anonymous user already signed in.
        currentUser = new FirebaseUser(this, UUID.randomUUID().toString().replace("-", ""), null, true);
        return Tasks.forResult(new AuthResult(currentUser));
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String key = email.trim().toLowerCase();
        FirebaseUser user = accounts.get(key);
        if (user == null) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("There is no user record for " + email));
        }
        if (!passwords.get(key).equals(password)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("The password is invalid."));
        }
        currentUser = user;
        return Tasks.forResult(new AuthResult(user));
    }

    /** Makes a new email account and signs it in; a malformed email, a short password or a taken email fails. */
    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (!android.util.Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("The email address is badly formatted."));
        }
        FirebaseUser user = new FirebaseUser(this, UUID.randomUUID().toString().replace("-", ""), null, false);
        Task<AuthResult> created = link(user, EmailAuthProvider.getCredential(email.trim(), password));
        if (created.isSuccessful()) {
            currentUser = user;
        }
        return created;
    }

    public synchronized Task<SignInMethodQueryResult> fetchSignInMethodsForEmail(String email) {
        List<String> methods = new ArrayList<>();
        if (accounts.containsKey(email.trim().toLowerCase())) {
            methods.add(EmailAuthProvider.EMAIL_PASSWORD_SIGN_IN_METHOD);
        }
        return Tasks.forResult(new SignInMethodQueryResult(methods));
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    /** Turns the user into an email account; a taken email or a short password fails. */
    synchronized Task<AuthResult> link(FirebaseUser user, AuthCredential credential) {
        String key = credential.email.trim().toLowerCase();
        if (credential.password == null || credential.password.length() < 6) {
            return Tasks.forException(new FirebaseAuthWeakPasswordException("The password must be 6 characters long or more."));
        }
        if (accounts.containsKey(key)) {
            return Tasks.forException(new FirebaseAuthUserCollisionException("The email address is already in use by another account."));
        }
        user.becomeEmailAccount(credential.email);
        accounts.put(key, user);
        passwords.put(key, credential.password);
        return Tasks.forResult(new AuthResult(user));
    }

    synchronized Task<Void> remove(FirebaseUser user) {
        if (user.getEmail() != null) {
            accounts.remove(user.getEmail().trim().toLowerCase());
            passwords.remove(user.getEmail().trim().toLowerCase());
        }
        if (currentUser == user) {
            currentUser = null;
        }
        return Tasks.forResult(null);
    }
}
