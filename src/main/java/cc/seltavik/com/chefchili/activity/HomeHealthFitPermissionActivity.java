/*
 * Runs a chain started by the connect tap. requestActivityPermission asks for ACTIVITY_RECOGNITION
 * where needed, and that grant leads to requestFitPermission; Fit access that is granted or
 * already held ends in finishGranted. Each system callback is matched by its request code. A
 * denial or cancel at either step leaves the screen open with no result set, so the user can tap
 * again.
 */
package cc.seltavik.com.chefchili.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import app.binding.FitPermissionBinding;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.soups.R;

/**
 * Explains and asks for what step tracking needs: the physical activity permission, then access
 * to the Fit data. Once both are given it returns RESULT_OK with
 * "bk_google_fit_permission_granted" set.
 */
public class HomeHealthFitPermissionActivity extends CentralizedActivity {

    /**
     * Request codes that tell the two system callbacks apart.
     */
    private static final int ACTIVITY_RECOGNITION_REQUEST = 1002;
    private static final int FIT_PERMISSION_REQUEST = 1001;

    private FitPermissionBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.dialog_google_fit_permission);
        setTitle(R.string.activity_steps_google_fit);
        binding.googleFitText.setText(R.string.activity_steps_google_fit);
        binding.llFitConnect.setOnClickListener(v -> requestActivityPermission());
        AnalyticsTracker.getInstance(this).trackScreen("Fit permission page");
    }

    private void requestActivityPermission() {
        // ACTIVITY_RECOGNITION is a runtime permission only from Android 10 (API 29); below that,
        // or when it is already granted, the flow goes straight to Fit access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACTIVITY_RECOGNITION}, ACTIVITY_RECOGNITION_REQUEST);
        } else {
            requestFitPermission();
        }
    }

    private void requestFitPermission() {
        // If the account already holds Fit access, the screen finishes at once without showing the
        // consent flow.
        GoogleSignInAccount account = GoogleSignIn.getAccountForExtension(this, AppUtils.getFitnessOptions());
        if (GoogleSignIn.hasPermissions(account, AppUtils.getFitnessOptions())) {
            finishGranted();
        } else {
            GoogleSignIn.requestPermissions(this, FIT_PERMISSION_REQUEST, account, AppUtils.getFitnessOptions());
        }
    }

    private void finishGranted() {
        Intent data = new Intent();
        data.putExtra("bk_google_fit_permission_granted", true);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as when the request is interrupted, is treated as no grant.
        if (requestCode == ACTIVITY_RECOGNITION_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestFitPermission();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the Fit consent finishes the screen; any other result leaves it as
        // it is.
        if (requestCode == FIT_PERMISSION_REQUEST && resultCode == RESULT_OK) {
            finishGranted();
        }
    }
}
