/*
 * Dialog-style screen that asks the user to confirm leaving the app and shows an ad to non-premium
 * users. onCreate checks the session, inflates the layout, fills the texts and the ad, and then
 * wires the Yes and Not now buttons. Either button finishes the screen, and finish always returns
 * RESULT_OK with the extra is_to_app_exit, which tells the caller whether exit was confirmed. Back
 * presses are ignored unless exit was confirmed.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.binding.ExitDialogBindingBase;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.SessionUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.ma.cc.soups.R;

public class AppExitActivity extends CentralizedActivity
{
    private SharedPreferences prefs;
    private ExitDialogBindingBase binding;
    /**
     * Set only by the Yes button, and read by finish and onBackPressed.
     */
    private boolean exitConfirmed;
    
    private void inflateBinding() {
        this.binding = (ExitDialogBindingBase)DataBindingUtil.setContentView(this, R.layout.dialog_app_exit);
    }
    
    private void onExitConfirmed(final View view) {
        this.exitConfirmed = true;
        this.finish();
    }
    
    private void onExitCancelled(final View view) {
        this.finish();
    }
    
    private void setupViews() {
        // Read before loadAd, which does nothing while prefs is null.
        this.prefs = getPrefs(this);
        this.binding.titleText.setText(this.getString(R.string.exit));
        this.binding.messageText.setText(this.getResources().getString(R.string.exit_app_msg));
        this.binding.yesButton.setText(this.getString(R.string.yes));
        this.binding.notNowButton.setText(this.getString(R.string.not_now));
        this.loadAd();
    }
    
    /**
     * When the session state is 0, it redirects to login, finishes, and returns true so onCreate
     * stops before inflating anything.
     */
    private boolean redirectIfNeeded() {
        SessionUtils.refreshSession();
        if (SessionUtils.sessionState == 0) {
            SessionUtils.redirectToLogin(this);
            this.finish();
            return true;
        }
        AnalyticsTracker.getInstance(this).trackScreen("App Exit page");
        return false;
    }
    
    private void bindButtons() {
        this.binding.yesButton.setOnClickListener(view -> this.onExitConfirmed(view));
        this.binding.notNowButton.setOnClickListener(view -> this.onExitCancelled(view));
    }
    
    /**
     * Every exception is caught and printed, so a failing ad never stops the dialog from showing.
     */
    public void loadAd() {
        try {
            if (this.prefs != null) {
                if (!GlobalApplication.isPremium(this.prefs)) {
                    // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, which lets the container size
                    // itself to the ad.
                    this.binding.adContainer.getLayoutParams().height = -2;
                    this.binding.adContainer.getLayoutParams().width = -2;
                    // Clears any earlier ad view so that repeated calls leave exactly one AdView
                    // in the container.
                    this.binding.adContainer.removeAllViews();
                    final AdView adView = new AdView(this);
                    adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                    final AdRequest.Builder addNetworkExtrasBundle = new AdRequest.Builder();
                    adView.setAdUnitId(this.getString(R.string.admob_banner_id));
                    adView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                    this.binding.adContainer.addView(adView);
                    try {
                        adView.loadAd(addNetworkExtrasBundle.build());
                        adView.setAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(final LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                AppExitActivity.this.binding.adContainer.getLayoutParams().height = 0;
                                AppExitActivity.this.binding.adContainer.requestLayout();
                            }
                            
                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                AppExitActivity.this.binding.adContainer.getLayoutParams().height = -2;
                                AppExitActivity.this.binding.adContainer.requestLayout();
                                adView.requestLayout();
                            }
                        });
                    }
                    catch (Exception ex) {
                        // Covers loadAd or setAdListener throwing; the container collapses just as
                        // it does on a failed load.
                        if (AppExitActivity.this.binding.adContainer != null) {
                            AppExitActivity.this.binding.adContainer.getLayoutParams().height = 0;
                            AppExitActivity.this.binding.adContainer.requestLayout();
                        }
                        ex.printStackTrace();
                    }
                }
                else {
                    // Premium users get a collapsed container with zero height and no ad view.
                    this.binding.adContainer.getLayoutParams().height = 0;
                }
            }
        }
        catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }
    
    @Override
    public void finish() {
        // Both buttons send RESULT_OK, so the caller must read is_to_app_exit to tell them apart.
        final Intent intent = new Intent();
        intent.putExtra("is_to_app_exit", this.exitConfirmed);
        this.setResult(-1, intent);
        super.finish();
    }
    
    @Override
    public void onBackPressed() {
        // While exitConfirmed is false, back is ignored, so only the two buttons close the dialog.
        if (this.exitConfirmed) {
            super.onBackPressed();
        }
    }
    
    @Override
    protected void onCreate(final Bundle bundle) {
        // Requested before super.onCreate and before the layout is inflated, because window
        // features cannot be requested once content exists.
        this.getWindow().requestFeature(1);
        this.getWindow().setBackgroundDrawable(null);
        super.onCreate(bundle);
        if (this.redirectIfNeeded()) {
            return;
        }
        this.inflateBinding();
        this.setupViews();
        this.bindButtons();
    }
}
