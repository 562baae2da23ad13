/*
 * Prepares data while the splash screen shows. It copies user.db from assets, records version
 * changes, and extracts images and the recipe database from zip assets when the database is
 * missing, an update is flagged or an update is forced. doInBackground does the file work and sets
 * extractionDone. onPostExecute reads that flag, and for Firebase-login users it continues through
 * checkFirestoreFilter and applyHomeFilter to HomeFilterSaveTask, which ends by calling
 * startSplashFlow. All preference writes go through the single prefsEditor made in the
 * constructor.
 */
package app.startup;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.util.Log;
import android.view.View;

import cc.seltavik.com.chefchili.activity.SplashActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.FilterSelection;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.ma.cc.soups.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import callbacks.FailureCallback;
import app.recipedb.AppSession;
import app.recipedb.RecipeDatabase;

public class AppStartupTask extends BackgroundTask {
   /**
    * activity and context hold the same object: context serves the Context calls, and activity
    * serves SplashActivity state such as getDialogShown and getDbUpdateAvailable.
    */
   private final SplashActivity activity;
   private final Context context;
   private final SharedPreferences prefs;
   private final SharedPreferences.Editor prefsEditor;
   /**
    * Only the missing-database or update branch of doInBackground assigns it; copyHtmlAssets later
    * uses it as the target directory.
    */
   private String dataPath;
   private final String zipDir;
   private final boolean forceUpdate;
   /**
    * extractDatabase resets it to false and sets it true only after refreshAllData returns.
    * onPostExecute uses it to choose between restoring filters and starting the splash flow
    * directly.
    */
   private boolean extractionDone;

   public AppStartupTask(SplashActivity activity, String zipDir, boolean forceUpdate) {
      this.activity = activity;
      this.context = activity;
      this.prefs = GlobalApplication.getPreferences(context);
      this.prefsEditor = prefs.edit();
      this.zipDir = zipDir;
      this.forceUpdate = forceUpdate;
   }

   /**
    * Copies the named asset into path under the same file name. IOExceptions from open or
    * FileOutputStream are only logged. Any other exception, including the RuntimeException that
    * copyStream throws on a read or write error, deletes the output file.
    */
   private void copyAsset(String path, String fileName) {
      AssetManager assetManager = context.getAssets();
      File outFile = new File(path, fileName);
      try {
         InputStream in = assetManager.open(fileName);
         OutputStream out = new FileOutputStream(outFile);
         copyStream(in, out);
         in.close();
         out.flush();
         out.close();
      } catch (IOException e) {
         Log.e("tag", "Failed to copy asset file: " + fileName, e);
         e.printStackTrace();
      } catch (Exception e) {
         e.printStackTrace();
         outFile.delete();
      }
   }

