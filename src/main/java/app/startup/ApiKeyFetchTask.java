/*
 * Fetches API keys through FirestoreHelper, saves the recognised ones in SharedPreferences under
 * fixed pref keys, and then reports to an optional ResultCallback. doInBackground starts the
 * fetch. The anonymous MapCallback matches each key name without regard to case and applies the
 * editor. The pre- and post-execute hooks are empty, so the callback is the only completion
 * signal.
 */
package app.startup;

import android.content.SharedPreferences;

import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import callbacks.MapCallback;
import callbacks.ResultCallback;

// ======================================================
// API KEY FETCH
// ======================================================
public class ApiKeyFetchTask extends BackgroundTask {

   /**
    * May be null; every use checks it first.
    */
   private final ResultCallback callback;
   private final SharedPreferences.Editor editor;


   public ApiKeyFetchTask(SharedPreferences.Editor editor, ResultCallback callback) {
      this.editor = editor;
      this.callback = callback;
   }

   @Override
   protected void doInBackground() {

      FirestoreHelper.fetchApiKeys(new MapCallback() {
         @Override
         public void onFailure(Exception e) {
            System.out.println("Get from firebase API Key failed");
            if (callback != null) callback.onFailure(e);
         }

         @Override
         public void onSuccess(HashMap map) {

            if (map != null) {
               // The cast is unchecked, so a non-String key or value fails only when it is read
               // inside the try, which skips just that entry.
               for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) map.entrySet()) {
                  try {
                     String value = entry.getValue();
                     if (value != null) {
                        if (entry.getKey().equalsIgnoreCase("CrossAppApiKey")) {
                           editor.putString("sp_cross_app_api_key", value);
                        } else if (entry.getKey().equalsIgnoreCase("AppContributionApiKey")) {
                           editor.putString("sp_app_contribution_api_key", value);
                        } else if (entry.getKey().equalsIgnoreCase("YoutubeApiKey")) {
                           editor.putString("sp_youtube_api_key", value);
                        } else if (entry.getKey().equalsIgnoreCase("CloudMessagingKey")) {
                           editor.putString("sp_cloud_messaging_key", value);
                        }
                        // apply runs once for each non-null value, including values whose key
                        // matches none of the four names.
                        editor.apply();
                     }
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }
            }
            // Runs whether the map was null, empty or full, so success means only that the fetch
            // finished, not that any key was stored.
            if (callback != null) callback.onSuccess();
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
