/*
 * Handles the result of a login step run from a dialog. On success it logs an analytics event,
 * sends the typed name as a profile update to the current Firebase user, and schedules the dialog
 * to close. When that update completes, whether it worked or not, it starts the guest-data
 * migration service and passes the outcome to a MigrateAfterNameUpdateCallback. On failure it puts
 * an error on the password field.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.widget.EditText;

import cc.seltavik.com.chefchili.services.MigrateAnonymousUserDataToPrimary;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.ma.cc.soups.R;

import callbacks.LoginCallback;
import callbacks.ResultCallback;

// Sets the display name of the new account, then migrates the guest user's data to it.
class DisplayNameUpdateCallback implements ResultCallback {
    final Dialog dialog;
    final LoginCallback callback;
    final EditText nameInput;
    final TextInputEditText passwordInput;
    final CentralizedActivity activity;
    DisplayNameUpdateCallback(CentralizedActivity activity, Dialog dialog, EditText nameInput,
        LoginCallback callback, TextInputEditText passwordInput) {
        this.activity = activity;
        this.dialog = dialog;
        this.nameInput = nameInput;
        this.callback = callback;
        this.passwordInput = passwordInput;
    }

    private static void dismissDialog(Dialog dialog) { dialog.dismiss(); }

    @Override
    public void onSuccess() {
        AnalyticsTracker.getInstance(this.dialog.getContext()).trackEvent("login_behaviour", "Firebase login", "guest migrate");
        UserProfileChangeRequest profileUpdates = new UserProfileChangeRequest.Builder()
                .setDisplayName(DisplayNameUpdateCallback.this.nameInput.getText().toString())
                .build();
        // The completion listener runs on success and on failure, so the migration below starts in
        // both cases; only a successful update is logged.
        FirebaseAuth.getInstance().getCurrentUser().updateProfile(profileUpdates)
                .addOnCompleteListener(task -> DisplayNameUpdateCallback.this.onProfileNameUpdated(DisplayNameUpdateCallback.this.dialog, DisplayNameUpdateCallback.this.callback, task));
        // The dismiss runs 300 ms later on the Looper of the calling thread and does not wait for
        // the profile update or the migration to finish.
        new Handler().postDelayed(() -> dismissDialog(DisplayNameUpdateCallback.this.dialog), 300L);
    }
    private void onProfileNameUpdated(Dialog dialog, LoginCallback callback, Task<Void> task) {
        if (task.isSuccessful()) System.out.println("Display name updated:" + FirestoreHelper.getUserDisplayName(dialog.getContext()));
        Intent migrationIntent = new Intent(dialog.getContext(), MigrateAnonymousUserDataToPrimary.class);
        // The email argument is null on this path, unlike the email login path. The callback gets
        // this object so it can reach the activity once migration ends.
        MigrateAnonymousUserDataToPrimary.startMigration(dialog.getContext(), migrationIntent, null, FirestoreHelper.getCurrentUserId(),
                activity.isSignIn, new MigrateAfterNameUpdateCallback(DisplayNameUpdateCallback.this, callback));
    }
    @Override
    public void onFailure(final Exception error) {
        // Any exception, whatever its type, ends as the incorrect-password error on the password
        // field.
        try {
            throw error;
        } catch (final Exception err) {
            err.printStackTrace();
            DisplayNameUpdateCallback.this.passwordInput.setError(activity.getString(R.string.sign_in_password_incorrect));
        }
    }
}
