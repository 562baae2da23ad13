/*
 * Decides what follows a count of pending migration items for a Firebase user. A positive count
 * goes to AppUtils.setPreferenceAfterBenefit with a PostDialogMigrationAction. A count of zero or
 * less, or a ready migration, syncs the user at once.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Context;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.google.firebase.auth.FirebaseUser;

import callbacks.MigrationPromptListener;

class MigrationPromptCallback implements MigrationPromptListener {
    final FirebaseUser user;
    final CentralizedActivity activity;
    final Context context;
    MigrationPromptCallback(CentralizedActivity activity, Context context, FirebaseUser user) {
        this.activity = activity;
        this.context = context;
        this.user = user;
    }

    @Override
    public void onPendingCount(int count) {
        if (count > 0) {
            AppUtils.setPreferenceAfterBenefit(context, count, new PostDialogMigrationAction(MigrationPromptCallback.this));
        } else {
            activity.syncUserData(user);
        }
    }

    @Override
    public void onMigrationReady() {
        activity.syncUserData(user);
    }
}
