/*
 * Syncs the festival list with Firestore at most once per calendar year and records the synced
 * year in sp_festival_sync_year. The ResultCallback must not be null, because it is used without a
 * check. doInBackground reports success at once when the stored year matches the current one, and
 * reports failure with a null exception when offline. Otherwise it sends the locally loaded
 * festivals to FirestoreHelper.loadFestivalList.
 */
package app.startup;

import android.content.Context;
import android.content.SharedPreferences;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import java.util.ArrayList;
import java.util.Calendar;

import callbacks.ResultCallback;
import app.recipedb.RecipeDatabase;

// ======================================================
// FESTIVAL SYNC
// ======================================================
public class FestivalSyncTask extends BackgroundTask {

   private final ResultCallback callback;
   private final Context context;
   private final SharedPreferences prefs;

   public FestivalSyncTask(Context context, ResultCallback callback) {
      this.context = context;
      this.prefs = GlobalApplication.getPreferences(context);
      this.callback = callback;
   }

   @Override
   protected void doInBackground() {

      String currentYear = Calendar.getInstance().get(Calendar.YEAR) + "";
      String lastSyncYear = prefs.getString("sp_festival_sync_year", "");

      // Example: a stored year equal to the current year returns success with no network use; an
      // empty stored value never counts as a match.
      if (!lastSyncYear.equalsIgnoreCase("") &&
              currentYear.equalsIgnoreCase(lastSyncYear)) {
         callback.onSuccess();
         return;
      }

      if (!AppUtils.isNetworkAvailable(context)) {
         System.out.println("Festival sync fail, no internet");
         // onFailure gets null here, so callback code must not assume the exception is non-null.
         callback.onFailure(null);
         return;
      }

      ArrayList festivals = RecipeDatabase.getInstance(context).loadFestivals();
      // The year is cleared before the fetch and written again only on success, so a failed sync
      // is retried on the next run.
      prefs.edit().putString("sp_festival_sync_year", "").apply();
      System.out.println("Festival sync start");

      FirestoreHelper.loadFestivalList(festivals, new ResultCallback() {
         @Override
         public void onFailure(Exception e) {
            callback.onFailure(e);
         }

         @Override
         public void onSuccess() {
            System.out.println("Festival sync complete");
            prefs.edit().putString("sp_festival_sync_year", currentYear).apply();
            callback.onSuccess();
         }
      });
   }

   @Override
   protected void onPreExecute() {

   }

   @Override
   protected void onPostExecute() {

   }
}