   /**
    * Each copyAsset handles its own errors, so a failure on disclaimer.html does not stop faq.html
    * from being copied.
    */
   private void copyHtmlAssets() {
      try {
         copyAsset(dataPath, "disclaimer.html");
         copyAsset(dataPath, "faq.html");
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Copies in 1024-byte chunks until read returns -1. The finally block closes both streams
    * whether or not the copy worked, and read or write errors come back wrapped in
    * RuntimeException.
    */
   private void copyStream(InputStream in, OutputStream out) {
      byte[] buffer = new byte[1024];
      int read;
      try {
         while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
         }
      } catch (Exception e) {
         e.printStackTrace();
         throw new RuntimeException(e);
      } finally {
         try {
            in.close();
            out.close();
         } catch (IOException e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * Uses external app storage as the data root. If there is none, it shows a toast and falls back
    * to internal files. The root is saved as the db path only when it differs from the stored one.
    * In that case, a missing faq.html sets the activity's dialog-shown flag, which sends the
    * following extractDatabase call down its second branch.
    */
   private void setupExternalDir() {
      File droot = context.getExternalFilesDir(null);
      if (droot == null) {
         try {
            AppUtils.showToast(context, R.string.no_sd_card_found_error_msg);
         } catch (Exception e) {
            e.printStackTrace();
         }
         droot = new File(context.getFilesDir() + "/");
      }
      if (!GlobalApplication.getDbPath(context).equals(droot.getPath())) {
         File faqFile = new File(droot, "faq.html");
         GlobalApplication.saveDbPath(context, droot.getAbsolutePath() + "/");
         if (!faqFile.exists()) {
            activity.setDialogShown(true);
         }
      }
   }

   /**
    * The first branch runs when no dialog is shown and no update is flagged, and it acts only on a
    * forced update. The second branch clears and closes the session and replaces the old database
    * file. Both skip the unzip when sp_module_extracted is true but still call refreshAllData,
    * passing true on the forced path and false on the other.
    */
   private void extractDatabase(String zipDir, boolean forceUpdate) {
      String path;
      try {
         // The canonical form is used because unzip compares each entry's canonical path against
         // this prefix with startsWith.
         path = context.getFilesDir().getCanonicalPath() + "/";
      } catch (IOException e) {
         e.printStackTrace();
         path = context.getFilesDir() + "/";
      }
      File dbFile = new File(path, "chefchili.db");
      extractionDone = false;
      // Example: a missing database with no dialog and no update reaches this branch with
      // forceUpdate false, so nothing is extracted and extractionDone stays false.
      if (!activity.getDialogShown() && !activity.getDbUpdateAvailable()) {
         if (forceUpdate) {
            try {
               if (!prefs.getBoolean("sp_module_extracted", false)) {
                  if (dbFile.exists()) {
                     dbFile.delete();
                  }
                  unzip(zipDir + "/chefchili.zip", path);
                  // The RecipeDatabase instance and the AppSession are cleared only after a fresh
                  // unzip; without one, the existing instances are kept.
                  RecipeDatabase.clearInstance();
                  AppSession.clear();
               }
               RecipeDatabase.getInstance(context).refreshAllData(true, context.getResources().getString(R.string.base_ingredient_default_type));
               extractionDone = true;
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      } else {
         try {
            AppSession.getInstance(context).clear();
            AppSession.getInstance(context).close();
            AppSession.getInstance(context).close();
            // The order of the tests matters. With sp_module_extracted set, the file is kept.
            // Otherwise a missing file passes, and an existing one passes only if delete succeeds.
            // A failed delete shows an error toast and finishes the activity, leaving
            // extractionDone false.
            if (prefs.getBoolean("sp_module_extracted", false) || !dbFile.exists() || dbFile.delete()) {
               if (!prefs.getBoolean("sp_module_extracted", false)) {
                  unzip(zipDir + "/chefchili.zip", path);
                  RecipeDatabase.clearInstance();
                  AppSession.clear();
               }
               RecipeDatabase.getInstance(context).refreshAllData(false, context.getResources().getString(R.string.base_ingredient_default_type));
               extractionDone = true;
            } else {
               AppUtils.showToast(context, R.string.db_extraction_error_msg);
               activity.finish();
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * Extracts each file entry of the asset zip in, opened through AssetManager rather than the
    * file system, into outDir and creates parent folders. Directory entries and entries whose
    * canonical path does not start with outDir are skipped. Any exception ends the whole
    * extraction after a stack trace and leaves files already written in place.
    */
   private void unzip(String in, String outDir) {
      try {
         AssetManager assetManager = context.getResources().getAssets();
         InputStream is = assetManager.open(in);
         ZipInputStream zipIs = new ZipInputStream(is);
         ZipEntry entry = zipIs.getNextEntry();
         int size;
         int bufSize = 1024;
         byte[] buffer = new byte[bufSize];

         // read zip, start extracting its files one by one
         while (entry != null) {
            File outFile = new File(outDir, entry.getName());
            String canonicalPath = outFile.getCanonicalPath();
            // only extract file entries that stay within the out directory
            if (canonicalPath.startsWith(outDir) && !entry.isDirectory()) {
               new File(outFile.getParent()).mkdirs();
               FileOutputStream fos = null;
               try {
                  // Opening the output is tried up to three times with the same path.
                  fos = new FileOutputStream(outFile);
               } catch (final FileNotFoundException e) {
                  e.printStackTrace();
                  try {
                     outFile = new File(outDir, entry.getName());
                     fos = new FileOutputStream(outFile);
                  } catch (final FileNotFoundException e2) {
                     e2.printStackTrace();
                     try {
                        outFile = new File(outDir, entry.getName());
                        fos = new FileOutputStream(outFile);
                     } catch (final FileNotFoundException e3) {
                        e2.printStackTrace();
                     }
                  }
               }
               // read returns -1 at the end of the current entry, so the > 0 test stops this loop
               // before getNextEntry moves on.
               while ((size = zipIs.read(buffer)) > 0) {
                  fos.write(buffer, 0, size);
               }
               fos.close();
            }
            entry = zipIs.getNextEntry();
         }         // finish, so close the streams
         zipIs.closeEntry();
         zipIs.close();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * When checkLocal is true, the lists passed in are replaced by lists loaded from preferences.
    * For a signed-in, non-anonymous user they are also saved to Firestore. The lists always go on
    * to HomeFilterSaveTask. The parameters take cuisines first, while HomeFilterSaveTask and
    * saveFilterSelections take allergies first, so callers must keep this order.
    */
   private void applyHomeFilter(boolean checkLocal, ArrayList cuisines, ArrayList allergies, ArrayList courses, ArrayList diets) {
      if (checkLocal) {
         try {
            // Retrieve existing local values from preferences
            cuisines = loadFilterList("sp_home_filter_cuisine_list", "ethnicity", true, false);
            allergies = loadFilterList("sp_home_filter_allergy_list", "food_type", false, true);
            courses = loadFilterList("sp_home_filter_course_list", "course", false, false);
            diets = loadFilterList("sp_home_filter_diet_list", "type_of_diet", false, false);

            System.out.println("HomeFilter: existing local filter available: selectedAllergies:" + allergies.size() + " selectedCourses:" + courses.size() + " selectedCuisines:" + cuisines.size() + " selectedDiets:" + diets.size());
         } catch (Exception e) {
            System.out.println("HomeFilter: existing local filter: exception");
            e.printStackTrace();
         }
         // Save local preferences to firestore for logged-in users
         try {
            String uid = FirestoreHelper.getCurrentUserId();
            if (uid != null && !FirestoreHelper.isAnonymousUser())
               FirestoreHelper.saveFilterSelections(allergies, cuisines, courses, diets, null);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
      new HomeFilterSaveTask(allergies, cuisines, courses, diets).execute2();
   }

   /**
    * Reads a saved list with getSavedFilterSelections. If that throws, it retries with
    * getSavedTagSelections, sets ids on entries when isNutNDairyId is true, and saves the repaired
    * list back under spKey. If the retry also fails, an empty list is returned, so the result is
    * never null.
    */
   private ArrayList loadFilterList(String spKey, String columnName, boolean isCommaSeparated, boolean isNutNDairyId) {
      ArrayList selectedList;
      try {
         selectedList = AppUtils.getSavedFilterSelections(prefs, spKey, context, columnName, isCommaSeparated);
      } catch (Exception ex) {
         System.out.println("HomeFilter: existing local filter EXCEPTION for:" + columnName + ", checking manually:" + ex);
         try {
            selectedList = AppUtils.getSavedTagSelections(prefs, spKey, context, columnName, isCommaSeparated);
            if (isNutNDairyId) {
               FilterSelection selection;
               for (int i = 0; i < selectedList.size(); i++) {
                  selection = (FilterSelection) selectedList.get(i);
                  int selectionKind = selection.getKind();
                  // Only kind 0 entries get new ids, and names compare without regard to case:
                  // "nuts" gets id 52, as "Nuts" does.
                  if (selectionKind == 0) {
                     if (selection.getName() != null) {
                        if (selection.getName().equalsIgnoreCase("Nuts")) {
                           selection.setId(52);
                        } else if (selection.getName().equalsIgnoreCase("Dairy")) {
                           selection.setId(8);
                        } else if (selection.getName().equalsIgnoreCase("Seafood")) {
                           selection.setId(6);
                        }
                     }
                  }
               }
            }
            AppUtils.saveList(prefs, spKey, selectedList);
         } catch (Exception e) {
            System.out.println("HomeFilter: existing local filter manual EXCEPTION for:" + columnName + ":" + e);
            selectedList = emptyList();
         }
      }
      return selectedList;
   }

   /**
    * Restores filters if a home filter was applied before, or an update is pending; otherwise the
    * splash flow is started directly.
    */
   private void checkFirestoreFilter() {
      if (prefs.getBoolean("sp_home_filter_applied", false)) {
         boolean appPathUsed = prefs.getBoolean("sp_home_filter_app_path_used", false);
         System.out.println("HomeFilter: filter found on firestore, App path used:" + appPathUsed);
         // Anonymous users never reach Firestore here; the app-path flag is set before the filter
         // is restored from local prefs.
         if (FirestoreHelper.isAnonymousUser()) {
            System.out.println("HomeFilter: Guest user checking from local pref");
            prefsEditor.putBoolean("sp_home_filter_app_path_used", true).apply();
            applyHomeFilter(true, emptyList(), emptyList(), emptyList(), emptyList());
         } else {
            // The first argument stays true until sp_home_filter_app_path_used is set, which
            // happens on success below or on the anonymous path.
            FirestoreHelper.fetchFeedbackSnapshot(!appPathUsed, new FailureCallback() {
               @Override
               public void onFailure(Exception e) {
                  System.out.println("HomeFilter: No filter found on firestore FAIL, checking from local pref");
                  applyHomeFilter(true, emptyList(), emptyList(), emptyList(), emptyList());
               }

               @Override
               public void onSuccess(com.google.firebase.firestore.DocumentSnapshot snapshot) {
                  prefsEditor.putBoolean("sp_home_filter_app_path_used", true).apply();
                  ArrayList selectedAllergies = AppUtils.getFilterSelectionsFromDocument(context, snapshot, "filter_allergy", "food_type", false);
                  ArrayList selectedCuisines = AppUtils.getFilterSelectionsFromDocument(context, snapshot, "filter_cuisine", "ethnicity", true);
                  ArrayList selectedCourses = AppUtils.getFilterSelectionsFromDocument(context, snapshot, "filter_course", "course", false);
                  ArrayList selectedDiets = AppUtils.getFilterSelectionsFromDocument(context, snapshot, "filter_diet", "type_of_diet", false);
                  boolean checkLocal;
                  // No saved filter Found, check local pref
                  if (selectedAllergies.isEmpty() && selectedCourses.isEmpty() && selectedCuisines.isEmpty() && selectedDiets.isEmpty()) {
                     System.out.println("HomeFilter: No filter found on firestore, checking from local pref");
                     checkLocal = true;
                  } else {
                     // Filter found on firestore, ignore local pref
                     System.out.println("HomeFilter: filter found on firestore, not checking from local pref");
                     checkLocal = false;
                  }
                  applyHomeFilter(checkLocal, selectedCuisines, selectedAllergies, selectedCourses, selectedDiets);
               }
            });
         }
      } else if (activity.getDbUpdateAvailable()) {
         System.out.println("HomeFilter: On Update No filter found, checking from local pref");
         applyHomeFilter(true, emptyList(), emptyList(), emptyList(), emptyList());
      } else {
         saveFeatureFlags();
         activity.startSplashFlow();
      }
   }

   /**
    * Returns a new raw ArrayList on each call, so the four lists given to applyHomeFilter are
    * separate objects.
    */
   private ArrayList emptyList() {
      return new ArrayList();
   }

   private void saveFeatureFlags() {
      // Calls getInstance once for each of the five category checks and applies all the flags in
      // one batch. The category names differ from the pref keys, so readers must use the keys as
      // written here.
      prefsEditor.putBoolean("show_course", RecipeDatabase.getInstance(context).isCategoryActive("course")).putBoolean("show_food_type", RecipeDatabase.getInstance(context).isCategoryActive("food_type")).putBoolean("show_cooking_type", RecipeDatabase.getInstance(context).isCategoryActive("action")).putBoolean("show_appliance", RecipeDatabase.getInstance(context).isCategoryActive("appliance")).putBoolean("show_tase_buds", RecipeDatabase.getInstance(context).isCategoryActive("taste_bud")).apply();
   }

   @Override
   protected void doInBackground() {
      {
         // user.db is copied only when it is absent, so an existing user database is not
         // overwritten here.
         File userDbPath = new File(context.getFilesDir() + "/", "user.db");
         if (!userDbPath.exists()) {
            try {
               File userDB;
               // Tried up to three times until the file exists; copyAsset swallows its own errors,
               // so a missing user.db asset ends the tries without the file.
               int attempts = 0;
               do {
                  copyAsset(context.getFilesDir() + "/", "user.db");
                  userDB = new File(context.getFilesDir() + "/user.db");
               } while (!userDB.exists() && ++attempts < 3);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }
      String path = context.getFilesDir() + "/";
      File dbFile = new File(path, "chefchili.db");
      // A version code above the stored one (default 1) marks an app update. The what's-new flag
      // is set only if chefchili.db already existed, so a fresh install does not show it. Example:
      // stored 1, current 5, database present → show_whats_new_dialog true, currentAppVersion 5.
      if (activity.getAppVersionCode() > prefs.getInt("currentAppVersion", 1)) {
         if (dbFile.exists())
            prefsEditor.putBoolean("show_whats_new_dialog", true);
         prefsEditor.putInt("currentAppVersion", activity.getAppVersionCode());
         prefsEditor.apply();
      }
      // A missing database or a flagged update resets refresh state, then setupExternalDir runs.
      // It must run before dataPath is read, because it may save a new db path. Then images.zip
      // and the database are extracted, with forceUpdate false.
      if (!dbFile.exists() || activity.getDbUpdateAvailable()) {
         GlobalApplication.resetRefreshFlags();
         prefsEditor.putLong("sp_cross_app_last_check_time", 0).putBoolean("sp_is_type_of_diet_pref_sync", false).apply();
         AppUtils.resetAllergyValuesIfNeeded(prefs);
         setupExternalDir();
         dataPath = GlobalApplication.getDbPath(context);
         System.out.println("db update available, extracting...");
         unzip("images.zip", GlobalApplication.getImagesPath(context));
         extractDatabase(zipDir, false);
      } else if (forceUpdate) {
         GlobalApplication.resetRefreshFlags();
         prefsEditor.putLong("sp_cross_app_last_check_time", 0).putBoolean("sp_is_type_of_diet_pref_sync", false).putLong("sp_recipe_video_last_check_time_log", 0).putLong("sp_yoga_last_check_time_log", 0).apply();
         extractDatabase(zipDir, forceUpdate);
      }
   }

   @Override
   protected void onPreExecute() {
      activity.binding.progressView.setVisibility(View.VISIBLE);
      // Set true before the work starts; nothing in this class sets it back.
      prefsEditor.putBoolean("extraction_status", true).apply();
   }

   @Override
   protected void onPostExecute() {
      // Without a completed extraction or a Firebase login the splash flow starts at once;
      // otherwise it starts after HomeFilterSaveTask finishes, or at once when no filter is restored.
      if (extractionDone && prefs.getBoolean("is_firebase_login", false)) {
         try {
            // Account info is saved before filters are restored; each step has its own try, so a
            // throw in one still lets the other run.
            String uid = FirestoreHelper.getCurrentUserId();
            FirestoreHelper.saveUserAccountInfo(uid);
         } catch (Exception ex) {
            ex.printStackTrace();
         }
         try {
            checkFirestoreFilter();
         } catch (Exception ex) {
            ex.printStackTrace();
         }
      } else {
         saveFeatureFlags();
         activity.startSplashFlow();
      }
   }

   /**
    * Applies the four filter lists to RecipeDatabase. Its onPostExecute then saves feature flags,
    * copies the HTML assets and starts the splash flow. Every applyHomeFilter call ends by running
    * this task.
    */
   private class HomeFilterSaveTask extends BackgroundTask {
      private final ArrayList allergies;
      private final ArrayList courses;
      private final ArrayList cuisines;
      private final ArrayList diets;

      /**
       * The constructor takes allergies, cuisines, courses, diets, while applySelections takes
       * cuisines, allergies, diets, courses; the named fields keep each list matched.
       */
      public HomeFilterSaveTask(ArrayList allergies, ArrayList cuisines, ArrayList courses, ArrayList diets) {
         this.allergies = allergies;
         this.courses = courses;
         this.cuisines = cuisines;
         this.diets = diets;
      }

      @Override
      protected void doInBackground() {
         System.out.println("HomeFilter: SP_HOME_FILTER_APPLIED already, updating DB");
         RecipeDatabase.getInstance(context).applySelections(cuisines, allergies, diets, courses);
         GlobalApplication.resetKetoAndLoginCache();
         // Keto counts are rebuilt only for logged-in users, after the cache reset above.
         if (GlobalApplication.isLoggedIn(context)) {
            RecipeDatabase.getInstance(context).updateKetoCounts();
            System.out.println("Keto phase count updated in category tables on language change");
         }
      }

      @Override
      protected void onPreExecute() {

      }

      @Override
      protected void onPostExecute() {
         saveFeatureFlags();
         try {
            copyHtmlAssets();
         } catch (Exception e) {
            e.printStackTrace();
         }
         activity.startSplashFlow();
      }
   }
}
