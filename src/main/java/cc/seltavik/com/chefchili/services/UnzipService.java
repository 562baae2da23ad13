/*
 * Runs as a queued background job that extracts a downloaded zip archive into the app's images
 * folder, records progress in shared preferences and then chooses the next step. onHandleWork sets
 * the unzipping flag and starts UnzipTask. Its doInBackground picks either the recipe data archive
 * named by the "url" preference or the image pack numbered by "packageNumber", and passes it to
 * extractZip. After a successful extraction, onPackageUnzipped raises the unzip count, deletes the
 * archive, and then re-enqueues this service, starts the next pack download or marks all packs
 * done. onPostExecute then clears the flag and may start a download taken from the image download
 * buffer.
 */
package cc.seltavik.com.chefchili.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.app.JobIntentService;

import cc.seltavik.com.chefchili.activity.RecipeDetailActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FileDownloader;

import com.ma.cc.soups.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.startup.BackgroundTask;
import app.data.model.Tile;

public class UnzipService extends JobIntentService {

    /**
     * Set to this service in onHandleWork before UnzipTask starts; the task uses it for paths,
     * notifications and downloads.
     */
    private Context appContext;
    /**
     * Loaded in onHandleWork and reloaded in onPackageUnzipped; every phase of UnzipTask reads it,
     * so it must be set before the task runs.
     */
    private SharedPreferences prefs;


