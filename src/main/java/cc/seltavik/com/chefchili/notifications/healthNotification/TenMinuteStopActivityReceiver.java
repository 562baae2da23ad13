package cc.seltavik.com.chefchili.notifications.healthNotification;

/**
 * Stops the tracked activity when it is sent ten minutes on: the same stop as the notification's
 * stop action.
 */
public class TenMinuteStopActivityReceiver extends NotificationReceiver {
}
