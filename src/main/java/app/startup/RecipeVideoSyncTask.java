/*
 * Pulls preparation-video snapshots from Firestore at most once every seven days and stores them
 * locally. When a sync is due, the check time is stamped before the fetch. On success, a nested
 * BackgroundTask saves each snapshot with RecipeDatabase.saveVideo and passes its count and name
 * to renameTag on the primary repository. The optional CountCallback then gets the number of
 * snapshots. When no sync is due, it gets 0 at once.
 */
package app.startup;

import android.content.Context;
import android.content.SharedPreferences;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import java.util.ArrayList;

import callbacks.CountCallback;
import app.callback.RecipeListCallback;
import app.data.dao.RecipeDao;
import app.data.model.Snapshot;
import app.recipedb.RecipeDatabase;

// ======================================================
// RECIPE VIDEO SYNC
// ======================================================
public class RecipeVideoSyncTask extends BackgroundTask {

   private final CountCallback callback;
   private final Context context;

   public RecipeVideoSyncTask(Context context, CountCallback callback) {
      this.callback = callback;
      this.context = context;
   }

   @Override
   protected void doInBackground() {

      SharedPreferences prefs = GlobalApplication.getPreferences(context);

      // sync at most once a week (604800000 ms)
      boolean needSync = (prefs.getLong("sp_recipe_video_last_check_time_log", 0) == 0 ||
              System.currentTimeMillis() - prefs.getLong("sp_recipe_video_last_check_time_log", 0) > 604800000L);

      // Example: a stored time of 0 always syncs; 700000000 ms since the last check syncs, since
      // it is above 604800000; 100000000 ms skips.
      if (needSync) {

         // Stamped before the fetch, so a failed fetch still waits a full week before the next
         // attempt.
         prefs.edit().putLong("sp_recipe_video_last_check_time_log",
                 System.currentTimeMillis()).apply();

         RecipeDao primaryRecipeDao = GlobalApplication.getPrimaryRepository();

         FirestoreHelper.fetchPreparationVideos(new RecipeListCallback() {
            @Override
            public void onFailure(Exception e) {
               if (callback != null) callback.onFailure(e);
            }

            @Override
            public void onSuccess(ArrayList snapshots) {

               // The saves run in a separate BackgroundTask started from the fetch callback, and
               // the count is reported from that task's onPostExecute hook.
               BackgroundTask task = new BackgroundTask() {
                  @Override
                  protected void doInBackground() {

                     for (Snapshot snap : (ArrayList<Snapshot>) snapshots) {
                        RecipeDatabase.getInstance(context).saveVideo(snap);
                        // Each snapshot's count and name are passed to renameTag in the
                        // primary repository.
                        primaryRecipeDao.renameTag(snap.getCount(), snap.getName());
                     }
                  }

                  @Override
                  protected void onPostExecute() {
                     if (callback != null) callback.onSuccess(snapshots.size());
                  }

                  @Override
                  protected void onPreExecute() {

                  }
               };
               task.execute2();
            }
         });

      } else {
         System.out.println("Preparation Video updated with firebase");
         // A skipped sync reports 0, the same count as a fetch that returns no snapshots.
         if (callback != null) callback.onSuccess(0);
      }
   }

   @Override
   protected void onPreExecute() {

   }

   @Override
   protected void onPostExecute() {

   }
}
