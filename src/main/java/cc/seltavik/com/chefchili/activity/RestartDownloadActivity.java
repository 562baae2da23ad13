/*
 * Shows a dialog-style screen with a download error message and two buttons. Retry rebuilds a Tile
 * from download details stored in shared preferences and starts FileDownloader if the network
 * check passes. Close clears the stored download id, file name and URL. Both buttons finish the
 * screen.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.databinding.DataBindingUtil;

import app.binding.ConfirmDialogBindingBase;
import app.data.model.Tile;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FileDownloader;
import cc.seltavik.com.chefchili.utils.SessionUtils;

import com.ma.cc.soups.R;

public class RestartDownloadActivity extends CentralizedActivity {

	private ConfirmDialogBindingBase binding;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	private void initBinding() {
		// The no-title window feature has to be requested before setContentView inflates the
		// layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		binding = DataBindingUtil.setContentView(this, R.layout.restart_download_dialog);
	}

	private void initViews() {
		prefs = getPrefs(this);
		prefsEditor = prefs.edit();
		// cancelButton is labelled and wired as Retry, okButton as Close, and the view named
		// cancel holds the heading text.
		binding.cancel.setText(getString(R.string.download_package_text));
        binding.doubleContentText.setText(getResources().getString(R.string.download_error_msg));
        binding.cancelButton.setText(getString(R.string.retry));
	}

	private boolean checkAppState() {
		SessionUtils.refreshSession();
		if (SessionUtils.sessionState == 0) {
			SessionUtils.redirectToLogin(this);
			finish();
			return true;
		}
		AnalyticsTracker.getInstance(this).trackScreen("Restart download page");
		return false;
	}

	private void setListeners() {
		binding.okButton.setOnClickListener(view -> onCloseClicked(view));
        binding.cancelButton.setOnClickListener(view -> onRetryClicked(view));
	}

	/**
	 * Keys that are missing fall back to 0, empty strings or false. The screen finishes whether or
	 * not the network check passes.
	 */
	private void onRetryClicked(View view) {
		if (AppUtils.checkNetwork(this, true)) {
			Tile tile = new Tile(
					prefs.getInt("packageNumber", 0), prefs.getString("url", ""),
					prefs.getString("fileName", ""), prefs.getString("notificationText", ""),
					prefs.getString("updateToVersion", ""), prefs.getInt("ebookId", 0),
					prefs.getBoolean("ebookMode", false)
			);
			FileDownloader downloader = new FileDownloader(this);
			downloader.download(tile);
		}
		finish();
	}

	/**
	 * After these keys are cleared, a later Retry would build a Tile with an empty URL and file
	 * name.
	 */
	private void onCloseClicked(View view) {
		prefsEditor.putLong("downLoadId", 0).putString("fileName", "")
				.putString("url", "").apply();
		finish();
	}

	/**
	 * {@inheritDoc}
	 *
	 * @param savedInstanceState savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (checkAppState()) {
			return;
		}
		initBinding();
		initViews();
		setListeners();
	}
}
