/*
 * Handles the result of an email sign-in made from a dialog. On success it logs an analytics event
 * and resets the current user's channel status in the activity's shared preferences. It then
 * starts the guest-data migration service with the email and user id, and closes the dialog. On
 * failure it maps the exception type to an error message on the password field.
 * MigrateUserDataCallback holds this object to reach the activity and the login callback when
 * migration ends.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.Dialog;
import android.content.Intent;

import cc.seltavik.com.chefchili.services.MigrateAnonymousUserDataToPrimary;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthWeakPasswordException;
import com.ma.cc.soups.R;

import callbacks.LoginCallback;
import callbacks.ResultCallback;

// Handles the sign-in of a guest user and then migrates the guest data to the signed-in account.
class EmailLoginCallback implements ResultCallback {
    final Dialog dialog;
    final CentralizedActivity activity;
    final TextInputEditText passwordInput;
    final TextInputLayout passwordLayout;
    final String email;
    final LoginCallback callback;
    EmailLoginCallback(CentralizedActivity activity, Dialog dialog, String email,
        LoginCallback callback, TextInputEditText passwordInput, TextInputLayout passwordLayout) {
        this.activity = activity;
        this.dialog = dialog;
        this.email = email;
        this.callback = callback;
        this.passwordInput = passwordInput;
        this.passwordLayout = passwordLayout;
    }
    @Override
    public void onSuccess() {
        AnalyticsTracker.getInstance(this.dialog.getContext()).trackEvent("login_behaviour", "Firebase login", "guest migrate");
        FirestoreHelper.resetChannelStatus(FirestoreHelper.getCurrentUserId(), CentralizedActivity.prefs, CentralizedActivity.prefsEditor, null);
        Intent migrationIntent = new Intent(this.dialog.getContext(), MigrateAnonymousUserDataToPrimary.class);
        MigrateAnonymousUserDataToPrimary.startMigration(this.dialog.getContext(), migrationIntent,
                this.email, FirestoreHelper.getCurrentUserId(),
                activity.isSignIn, new MigrateUserDataCallback(this));
        // The dialog closes as soon as the migration has been started, not when its callback
        // reports back.
        this.dialog.dismiss();
    }
    @Override
    public void onFailure(final Exception exception) {
        // Rethrowing lets the catch clauses sort the error by type. Bad credentials and any other
        // exception give the incorrect-password text, while a weak password gives its own message.
        try {
            throw exception;
        } catch (FirebaseAuthInvalidCredentialsException err) {
            err.printStackTrace();
            this.passwordInput.setError(this.activity.getString(R.string.sign_in_password_incorrect));
        } catch (FirebaseAuthWeakPasswordException err) {
            err.printStackTrace();
            // For a weak password the visibility toggle is turned off, so the error icon is not covered
            // by the toggle.
            this.passwordLayout.setPasswordVisibilityToggleEnabled(false);
            this.passwordInput.setError(this.activity.getString(R.string.sign_in_password_error_msg));
        } catch (final Exception otherException) {
            otherException.printStackTrace();
            this.passwordInput.setError(this.activity.getString(R.string.sign_in_password_incorrect));
        }
    }
}
