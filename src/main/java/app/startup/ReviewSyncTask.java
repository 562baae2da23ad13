/*
 * Hands the ActionCallback2 to FirestoreHelper.syncUserProfile when run; the start message prints
 * at construction, not when the work begins, and results come only through the callback.
 */
package app.startup;

import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import app.callbacks.ActionCallback2;

// ======================================================
// REVIEW SYNC
// ======================================================
public class ReviewSyncTask extends BackgroundTask {

   private final ActionCallback2 callback;

   public ReviewSyncTask(ActionCallback2 callback) {

      this.callback = callback;

      System.out.println("Review sync started");
   }

   @Override
   protected void doInBackground() {
      FirestoreHelper.syncUserProfile(callback);
   }

   @Override
   protected void onPreExecute() {

   }

   @Override
   protected void onPostExecute() {

   }
}
