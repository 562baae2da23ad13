package app.startup;

import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import app.callback.SyncCallback;

// ======================================================
// REVIEW SYNC
// ======================================================
public class ReviewSyncTask extends BackgroundTask {

   private final SyncCallback callback;

   public ReviewSyncTask(SyncCallback callback) {

      this.callback = callback;

      // This logs when the task is constructed, which may be before it executes.
      System.out.println("Review sync started");
   }

   @Override
   protected void doInBackground() {
      // The callback receives the result of syncUserProfile.
      FirestoreHelper.syncUserProfile(callback);
   }

   @Override
   protected void onPreExecute() {

   }

   @Override
   protected void onPostExecute() {

   }
}
