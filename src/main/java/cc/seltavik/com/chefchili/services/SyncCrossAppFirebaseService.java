/*
 * Queued background job that syncs cross-app mapping data through Firestore for one user. It skips
 * the sync when the stored last-check time is less than seven days old. startSync stores the
 * callback, user id, preferences and a network check in static fields, then enqueues the job.
 * CrossAppSyncTask then either finishes at once through the callback or hands the cuisine list to
 * FirestoreHelper.loadAppMapping, together with a preferences editor and the callback.
 */
package cc.seltavik.com.chefchili.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.app.JobIntentService;

import app.startup.BackgroundTask;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.AppUtils;

import java.util.List;

import app.callbacks.ActionCallback2;

/*
* Cross app sync is supposed to happen only once in a week, not every time!!
* */

public class SyncCrossAppFirebaseService extends JobIntentService {

    private static ActionCallback2 callback;
    private static String userId;
    private static SharedPreferences preferences;
    private static boolean hasConnection;

    public static void startSync(final Context context, final Intent intent, String appUserId, final ActionCallback2 action) {
        if (context != null) {
            JobIntentService.enqueueWork(context, SyncCrossAppFirebaseService.class, 10088, intent);
            callback = action;
            userId = appUserId;
            preferences = GlobalApplication.getPreferences(context);
            // Connectivity is sampled when the job is queued, not when it runs.
            hasConnection = AppUtils.isNetworkAvailable(context);
        }
    }

    @Override
    protected void onHandleWork(final Intent intent) {
        new CrossAppSyncTask().execute2();
    }

    private class CrossAppSyncTask extends BackgroundTask {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void doInBackground() {
            try {
                // 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, which still fits in an int before it
                // is widened to long.
                long SEVEN_DAYS_MSEC = 7 * 24 * 60 * 60 * 1000;
                long recordFetchLastTimeInMilliseconds = preferences.getLong("sp_cross_app_last_check_time", -1);
                // A value of -1 means no check was ever recorded and forces the sync branch. For
                // example, a check stored 3 days ago is inside the window and is skipped.
                if (recordFetchLastTimeInMilliseconds != -1 && System.currentTimeMillis() < recordFetchLastTimeInMilliseconds + SEVEN_DAYS_MSEC) {
                    //fetched last week so give that a miss
                    if (callback != null) {
                        callback.onComplete();
                    }
                } else {
                    if (hasConnection) {
                        List<String> appNameList = GlobalApplication.getPrimaryRepository().listAllCuisines();
                        // The editor and callback are passed on, so in this branch saving any
                        // results and signalling completion are left to loadAppMapping.
                        FirestoreHelper.loadAppMapping(27, userId, appNameList, preferences.edit(), callback);
                    } else {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                }
            } catch (Exception e) {
                // If anything throws, the callback is not called from here.
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute() {
        }
    }
}
