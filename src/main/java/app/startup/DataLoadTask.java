/*
 * Extracts a content archive into the app's files directory, switches the saved language when
 * extraction succeeds, and then re-applies the saved home filters before reporting the result.
 * doInBackground sets the old database aside, makes sure user.db exists and unzips the archive,
 * which sets the extracted flag. It then stores the language and resets the database singletons.
 * onPostExecute gathers filter lists from preferences for anonymous users or from a Firestore
 * document otherwise, and hands them to FilterResultTask. That task applies them, refreshes keto
 * counts for logged-in users and finally reports the extracted flag to the callback or to the
 * calling Activity.
 */
package app.startup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.AppUtils;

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

import app.recipedb.AppSession;
import app.recipedb.RecipeDatabase;

import callbacks.ExtractionCallback;
import callbacks.FailureCallback;

/**
 * Background task that extracts a content module archive into internal storage
 * and re-applies the saved home filters afterwards.
 */

public class DataLoadTask extends BackgroundTask {

    /**
     * When no callback is given, this must be an Activity, because the result is delivered by
     * casting it and finishing it.
     */
    private final Context context;
    /**
     * The archive stream is consumed by unzip, and closing the ZipInputStream there also closes
     * this stream.
     */
    private final InputStream dataStream;
    private final ExtractionCallback callback;
    private final SharedPreferences.Editor editor;
    private final Bundle args;
    private SharedPreferences prefs;
    /**
     * This flag is written by doInBackground and read by FilterResultTask when it reports the
     * outcome.
     */
    private boolean extracted;

    public DataLoadTask(Context context, InputStream dataStream, Bundle args,
                        ExtractionCallback callback) {
        this.context = context;
        this.dataStream = dataStream;
        this.editor = GlobalApplication.getPreferences(context).edit();
        this.args = args;
        this.callback = callback;
        prefs = GlobalApplication.getPreferences(context);
    }

