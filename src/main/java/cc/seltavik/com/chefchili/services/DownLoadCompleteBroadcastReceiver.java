/*
 * Reacts to the download-complete broadcast for the download id stored in preferences as
 * downLoadId. On success in ebook mode, it records the new ebook version and may start the next
 * image package download. Outside ebook mode, it updates the image package counters and enqueues
 * UnzipService. Any other final status deletes the file named by fileName under the database path
 * and opens RestartDownloadActivity.
 */
package cc.seltavik.com.chefchili.services;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;

import androidx.core.app.JobIntentService;

import app.recipedb.AppSession;

import app.data.model.Tile;

import cc.seltavik.com.chefchili.activity.RestartDownloadActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FileDownloader;

import com.ma.cc.soups.R;

import java.io.File;

public class DownLoadCompleteBroadcastReceiver extends BroadcastReceiver {

    /**
     * Reassigned on every onReceive before use.
     */
    SharedPreferences prefs;

    @Override
    public void onReceive(Context context, Intent intent) {

        prefs = GlobalApplication.getPreferences(context);
        System.out.println("DownLoadComplete call");
        
        if (intent.getAction().equalsIgnoreCase(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            DownloadManager dm = (DownloadManager) context.getSystemService(context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query();
            // Falls back to id 0 when no download id was saved.
            query.setFilterById(prefs.getLong("downLoadId", 0));
    
            Cursor c = dm.query(query);
            
            
            // An empty cursor, meaning no download with that id, ends the handler without action.
            if (c.moveToFirst()) {
                int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
                    SharedPreferences.Editor editor = prefs.edit();
                    // Indexed by the downloaded-package count below, so the count must stay within
                    // this array and the sizes array.
                    String msg[] = context.getResources().getStringArray(R.array.image_package_messages);
                    if (prefs.getBoolean("ebookMode", false)) {
                        AppSession.getInstance(context).updateEbookVersion(prefs.getInt("ebookId", 0), prefs.getString("updateToVersion", ""));
                        //Check if user wants to download
                        if (prefs.getBoolean("DownloadImagePackages", false)) {
                            // Proceeds when wifi-only is off, or when it is on and the wifi check
                            // passes.
                            if ((prefs.getBoolean("autoDownloadOverWifi", false) == false) || (prefs.getBoolean("autoDownloadOverWifi", false) && AppUtils.checkWifiNetwork(context, false, null))) {
                                //Check if image downloading completes
                                if (prefs.getInt("ImagePackagesDownloadedCount", 0) < 18) {
                                    if (AppUtils.checkNetwork(context, true)) {
                                        FileDownloader fileDownloader = new FileDownloader(context);
                                        int count = prefs.getInt("ImagePackagesDownloadedCount", 0);
                                        int package_id=AppUtils.getFirstFreeImagePackage(context);
                                        String url="https://downloads.example/images/set%20"+package_id+".zip";
                                        
                                        // Label joins the message and the size at the same index,
                                        // count; the file name has the same form as the URL's last
                                        // segment.
                                        Tile tile = new Tile(package_id,url, "set" + "%" + "20" + package_id + ".zip", msg[count] + " " + context.getResources().getStringArray(R.array.image_package_sizes)[count], "", 0, false);
                                        try {
                                            // A failed start is only printed; no retry happens in
                                            // this handler.
                                            fileDownloader.download(tile);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        if(!prefs.getBoolean("ebookMode", false)){
                            
                            // Downloads other than the fixed archive compared here are counted as
                            // image packages.
                            if (prefs.getString("url", "").equalsIgnoreCase("https://media-downloads.example/recipe_data_archive/cc_curry_and_soup_recipe.zip")==false) {
                                editor.putInt("ImagePackagesDownloadedCount",(prefs.getInt("ImagePackagesDownloadedCount", 0)+1));
                                if (prefs.getBoolean("autoDownloadOverWifi", false) == false || (prefs.getBoolean("autoDownloadOverWifi", false) && AppUtils.checkWifiNetwork(context, false, null))) {
                                    // Removes this package from the buffer, for example "|3|5|"
                                    // with packageNumber 3 becomes "|5|".
                                    editor.putString("imageDownloadBuffer", (prefs.getString("imageDownloadBuffer", "").replace("|" + prefs.getInt("packageNumber", 0) + "|", "|")));
                                }
                                editor.putBoolean("imagePackage" + prefs.getInt("packageNumber", 1), true);
                                // Only this branch commits the editor; the archive case changes no
                                // preferences.
                                editor.apply();
                            }
                            // start the Unzip service
                            JobIntentService.enqueueWork(context, UnzipService.class, 1004, new Intent());
                        }
                    }
                } else if (DownloadManager.STATUS_FAILED == c.getInt(columnIndex)) {
                    // The partial file is removed before the restart screen opens.
                    File f = new File(GlobalApplication.getDbPath(context) + prefs.getString("fileName", ""));
                    if (f.exists()) {
                        f.delete();
                    }
                    Intent restartDownlaodIntent = new Intent(context, RestartDownloadActivity.class);
                    // NEW_TASK is needed because a receiver's context is not an activity.
                    restartDownlaodIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(restartDownlaodIntent);
                } else {
                    File f = new File(GlobalApplication.getDbPath(context) + prefs.getString("fileName", ""));
                    if (f.exists()) {
                        f.delete();
                    }
                    Intent restartDownlaodIntent = new Intent(context, RestartDownloadActivity.class);
                    restartDownlaodIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(restartDownlaodIntent);
                }
                c.close();
            }
        }
    }
}
