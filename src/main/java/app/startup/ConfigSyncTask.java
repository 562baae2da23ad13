package app.startup;

import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import app.callback.SyncCallback;

public class ConfigSyncTask extends BackgroundTask {

   private final SyncCallback callback;

   public ConfigSyncTask(SyncCallback callback) {
      this.callback = callback;
   }

   @Override
   protected void doInBackground() {
      // The callback is passed through, so results arrive from FirestoreHelper rather than from
      // this task's onPostExecute.
      FirestoreHelper.fetchCurrentUserData(callback);
   }

   @Override
   protected void onPreExecute() {

   }

   @Override
   protected void onPostExecute() {

   }
}
