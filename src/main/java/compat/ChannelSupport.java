package compat;

import android.os.Build;

/**
 * Guards code that works with notification channels, which exist from Android 8.0 (API 26) on.
 */
public final class ChannelSupport {

    private ChannelSupport() {
    }

    /**
     * @throws UnsupportedOperationException on a release without notification channels
     */
    public static void ensureSupported() {
        // O is API 26. Below it, NotificationChannel does not exist, so channel code must not run
        // there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            throw new UnsupportedOperationException("Notification channels need Android 8.0 or later");
        }
    }
}
