/*
 * Gets an ordered list of recipe ids for either the trending or the popular list, keyed by
 * recipe_view_time, and passes them as Integers to an optional IntListCallback.
 * FirestoreHelper.fetchRecipesOrdered returns the ids through onSuccess or reports through
 * onStatusChecked whether the list exists. When it does not exist, every local recipe id from
 * RecipeDatabase goes to a TrendingLoader, and its RankedItem results are turned into ids. Loader
 * failures are only logged, so the caller's callback never hears of them.
 */
package app.startup;

import android.content.Context;

import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import java.util.ArrayList;

import app.callback.IntListCallback;
import callbacks.ListCallback;
import app.data.model.RankedItem;
import app.recipedb.RecipeDatabase;

// ======================================================
// TRENDING/POPULAR SYNC
// ======================================================
public class TrendingListSyncTask extends BackgroundTask {

   private final IntListCallback callback;
   private final Context context;
   /**
    * Chooses trending or popular for the Firestore query, for the TrendingLoader and for the log
    * text.
    */
   private final boolean trending;
   /**
    * Fixed at 26 in the constructor and passed to fetchRecipesOrdered; no caller can change it.
    */
   private final int limit;

   public TrendingListSyncTask(Context context, boolean trending, IntListCallback callback) {

      this.callback = callback;
      this.context = context;
      this.trending = trending;
      this.limit = 26;
   }

   @Override
   protected void doInBackground() {

      try {
         FirestoreHelper.fetchRecipesOrdered(trending, "recipe_view_time",
                 limit, new IntListCallback() {
                    @Override
                    public void onFailure(Exception e) {
                       if (callback != null) callback.onFailure(e);
                    }

                    @Override
                    public void onSuccess(ArrayList items) {

                       if (callback != null) {
                          // Copies the raw items into a typed list, casting each one to Integer.
                          ArrayList<Integer> list = new ArrayList<>();
                          for (int i = 0; i < items.size(); i++)
                             list.add((Integer) items.get(i));
                          callback.onSuccess(list);
                       }
                    }

                    @Override
                    public void onStatusChecked(boolean exists) {
                       // Only a false status starts a rebuild; a true status does nothing in this
                       // method.
                       if (!exists) {
                          System.out.println((trending ? "Trending" : "Popular") + " list not updated, sync start");
                          ArrayList recipeIdList = RecipeDatabase.getInstance(context).getAllRecipeIds();
                          TrendingLoader frlst = new TrendingLoader(recipeIdList, "recipe_view_time", trending, new ListCallback() {
                             @Override
                             public void onFailure(Exception e) {
                                System.out.println((trending ? "Trending" : "Popular") + " list sync fail");
                             }

                             @Override
                             public void onSuccess(ArrayList items) {
                                System.out.println((trending ? "Trending" : "Popular") + " list sync complete");
                                if (callback != null) {
                                   ArrayList<Integer> list = new ArrayList<>();
                                   for (int i = 0; i < items.size(); i++)
                                      list.add(((RankedItem) items.get(i)).getId());
                                   callback.onSuccess(list);
                                }
                             }
                          });
                          frlst.execute2();
                       }
                    }
                 }
         );
      } catch (Exception e) {
         // Catches only exceptions that escape the fetchRecipesOrdered call itself.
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