    /**
     * Increases the unzip count, deletes the zip file and then unzips the next
     * downloaded package or downloads the next one.
     */
    private void onPackageUnzipped(final Context context, File zipFile) {
        // Reloads the preferences so the counters below are read fresh.
        prefs = GlobalApplication.getPreferences(this);
        SharedPreferences.Editor spEditor = prefs.edit();
        System.out.println("Package Installed=" + prefs.getInt("ImagePackagesUnzipCount", 0));
        int installedPackages = prefs.getInt("ImagePackagesUnzipCount", 0);
        // Pre-increment stores one more than was read, e.g. 3 installed becomes 4.
        spEditor.putInt("ImagePackagesUnzipCount", ++installedPackages);
        spEditor.apply();

        // The stored name may contain "%20" where the file on disk has a space, e.g. "set%205.zip"
        // falls back to "set 5.zip"; extractZip applies the same fallback.
        if (!zipFile.exists()) {
            zipFile = new File(zipFile.getAbsolutePath().replace("%20", " "));
        }

        try {
            if (zipFile.exists()) {
                zipFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("deleted successfully");
        }

        // Unzip next downloaded package, if any
        if (prefs.getInt("ImagePackagesUnzipCount", 0) < prefs.getInt("ImagePackagesDownloadedCount", 0)) {
            System.out.println("after unzip & next pack called");
            // Example: an unzip count of 4 against 6 downloads means archives are still waiting,
            // so the service is queued again with an empty intent and the new run picks its file
            // from the "url" and "packageNumber" preferences.
            JobIntentService.enqueueWork(context, UnzipService.class, 1004, new Intent());
        } else if ((!prefs.getBoolean("autoDownloadOverWifi", false) || (prefs.getBoolean("autoDownloadOverWifi", false) && AppUtils.checkWifiNetwork(context, false, null))) &&
                prefs.getBoolean("DownloadImagePackages", false) && prefs.getInt("ImagePackagesDownloadedCount", 0) < 18 && AppUtils.checkNetwork(context, false)) {
            // Reached only when nothing downloaded is left to unzip, and Wi-Fi-only mode is off or
            // Wi-Fi is connected, image pack downloads are enabled, fewer than 18 packs have been
            // downloaded and a network is available.
            System.out.println("after unzip & download pack called");
            FileDownloader myFileDownloader = new FileDownloader(context);
            String[] imagePackSizes = context.getResources().getStringArray(R.array.image_package_sizes);
            // The downloaded count indexes the size array, e.g. 5 downloads reads entry 5. The
            // pack number itself comes separately from getFirstFreeImagePackage.
            int pos = prefs.getInt("ImagePackagesDownloadedCount", 0);
            int nextFreeImagePack = AppUtils.getFirstFreeImagePackage(context);
            // The file name uses the "set%20" + number + ".zip" form that doInBackground later
            // looks for.
            Tile pck = new Tile(nextFreeImagePack, "https://media-downloads.example/image_packs/set%20"
                    + nextFreeImagePack + ".zip", "set%20" + nextFreeImagePack + ".zip", imagePackSizes[pos] +
                    " " + context.getResources().getStringArray(R.array.image_package_sizes)[pos], "", 0, false);
            try {
                // Download errors are printed and dropped, so the chain of downloads and unzips
                // stops here.
                myFileDownloader.download(pck);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("after unzip called & all package downloaded");
            // Reached when every downloaded archive is unzipped and no further download qualifies.
            // It reuses the editor whose counter change was already applied.
            spEditor.putBoolean("spVarientImagePackageDownloaded", true).apply();
        }
    }

    /**
     * Runs the unzip in three phases and reads the outer prefs and appContext, so both must be set
     * before execute2 is called.
     */
    private class UnzipTask extends BackgroundTask {
        @Override
        protected void onPreExecute() {
            // Both branches show the same notification; only the recipe-archive case guards it
            // against exceptions.
            if(prefs.getString("url", "").equalsIgnoreCase("https://media-downloads.example/recipe_data_archive/cc_curry_and_soup_recipe.zip")) {
                try {
                    AppUtils.showNotification(appContext, getString(R.string.unzipping_notification_msg), 1456, 0, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                AppUtils.showNotification(appContext, getString(R.string.unzipping_notification_msg), 1456, 0, false);
            }
        }

        @Override
        protected void doInBackground() {
            try {
                // Archives are looked up under the database path and extracted into the images
                // path.
                String path = GlobalApplication.getDbPath(appContext);
                String imagesPath = GlobalApplication.getImagesPath(appContext);

                if(prefs.getString("url", "").equalsIgnoreCase("https://media-downloads.example/recipe_data_archive/cc_curry_and_soup_recipe.zip")) {
                    try {
                        // Shows a blocking message for the recipe archive; onPostExecute dismisses
                        // it, and a failure here is only printed.
                        RecipeDetailActivity.showBlockingMessage(getString(R.string.extraction_wait_msg));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String mUrl = "https://media-downloads.example/recipe_data_archive/cc_curry_and_soup_recipe.zip";
                    // The archive name is the URL text after its first 52 characters, appended to
                    // the database path.
                    extractZip(appContext, path + mUrl.substring(52), imagesPath, true); // true: To increase imagePackUnzipped count
                } else {
                    // Image packs are stored as "set%20N.zip"; N defaults to 1 when
                    // "packageNumber" is unset.
                    String fileName = "set%20" + prefs.getInt("packageNumber", 1) + ".zip";
                    extractZip(appContext, path + fileName, imagesPath, true); // true: To increase imagePackUnzipped count
                }

            } catch (Exception e) {
                // Clears the flag on failure; it is cleared again just below whether or not
                // extraction failed.
                SharedPreferences.Editor spEditor = prefs.edit();
                spEditor.putBoolean("unzippingStatus", false);
                spEditor.apply();
                e.printStackTrace();
            }

            SharedPreferences.Editor spEditor = prefs.edit();
            spEditor.putBoolean("unzippingStatus", false);
            spEditor.apply();
        }

        @Override
        protected void onPostExecute() {
            try {
                RecipeDetailActivity.dismissActiveDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Replace old Unzipping Notification
            SharedPreferences.Editor spEditor = prefs.edit();
            spEditor.putBoolean("unzippingStatus", false);
            spEditor.apply();
            // Uses the same notification id as onPreExecute's unzipping message.
            AppUtils.showNotification(appContext, getString(R.string.unzip_complete_notification_msg), 1456, 0, false);


            // Download the next image package from the download buffer
            if(!prefs.getString("url", "").equalsIgnoreCase("https://media-downloads.example/recipe_data_archive/cc_curry_and_soup_recipe.zip")) {
                // Same download gate as in onPackageUnzipped, applied only when the archive was an
                // image pack.
                if ((!prefs.getBoolean("autoDownloadOverWifi", false) || (prefs.getBoolean("autoDownloadOverWifi", false) && AppUtils.checkWifiNetwork(appContext, false, null))) &&
                        prefs.getBoolean("DownloadImagePackages", false) && prefs.getInt("ImagePackagesDownloadedCount", 0) < 18 && AppUtils.checkNetwork(appContext, false)) {
                    // A buffer holding only "|" has no package numbers left, so it is emptied and
                    // automatic pack downloads are switched off.
                    if (prefs.getString("imageDownloadBuffer", "").equalsIgnoreCase("|")) {
                        spEditor.putString("imageDownloadBuffer", "").putBoolean("DownloadImagePackages", false).apply();
                    } else {
                        String[] message = getResources().getStringArray(R.array.image_package_messages);
                        // The buffer is a "|"-separated list of package numbers and only the first
                        // is used. For example, "7|9" gives package 7 with message[6] as its
                        // description; the buffer itself is not changed here.
                        StringTokenizer st = new StringTokenizer(prefs.getString("imageDownloadBuffer", ""), "|");
                        int pckName = 0;
                        if (st.hasMoreElements()) {
                            pckName = Integer.parseInt(st.nextElement().toString());
                        }
                        // message is indexed by pckName - 1, so the package number must be at
                        // least 1; an empty buffer leaves it 0 and nothing is downloaded.
                        if (pckName > 0) {
                            FileDownloader myFileDownloader = new FileDownloader(appContext);
                            Tile pck = new Tile(pckName, "https://media-downloads.example/image_packs/set%20" + pckName + ".zip", "set%20" + pckName + ".zip", String.valueOf(message[pckName - 1]), "", 0, false);
                            myFileDownloader.download(pck);
                        }
                    }
                }
            }
        }
    }

    // Extracts the zip file into destDir
    private void extractZip(Context context, String inFile, String destDir, Boolean addEvent) {
        // Create a buffer for reading the files
        byte[] buf = new byte[1024];
        // The path may carry "%20" where the file has a space, so the spaced form is tried when
        // the first is missing.
        File mFile = new File(inFile);
        try {
            if(!mFile.exists()) {
                mFile = new File(inFile.replace("%20"," "));
            }

            // A missing archive extracts nothing; the addEvent step below also checks existence,
            // so no counter changes.
            if(mFile.exists()) {
                ZipInputStream zipinputstream;
                ZipEntry zipentry;

                BufferedInputStream in = new BufferedInputStream(new FileInputStream(mFile));
                zipinputstream = new ZipInputStream(in);
                zipentry = zipinputstream.getNextEntry();
                FileOutputStream fileoutputstream;
                // Keep processing all the entries in the zip file
                while (zipentry != null) {
                    //create a file for the current entry
                    File outFile = new File(destDir, zipentry.getName());
                    // The canonical path resolves "..", so an entry such as "../x" falls outside
                    // destDir and is skipped. Because startsWith compares against destDir exactly
                    // as passed, destDir must already be in canonical form, or every entry is
                    // skipped.
                    String canonicalPath = outFile.getCanonicalPath();
                    // Skip directory entries and entries that would be written outside destDir
                    if (!canonicalPath.startsWith(destDir) || zipentry.isDirectory()) {
                        zipentry = zipinputstream.getNextEntry();
                        continue;
                    }
                    //create the directory
                    File outDir = new File(outFile.getParent());
                    // Creates parent folders for nested entries such as "a/b/c.png".
                    outDir.mkdirs();

                    // The retries reopen the same path. If the third attempt fails, the stream
                    // stays null and the write below throws, so the outer catch returns, the
                    // archive is kept and the counts stay unchanged.
                    try {
                        fileoutputstream = new FileOutputStream(outFile);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        File newFile = new File(destDir, zipentry.getName());
                        try {
                            fileoutputstream = new FileOutputStream(newFile);
                        } catch (FileNotFoundException e1) {
                            e1.printStackTrace();
                            newFile = new File(destDir, zipentry.getName());
                            try {
                                fileoutputstream = new FileOutputStream(newFile);
                            } catch (FileNotFoundException e2) {
                                e1.printStackTrace();
                                fileoutputstream = null;
                            }
                        }
                    }
                    int n;
                    // read stops at the end of the current entry, so each file receives only its
                    // own bytes.
                    while ((n = zipinputstream.read(buf)) > 0) {
                        fileoutputstream.write(buf, 0, n);
                    }

                    fileoutputstream.close();

                    // Get the next entry
                    zipentry = zipinputstream.getNextEntry();
                }
                zipinputstream.closeEntry();
                zipinputstream.close();
            }
        } catch (Exception e) {
            // Any error ends here before onPackageUnzipped, so the archive stays and the unzip
            // count does not advance.
            e.printStackTrace();
            return;
        }

        // Delete zip file, update stats, check download next pack
        if (addEvent) {
            try {
                if (mFile.exists()) {
                    // Both callers pass true, so a successful extraction of an existing archive
                    // always moves on to the bookkeeping step.
                    onPackageUnzipped(context, mFile);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // Must be set before UnzipTask runs, since the task reads it in every phase.
        appContext = this;

        prefs = GlobalApplication.getPreferences(this);
        SharedPreferences.Editor spEditor = prefs.edit();
        // Marks unzipping as in progress; the flag is read back just below and cleared by the task
        // when it finishes.
        spEditor.putBoolean("unzippingStatus", true);
        spEditor.apply();

        // Applies the saved locale first, so the task's getString calls produce text in the chosen
        // language.
        AppUtils.applySavedLocale(appContext);
        if (prefs.getBoolean("unzippingStatus", false)) {
            new UnzipTask().execute2();
        }
    }
}
