/*
 * Passes the ActionCallback2 to FirestoreHelper.fetchCurrentUserData when run; results arrive only
 * through that callback, because the pre- and post-execute hooks are empty.
 */
package app.startup;

import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import app.callbacks.ActionCallback2;

public class ConfigSyncTask extends BackgroundTask {

   private final ActionCallback2 callback;

   public ConfigSyncTask(ActionCallback2 callback) {
      this.callback = callback;
   }

   @Override
   protected void doInBackground() {
      FirestoreHelper.fetchCurrentUserData(callback);
   }

   @Override
   protected void onPreExecute() {

   }

   @Override
   protected void onPostExecute() {

   }
}
