/*
 * Bridges the dialog from MigrationPromptCallback back to a data sync: when no benefit applies, it
 * syncs the user that callback holds.
 */
package cc.seltavik.com.chefchili.activity;

import callbacks.ActionCallback;

class PostDialogMigrationAction implements ActionCallback {
    final MigrationPromptCallback migrationPromptCallback;
    PostDialogMigrationAction(MigrationPromptCallback migrationPromptCallback) { this.migrationPromptCallback = migrationPromptCallback; }
    @Override
    public void onNoBenefit() {
        migrationPromptCallback.activity.syncUserData(migrationPromptCallback.user);
    }
}
