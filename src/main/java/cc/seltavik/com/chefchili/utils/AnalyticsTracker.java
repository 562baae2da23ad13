package cc.seltavik.com.chefchili.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Local usage tracking: every screen view and event is written to the log and counted in a
 * preferences file of its own; user properties keep their last value there. Nothing leaves the
 * device.
 */
public final class AnalyticsTracker {

    private static final String TAG = "AnalyticsTracker";
    private static AnalyticsTracker instance;

    private final SharedPreferences counters;

    private AnalyticsTracker(Context context) {
        counters = context.getSharedPreferences("analytics_counters", Context.MODE_PRIVATE);
    }

    /**
     * The first call keeps the application context; later calls return the same tracker.
     */
    public static synchronized AnalyticsTracker getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsTracker(context.getApplicationContext());
        }
        return instance;
    }

    public void trackScreen(String screenName) {
        Log.d(TAG, "screen: " + screenName);
        count("screen:" + screenName);
    }

    public void trackEvent(String category, String action, String label) {
        Log.d(TAG, "event: " + category + " / " + action + " / " + label);
        count("event:" + category + "/" + action);
    }

    public void logEvent(String eventName) {
        Log.d(TAG, "event: " + eventName);
        count("event:" + eventName);
    }

    public void setUserProperty(String name, String value) {
        Log.d(TAG, "user property: " + name + " = " + value);
        counters.edit().putString("property:" + name, value).apply();
    }

    private void count(String key) {
        counters.edit().putInt(key, counters.getInt(key, 0) + 1).apply();
    }
}
