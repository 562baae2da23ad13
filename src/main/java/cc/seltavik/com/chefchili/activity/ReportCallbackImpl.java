/*
 * Result callback for reporting a user from recipe reviews. On failure it shows an error toast and
 * closes the progress dialog. On success it shows a toast and closes the dialog at once. Meanwhile
 * a background thread stores the reported user, plus any distinct alternate name, through the
 * activity's dataManager. It then posts back to the UI thread so reviews refresh 300 ms later.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import app.data.model.ReportedUser;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.soups.R;

import java.util.concurrent.Executors;

import callbacks.ResultCallback;

class ReportCallbackImpl implements ResultCallback {
    final RecipeDetailActivity activity;
    final String username;
    final long timestamp;
    final String alternateName;
    final Context context;
    final ProgressDialog progressDialog;

    ReportCallbackImpl(RecipeDetailActivity activity, String username, long timestamp,
                       String alternateName, Context context, ProgressDialog progressDialog) {
        this.activity = activity;
        this.username = username;
        this.timestamp = timestamp;
        this.alternateName = alternateName;
        this.context = context;
        this.progressDialog = progressDialog;
    }

    private void unlockScreen() {
        activity.refreshReviews(true);
    }

    private void scheduleUnlock() {
        new Handler().postDelayed(() -> unlockScreen(), 300);
    }

    private void storeReportedUsers(String username, long timestamp, String alternateName) {
        ReportedUser reportedUser = new ReportedUser(username, 1, timestamp);
        activity.dataManager.insertReportedUser(reportedUser);
        // The alternate name gets its own record only when it is non-null and differs from
        // username ignoring case, so "Sam" and "sam" are stored once.
        if (alternateName != null && !alternateName.equalsIgnoreCase(username)) {
            ReportedUser alternate = new ReportedUser(alternateName, 1, timestamp);
            activity.dataManager.insertReportedUser(alternate);
        }
        // This is posted to the main thread, so the Handler created in scheduleUnlock uses the
        // main looper and refreshReviews runs there.
        activity.runOnUiThread(() -> scheduleUnlock());
    }

    @Override
    public void onFailure(Exception e) {
        AppUtils.showToast(context, R.string.report_fail);
        progressDialog.dismiss();
    }

    @Override
    public void onSuccess() {
        // The inserts run on a new single-thread executor, off the main thread. The toast and
        // dismiss below do not wait for them to finish.
        Executors.newSingleThreadExecutor().execute(() ->
                storeReportedUsers(username, timestamp, alternateName));
        AppUtils.showToast(context, R.string.report_user_success);
        progressDialog.dismiss();
    }
}
