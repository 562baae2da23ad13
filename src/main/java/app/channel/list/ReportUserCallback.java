/*
 * Handles the backend result of reporting a comment's author. On failure it shows a toast and
 * closes the progress dialog on the UI thread. On success it shows a toast and closes the dialog
 * on the UI thread. It also starts a new single-thread executor that saves the reported ids to the
 * local database, then asks a hosting ActivityPostComments, again on the UI thread, to remove
 * those users' comments.
 */
package app.channel.list;

import android.app.Activity;
import android.app.ProgressDialog;

import app.data.dao.RecipeDao;
import app.data.model.ReportedUser;

import callbacks.ResultCallback;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.userChannel.activity.ActivityPostComments;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.soups.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class ReportUserCallback implements ResultCallback {
    final CommentsAdapter adapter;
    final String reportId;
    final long timestamp;
    final String userId;
    final ProgressDialog progress;

    ReportUserCallback(CommentsAdapter adapter, String reportId, long timestamp, String userId, ProgressDialog progress) {
        this.adapter = adapter;
        this.reportId = reportId;
        this.timestamp = timestamp;
        this.userId = userId;
        this.progress = progress;
    }

    private void showReportFailure(ProgressDialog progress) {
        AppUtils.showToast(adapter.context, R.string.report_fail);
        progress.dismiss();
    }


    private void notifyReported(String id, String finalUserId) {
        if (adapter.context instanceof ActivityPostComments) {
            ((ActivityPostComments) adapter.context).removeCommentsByUser(id, finalUserId);
        }
    }

    /**
     * Inserts a ReportedUser row with the value 1 and the report timestamp for id, and a second
     * row for finalUserId when it is non-null.
     */
    private void saveReport(String id, long timestamp, String finalUserId) {
        RecipeDao recipeDao = GlobalApplication.getPrimaryRepository();
        System.out.println("Reported user:" + id);
        ReportedUser reportedUser = new ReportedUser(id, 1, timestamp);
        recipeDao.insertReportedUser(reportedUser);
        if (finalUserId != null) {
            reportedUser = new ReportedUser(finalUserId, 1, timestamp);
            recipeDao.insertReportedUser(reportedUser);
            System.out.println("Added Reported user:" + id);
        }
        ((Activity) adapter.context).runOnUiThread(() -> {
            notifyReported(id, finalUserId);

        });
    }

    private void showReportSuccess(ProgressDialog progress) {
        AppUtils.showToast(adapter.context, R.string.report_user_success);
        progress.dismiss();
    }

    @Override
    public void onFailure(Exception exception) {
        ((Activity) adapter.context).runOnUiThread(() -> {
            showReportFailure(progress);
        });
    }

    @Override
    public void onSuccess() {
        // The save runs on its own thread while the success toast is posted right away, so the
        // toast can appear before the local save or comment removal finishes.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> saveReport(reportId, timestamp, userId));
        ((Activity) adapter.context).runOnUiThread(() -> {
            showReportSuccess(progress);

        });
    }
}
