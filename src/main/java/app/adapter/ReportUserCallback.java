/*
 * Handles the outcome of reporting a review's author. On failure it shows a toast and closes the
 * progress dialog. On success it shows a success toast, closes the dialog and, on a background
 * thread, stores ReportedUser rows before asking RecipeReviewsActivity, on the UI thread, to drop
 * that user's reviews.
 */
package app.adapter;

import android.app.Activity;
import android.app.ProgressDialog;

import app.data.dao.RecipeDao;
import app.data.model.ReportedUser;

import cc.seltavik.com.chefchili.activity.RecipeReviewsActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.soups.R;

import java.util.concurrent.Executors;

import callbacks.ResultCallback;

class ReportUserCallback implements ResultCallback {
    final ReviewAdapter adapter;
    final String key;
    final long time;
    final String userId;
    final ProgressDialog dialog;

    ReportUserCallback(ReviewAdapter adapter, String key, long time, String userId, ProgressDialog dialog) {
        this.adapter = adapter;
        this.key = key;
        this.time = time;
        this.userId = userId;
        this.dialog = dialog;
    }

    private void refreshAfterReport(String key, String userId) {
        if (adapter.context instanceof RecipeReviewsActivity) {
            ((RecipeReviewsActivity) adapter.context).removeReviewsByUser(key, userId);
        }
    }

    /**
     * The key is always stored. A second row for userId is added only when it is non-null and
     * differs from the key ignoring case; e.g. an email key with a distinct userId gives two rows,
     * while a key that fell back to userId gives one.
     */
    private void saveReportedUser(String key, long createdAt, String userId) {
        RecipeDao dao = GlobalApplication.getPrimaryRepository();
        System.out.println("Reported user:"+key);
        dao.insertReportedUser(new ReportedUser(key, 1, createdAt));
        if (userId != null && !userId.equalsIgnoreCase(key))
            dao.insertReportedUser(new ReportedUser(userId, 1, createdAt));
        ((Activity) adapter.context).runOnUiThread(() -> refreshAfterReport(key, userId));
    }

    @Override
    public void onFailure(Exception e) {
        AppUtils.showToast(adapter.context, R.string.report_fail);
        dialog.dismiss();
    }

    @Override
    public void onSuccess() {
        Executors.newSingleThreadExecutor().execute(() -> saveReportedUser(key, time, userId));
        AppUtils.showToast(adapter.context, R.string.report_user_success);
        dialog.dismiss();
    }
}
