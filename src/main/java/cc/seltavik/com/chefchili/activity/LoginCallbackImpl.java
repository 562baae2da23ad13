/*
 * Login callback used from the recipe review flow. start, onProgress and onFinished are empty;
 * only trackNavigationLogin does work. It logs an analytics event and shows a loading dialog. 2500
 * ms later it refreshes reviews and closes the dialog, and after a further 150 ms it calls
 * openReviews(false).
 */
package cc.seltavik.com.chefchili.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;

import com.ma.cc.soups.R;

import callbacks.LoginCallback;

class LoginCallbackImpl implements LoginCallback {
    final RecipeDetailActivity activity;
    final View view;

    LoginCallbackImpl(RecipeDetailActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void onProgress(int progress, int total) {
    }

    @Override
    public void onFinished() {
    }

    private void resetLoginState() {
        activity.openReviews(false);
    }

    private void finishLogin(ProgressDialog progressDialog) {
        activity.refreshReviews(true);
        // Dismiss is skipped when the dialog is no longer showing or its decor view has lost its
        // window token.
        if (progressDialog.isShowing()
                && progressDialog.getWindow().getDecorView().getWindowToken() != null) {
            progressDialog.dismiss();
        }
        // A Handler built with no argument uses the calling thread's looper, so this step runs on
        // the same thread that posted it.
        new Handler().postDelayed(() -> resetLoginState(), 150);
    }

    @Override
    public void trackNavigationLogin() {
        AnalyticsTracker.getInstance(activity.activity)
                .trackEvent("login_behaviour", "Firebase login", "from recipe review");
        ProgressDialog progressDialog = new ProgressDialog(view.getContext());
        progressDialog.setMessage(activity.getString(R.string.loading_data));
        progressDialog.show();
        new Handler().postDelayed(() -> finishLogin(progressDialog), 2500);
    }
}
