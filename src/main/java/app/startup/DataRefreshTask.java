/*
 * Runs two FirestoreHelper calls in turn: syncReviewHistory with the given callback, then
 * loadUserData with no callback. Each call has its own try, so an exception from the first does
 * not stop the second.
 */
package app.startup;

import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import app.callbacks.ActionCallback2;

public class DataRefreshTask extends BackgroundTask {

   private final ActionCallback2 callback;

   public DataRefreshTask(ActionCallback2 callback) {

      this.callback = callback;
   }

   @Override
   protected void doInBackground() {
      try {
         FirestoreHelper.syncReviewHistory(callback);
      } catch (Exception e) {
         e.printStackTrace();
      }
      try {
         FirestoreHelper.loadUserData(null);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   protected void onPreExecute() {

   }

   @Override
   protected void onPostExecute() {

   }
}
