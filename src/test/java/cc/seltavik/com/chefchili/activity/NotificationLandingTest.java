/*
 * A Firebase messaging intent runs through FcmIntentService, and the posted notification's content
 * intent is then replayed through splash, login and home by tap. The second tap of the same intent
 * checks that its extras send the user on only once.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cc.seltavik.com.chefchili.GuestStart;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.userChannel.activity.Channel;

/** A tapped push notification opens the splash, which hands its extras on to home. */
@RunWith(RobolectricTestRunner.class)
public class NotificationLandingTest {

    @After
    public void tearDown() {
        GuestStart.freshInstall();
    }

    /** The splash, the login screen (passed through by a signed-in user) and home, as the tap starts them. */
    private static HomeActivity tap(Intent notificationIntent) throws Exception {
        // settle waits for the splash to start the login screen; a signed-in user passes through
        // it, and the screen it starts is opened as home.
        Intent login = GuestAtHome.settle(Robolectric.buildActivity(SplashActivity.class, notificationIntent).setup().get());
        return GuestAtHome.open(GuestStart.next(GuestAtHome.open(login)));
    }

    @Test
    public void aChannelStatusNotificationLandsOnTheUsersChannelOnce() throws Exception {
        GuestAtHome.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // A data message with the title and content keys the service turns into a notification.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage("com.ma.cc.soups")
                .putExtra("title", "Channel Verification Status").putExtra("content", "Channel$Salad Mania$Has Been Verified");
        // startCommand hands the message to the service the way a delivery would.
        Robolectric.buildService(FcmIntentService.class, message).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's contentIntent holds the intent a tap would start.
        Intent tapped = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();

        HomeActivity home = tap(tapped);
        // On the first landing, home goes on to the channel screen.
        assertEquals(Channel.class.getName(), GuestAtHome.settle(home).getComponent().getClassName());
        // A null from settle means home started nothing on the repeat tap, so the landing is acted
        // on once.
        assertNull(GuestAtHome.settle(tap(tapped)));
    }
}
