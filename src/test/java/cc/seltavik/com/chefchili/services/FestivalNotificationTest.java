/*
 * One test follows the festival notification from start to end. With notifications on and a 9:30
 * time in preferences, NotificationTask arms an alarm, the receiver's broadcast posts the holiday
 * notification, and turning the preference off and running the task again leaves no alarm. Whether
 * today falls on 23 to 25 November decides what is checked. In that window the first alarm is not
 * checked, and the receiver must arm another after posting.
 */
package cc.seltavik.com.chefchili.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ma.cc.soups.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.Calendar;

import app.notification.NotificationTask;
import cc.seltavik.com.chefchili.application.GlobalApplication;

/** The notification setup arms the Thanksgiving notification; its broadcast posts it and re-arms within the holiday. */
@RunWith(RobolectricTestRunner.class)
public class FestivalNotificationTest {

    @Test
    public void armedFestivalAlarmPostsTheThanksgivingNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granting the permission allows posting on platform levels that require it.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // commit writes synchronously, so NotificationTask reads these values on its next line.
        GlobalApplication.getPreferences(app).edit().putBoolean("internalNotification", true)
                .putInt("notification_rod_hour", 9).putInt("notification_rod_minute", 30).commit();
        Calendar now = Calendar.getInstance();
        // The window runs from November 23 to 25 inclusive; for example, November 24 counts and
        // November 26 does not.
        boolean holiday = now.get(Calendar.MONTH) == Calendar.NOVEMBER && now.get(Calendar.DAY_OF_MONTH) >= 23
                && now.get(Calendar.DAY_OF_MONTH) <= 25;

        new NotificationTask(app).execute();
        // Outside the window, the next alarm must fall on November 23 at the stored 9:30 and later
        // than now; on December 1, for example, that means next year's November 23.
        if (!holiday) {
            ShadowAlarmManager.ScheduledAlarm armed = alarms.getNextScheduledAlarm();
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(armed.getTriggerAtMs());
            assertArrayEquals(new int[]{Calendar.NOVEMBER, 23, 9, 30}, new int[]{at.get(Calendar.MONTH),
                    at.get(Calendar.DAY_OF_MONTH), at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)});
            assertTrue(at.after(now));
        }

        // The receiver is created from the intent's component class and called directly, as the
        // alarm would call it.
        Intent fired = new Intent(app, StartEventBroadcastReceiver.class).setAction("FireEventActivityBrodCast");
        // Clearing the alarms first means any alarm seen after onReceive was armed by the receiver
        // itself.
        alarms.getScheduledAlarms().clear();
        ((BroadcastReceiver) Class.forName(fired.getComponent().getClassName()).newInstance()).onReceive(app, fired);
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals(app.getString(R.string.thanksgiving_title), posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Any entry of the message array is accepted as the text, not one fixed message.
        assertTrue(Arrays.asList(app.getResources().getStringArray(R.array.thanks_giving_msgs))
                .contains(posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString()));
        // The receiver arms another alarm only when today is inside the window.
        assertEquals(holiday, alarms.getNextScheduledAlarm() != null);

        GlobalApplication.getPreferences(app).edit().putBoolean("internalNotification", false).commit();
        new NotificationTask(app).execute();
        assertNull(alarms.getNextScheduledAlarm());
    }
}