    /**
     * Copies an asset file from the apk into the given directory.
     */
    private void copyAsset(String destinationPath, String dbName) {
        AssetManager assetManager = context.getAssets();
        try {
            InputStream in;
            in = assetManager.open(dbName);
            // Destination file in the target directory
            File outFile = new File(destinationPath, dbName);
            //Open the destination file as the output stream
            OutputStream out = new FileOutputStream(outFile);
            //Transfer bytes from the input file to the output file
            copyStream(in, out);
            //Close the streams
            in.close();
            out.flush();
            out.close();

        } catch (IOException e) {
            Log.e("tag", "Failed to copy asset file: " + dbName, e);
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies in 1 KB chunks until read returns -1. A read or write error stops the copy and can
     * leave partial output. Both streams are closed in finally, so callers must not reuse them.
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
     * @param inputStream   - InputStream of the zip archive
     * @param destDirectory - Path to extract file
     * @return - true if extraction is successful, false otherwise
     */
    private boolean unzip(InputStream inputStream, String destDirectory) {
        boolean result = false;
        try {
            ZipInputStream zipInputStream = new ZipInputStream(inputStream);
            ZipEntry zipEntry = zipInputStream.getNextEntry();
            final int BUFFER_SIZE = 1024;
            byte[] buffer = new byte[BUFFER_SIZE];
            FileOutputStream fileOutputStream = null;
            String canonicalPath;
            while (zipEntry != null) {
                File file = new File(destDirectory, zipEntry.getName());
                canonicalPath = file.getCanonicalPath();
                // Entries that would end up outside the target directory are skipped
                if (canonicalPath.startsWith(destDirectory) && !zipEntry.isDirectory()) {
                    new File(file.getParent()).mkdirs();

                    // Opening the output file is tried up to three times
                    try {
                        fileOutputStream = new FileOutputStream(file);
                    } catch (FileNotFoundException ex) {
                        ex.printStackTrace();

                        file = new File(destDirectory, zipEntry.getName());
                        try {
                            fileOutputStream = new FileOutputStream(file);
                        } catch (FileNotFoundException ex1) {
                            ex1.printStackTrace();

                            file = new File(destDirectory, zipEntry.getName());
                            try {
                                fileOutputStream = new FileOutputStream(file);
                            } catch (FileNotFoundException e) {
                                ex1.printStackTrace();
                                fileOutputStream = null;
                            }
                        }
                    }

                    int n;
                    // read returns only the current entry's bytes and returns -1 at the entry's
                    // end, so each file receives exactly its own data.
                    while ((n = zipInputStream.read(buffer)) > 0) {
                        fileOutputStream.write(buffer, 0, n);
                    }
                    fileOutputStream.close();
                }
                zipEntry = zipInputStream.getNextEntry();
            }
            zipInputStream.closeEntry();
            zipInputStream.close();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Tries the filter reader, falls back to the tag reader on any exception, and returns an empty
     * list if both throw, so it never throws itself.
     */
    private ArrayList loadFilterList(String selKey, String saveKey, boolean isLang) {
        ArrayList selList;
        try {
            selList = AppUtils.getSavedFilterSelections(prefs, selKey, context, saveKey, isLang);
        } catch (Exception e) {
            try {
                selList = AppUtils.getSavedTagSelections(prefs, selKey, context, saveKey, isLang);
            } catch (Exception ex) {
                selList = emptyList();
            }
        }
        return selList;
    }

    private ArrayList emptyList() {
        return new ArrayList<>();
    }

    /**
     * Sets the old chefchili.db aside, makes sure user.db exists, extracts the module archive and,
     * on success, drops the old database and stores the selected language; on failure the old
     * database is put back.
     */
    @Override
    protected void doInBackground() {
        String destPath;
        try {
            // The canonical form is needed so that the prefix check in unzip compares like with
            // like. The fallback uses the plain files-dir path.
            destPath = context.getFilesDir().getCanonicalPath() + "/";
        } catch (IOException e) {
            e.printStackTrace();
            destPath = context.getFilesDir() + "/";
        }

        // The previous content database is moved aside before extraction so a fresh copy from the
        // archive replaces it; it is removed only once the extraction succeeds.
        File srcFile = new File(destPath, "chefchili.db");
        // The old database is kept under a side name, deleted once extraction succeeds and renamed
        // back if it fails, so a failed archive leaves the previous content in place.
        File previousDb = new File(destPath, "chefchili.db.previous");
        if (srcFile.exists()) {
            srcFile.renameTo(previousDb);
        }

        File userDB = new File(context.getFilesDir() + "/", "user.db");
        // user.db is copied from the assets only when it is missing, so an existing copy is never
        // overwritten.
        if (!userDB.exists()) {
            try {
                // The copy is tried up to three times until the file exists.
                int attempts = 0;
                do {
                    // This explicitly copy the db from assets when there is no user.db on internal memory
                    copyAsset(context.getFilesDir() + "/", "user.db");
                } while (!new File(context.getFilesDir() + "/user.db").exists() && ++attempts < 3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        extracted = unzip(dataStream, destPath);
        if (extracted) {
            previousDb.delete();
        } else if (previousDb.exists()) {
            previousDb.renameTo(srcFile);
        }

        if (extracted) {
            // The language values come from args. Bundle.getString returns null for a missing key,
            // so a missing key stores null. The added-to-firebase flag is reset so the new
            // language is reported again.
            editor.putString("sp_selected_app_language", args.getString("sp_selected_app_language"))
                    .putString("sp_selected_app_language_path_part", args.getString("sp_selected_app_language_path_part"))
                    .putString("sp_selected_app_language_locale", args.getString("sp_selected_app_language_locale"))
                    .putBoolean("is_user_language_added_to_firebase", false)
                    .apply();

            // The locale is applied before the database is refreshed, so the default base
            // ingredient type is resolved in the new language.
            AppUtils.applySavedLocale(context);

            // Dropping the cached database instance and session makes the next getInstance open
            // the freshly extracted files.
            RecipeDatabase.clearInstance();
            AppSession.clear();

            // getBoolean defaults to false, so the refresh runs unless the caller explicitly marks
            // the launch as coming from the splash screen.
            if (!args.getBoolean("is_from_splash")) {
                RecipeDatabase.getInstance(context).refreshAllData(true,
                        context.getResources().getString(R.string.base_ingredient_default_type));
            }
        }
    }

    /**
     * Loads the saved home filter selections, from shared preferences or Firestore.
     * These filters are passed to the FilterResultTask class.
     */
    @Override
    protected void onPostExecute() {
        // In every branch a FilterResultTask is started, with empty lists when filters are off or
        // the Firestore read fails, so completion is always reported.
        if (prefs.getBoolean("sp_home_filter_applied", false)) {
            if (FirestoreHelper.isAnonymousUser()) {
                ArrayList cuisineFilters = emptyList();
                ArrayList courseFilters = emptyList();
                ArrayList allergyFilters = emptyList();
                ArrayList dietFilters = emptyList();
                try {
                    // Only the cuisine list passes true as the isLang argument; the other three
                    // pass false.
                    cuisineFilters = loadFilterList("sp_home_filter_cuisine_list", "ethnicity", true);
                    allergyFilters = loadFilterList("sp_home_filter_allergy_list", "food_type", false);
                    courseFilters = loadFilterList("sp_home_filter_course_list", "course", false);
                    dietFilters = loadFilterList("sp_home_filter_diet_list", "type_of_diet", false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                new FilterResultTask(allergyFilters, cuisineFilters, courseFilters, dietFilters).execute2();
            } else {
                FirestoreHelper.fetchFeedbackSnapshot(false, new FailureCallback() {
                    @Override
                    public void onFailure(Exception ex) {
                        // On failure, empty lists still drive the follow-up task so that the
                        // caller is notified.
                        new FilterResultTask(emptyList(), emptyList(), emptyList(), emptyList()).execute2();
                    }

                    @Override
                    public void onSuccess(com.google.firebase.firestore.DocumentSnapshot feedbackSnapshot) {
                        ArrayList allergyFilters = emptyList();
                        ArrayList cuisineFilters = emptyList();
                        ArrayList courseFilters = emptyList();
                        ArrayList dietFilters = emptyList();
                        // One failing field keeps the lists already read and leaves the rest
                        // empty.
                        try {
                            allergyFilters = AppUtils.getFilterSelectionsFromDocument(context, feedbackSnapshot,
                                    "filter_allergy", "food_type", false);
                            cuisineFilters = AppUtils.getFilterSelectionsFromDocument(context, feedbackSnapshot,
                                    "filter_cuisine", "ethnicity", true);
                            courseFilters = AppUtils.getFilterSelectionsFromDocument(context, feedbackSnapshot,
                                    "filter_course", "course", false);
                            dietFilters = AppUtils.getFilterSelectionsFromDocument(context, feedbackSnapshot,
                                    "filter_diet", "type_of_diet", false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        new FilterResultTask(allergyFilters, cuisineFilters, courseFilters, dietFilters).execute2();

                    }
                });
            }
        } else {
            new FilterResultTask(emptyList(), emptyList(), emptyList(), emptyList()).execute2();
        }
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onCancelled() {
        // A cancelled task reports through onFinished instead of onExtracted. Without a callback
        // nothing is delivered and the Activity is not finished.
        if (callback != null) {
            callback.onFinished();
        }
    }

    /**
     * The constructor takes allergies, cuisines, courses, diets, but applySelections expects
     * cuisines, allergies, diets, courses, so the arguments are reordered at that call.
     */
    private class FilterResultTask extends BackgroundTask {
        private final ArrayList allergies;
        private final ArrayList cuisines;
        private final ArrayList courses;
        private final ArrayList diets;

        public FilterResultTask(ArrayList allergies, ArrayList cuisines, ArrayList courses, ArrayList diets) {
            this.allergies = allergies;
            this.courses = courses;
            this.cuisines = cuisines;
            this.diets = diets;
        }

        /**
         * Saves passed filters in database.
         */
        @Override
        protected void doInBackground() {
            // The applied flag is read again here, and the lists are written to the database only
            // while it is still set.
            if (prefs.getBoolean("sp_home_filter_applied", false)) {
                RecipeDatabase.getInstance(context).applySelections(cuisines, allergies, diets, courses);
            }

            // The cache is reset first so that isLoggedIn does not answer from state cached before
            // the language change.
            GlobalApplication.resetKetoAndLoginCache();
            if (GlobalApplication.isLoggedIn(context)) {
                // Update keto phases recipe count in category tables on language change.
                RecipeDatabase.getInstance(context).updateKetoCounts();
                System.out.println("Keto phase count updated in category tables on language change");
            }
        }

        /**
         * If a callback is set, it is called to notify that the extraction is completed. Otherwise,
         * the calling activity is finished, and a {@link android.app.Activity#RESULT_OK}
         * result code is returned to it.
         */
        @Override
        protected void onPostExecute() {
            if (callback == null) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("bk_is_module_extracted", extracted);
                // The cast is the precondition noted on the context field: without a callback, the
                // context must be the Activity that started this work.
                Activity activity = (Activity) context;
                activity.setResult(Activity.RESULT_OK, resultIntent);
                activity.finish();
            } else {
                // The callback receives the same flag that would otherwise go into the result
                // intent.
                callback.onExtracted(extracted);
            }
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onCancelled() {

        }
    }
}
