package compat;

import android.app.NotificationChannel;

/**
 * Makes notification channels; callers check ChannelSupport first, as channels need API 26.
 */
public final class NotificationChannels {

    private NotificationChannels() {
    }

    /**
     * Needs API 26 or later, because NotificationChannel does not exist on older releases.
     */
    public static NotificationChannel create(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
