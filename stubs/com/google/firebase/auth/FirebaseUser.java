// Stand-in for Firebase Authentication's FirebaseUser (not served by Maven Central): a local user
// of the FirebaseAuth stand-in.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * A local user whose delete always succeeds at once, dropping its email account and signing it out
 * if it is current; the real delete can fail, as when a recent sign-in is required.
 */
public class FirebaseUser {
    private final FirebaseAuth auth;
    private final String uid;
    private String email;
    private boolean anonymous;
    private String displayName;

    FirebaseUser(FirebaseAuth auth, String uid, String email, boolean anonymous) {
        this.auth = auth;
        this.uid = uid;
        this.email = email;
        this.anonymous = anonymous;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** Local accounts have no photo. */
    public Uri getPhotoUrl() {
        return null;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        if (request.displayName != null) {
            displayName = request.displayName;
        }
        return Tasks.forResult(null);
    }

    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        return auth.link(this, credential);
    }

    public Task<Void> delete() {
        return auth.remove(this);
    }

    void becomeEmailAccount(String email) {
        this.email = email;
        this.anonymous = false;
    }
}
