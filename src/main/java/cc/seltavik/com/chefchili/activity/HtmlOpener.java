/*
 * Shows a titled page whose WebView content comes from intent extras: either a URL loaded directly
 * or an HTML string rendered in place. handleStartup reads the extras and logs the screen name
 * from bk_event_key, and setupWebView depends on that having run first. Ads are set up only for
 * non-premium users.
 */
package cc.seltavik.com.chefchili.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.binding.WebViewBindingBase;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.SessionUtils;

import com.ma.cc.soups.R;

import java.lang.reflect.Method;

public class HtmlOpener extends CentralizedActivity {
    private Bundle extras;
    private WebViewBindingBase binding;

    private void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.html_opener_layout);
    }

    private void setupWebView() {
        AppUtils.applySavedLocale(getBaseContext());
        setToolbarTitle(extras.getString("title"));
        // Any exception from the ad setup is printed, and the page still loads.
        if (!GlobalApplication.isPremium(getPrefs(this))) {
            try {
                setupAdView();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        binding.titleText.setMovementMethod(LinkMovementMethod.getInstance());
        // setLayerType is looked up by reflection and applied with software rendering. If the
        // method is absent nothing happens; any other failure is only printed.
        try {
            Class clazz = binding.webView.getClass();
            Method method = clazz.getMethod("setLayerType", int.class, Paint.class);
            method.invoke(binding.webView, View.LAYER_TYPE_SOFTWARE, null);
        } catch (NoSuchMethodException ignored) {
        } catch (Exception e) {
            e.printStackTrace();
        }

        binding.webView.setBackgroundColor(0x00000000);
        binding.webView.getSettings().setAllowContentAccess(true);
        binding.webView.getSettings().setAllowFileAccess(true);
        // When bk_has_file is true, the url extra is loaded as an address. Otherwise it holds HTML
        // markup, loaded as UTF-8 text/html with a null base URL.
        boolean isToReadFile = extras.getBoolean("bk_has_file", false);
        String url = extras.getString("url");

        if (isToReadFile)
            binding.webView.loadUrl(url);
        else binding.webView.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
    }

    private boolean handleStartup() {
        SessionUtils.refreshSession();

        // the app state was lost, start over
        if (SessionUtils.sessionState == 0) {
            SessionUtils.redirectToLogin(this);
            finish();
            return true;
        } else {
            extras = getIntent().getExtras();
            // The launching intent must carry extras: this line and setupWebView read them without
            // a null check.
            AnalyticsTracker.getInstance(this).trackScreen(extras.getString("bk_event_key"));
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (handleStartup()) return;
        initBinding();
        setupWebView();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
