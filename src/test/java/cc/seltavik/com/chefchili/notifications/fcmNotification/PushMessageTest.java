/*
 * Robolectric tests that feed push intents to FcmIntentService and read the notifications it
 * posts. They also check the follow-up work it sets off: a database update job, a token
 * registration job and a topic send. message builds a MESSAGING_EVENT intent from alternating
 * key/value extras, deliver creates the service and starts it with that intent, and texts collects
 * the text of every posted notification. Tests that need a signed-in user call signIn, which signs
 * in anonymously and idles until the task completes. setUp clears JobIntentService's static
 * enqueuer map, grants notification permission and signs out, and signOut runs after every test.
 */
package cc.seltavik.com.chefchili.notifications.fcmNotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ma.cc.soups.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cc.seltavik.com.chefchili.application.GlobalApplication;

/** Push messages as the push service hands them to the manifest's messaging service. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        // JobIntentService keeps each service's job enqueuer (and the Application it was made
        // with) in a static map, which outlives the Application of an earlier test.
        java.lang.reflect.Field enqueuers = androidx.core.app.JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        // The field is private, so reflection opens it first. Clearing the map makes each service
        // get a new enqueuer for this test's Application.
        enqueuers.setAccessible(true);
        ((java.util.Map<?, ?>) enqueuers.get(null)).clear();
        app = RuntimeEnvironment.getApplication();
        // Grants POST_NOTIFICATIONS so the service may post, and the shadow NotificationManager
        // then records what it posts.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        FirebaseAuth.getInstance().signOut();
    }

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    private static Intent message(String... keyValues) {
        // The action and package target the app's messaging service. Keys come at even indexes and
        // values at odd ones, as in message("title", "T", "content", "C").
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage("com.ma.cc.soups");
        for (int i = 0; i < keyValues.length; i += 2) {
            intent.putExtra(keyValues[i], keyValues[i + 1]);
        }
        return intent;
    }

    private static void deliver(Intent intent) {
        // startCommand(0, 1) passes flags 0 and start id 1, which hands the intent to the service
        // as a start would.
        Robolectric.buildService(FcmIntentService.class, intent).create().startCommand(0, 1);
    }

    private List<String> texts() {
        List<String> texts = new java.util.ArrayList<>();
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            texts.add(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        }
        return texts;
    }

    private static void signIn() {
        idleUntil(FirebaseAuth.getInstance().signInAnonymously());
    }

    private static void idleUntil(com.google.android.gms.tasks.Task<?> task) {
        // Idles the main looper in 50 ms steps, at most 100 times (5 seconds of looper time), and
        // returns quietly if the task is still not complete.
        for (int i = 0; i < 100 && !task.isComplete(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void channelVerifiedStatusTellsTheUserTheirChannelIsVerified() throws Exception {
        signIn();
        // The content is split on $ into kind, channel name and status. The known name Salad Mania
        // is shown as its resource string, so the expected text is built from resources.
        deliver(message("title", "Channel Verification Status", "content", "Channel$Salad Mania$Has Been Verified"));
        assertTrue(texts().contains(app.getString(R.string.your_food_channel) + " '" + app.getString(R.string.channel_name_salad_mania) + "' "
                + app.getString(R.string.has_been_verified)));
    }

    @Test
    public void moderationReasonsAreListedAndStatusNeedsASignedInUser() throws Exception {
        // Sent while signed out, the status message posts nothing. After signIn, the same message
        // posts its reasons.
        deliver(message("title", "Post Verification Status", "content", "Post Not Verified$Images Invalid$Edit Resubmit"));
        assertTrue(texts().isEmpty());
        signIn();
        deliver(message("title", "Post Verification Status", "content", "Post Not Verified$Images Invalid$Edit Resubmit"));
        // Not Verified with Images Invalid and Edit Resubmit becomes the prefix, the reason and
        // the advice, joined by ", " and ". ".
        assertTrue(texts().contains(app.getString(R.string.post_not_verified_due_to) + ", " + app.getString(R.string.invalid_image_final_msg)
                + ". " + app.getString(R.string.edit_and_repost)));
        deliver(message("title", "Post Verification Status", "content", "approved"));
        assertTrue(texts().contains(app.getString(R.string.post_approve_message)));
        deliver(message("title", "Future Changes", "content", "Profile Approved"));
        assertTrue(texts().contains(app.getString(R.string.msg_approved_profile)));
    }

    @Test
    public void followersLikesCommentsAndRepliesNameTheChannel() throws Exception {
        signIn();
        // Follower content is channel$event, and the text quotes the channel's resource name.
        deliver(message("title", "Follower", "content", "Fit Bytes$new post"));
        assertTrue(texts().contains("'" + app.getString(R.string.channel_name_fit_bytes) + "' " + app.getString(R.string.uploaded_new_post)));
        // Like, comment and reply content is kind@channel. A known channel maps to its resource
        // string, while Ann's Kitchen appears exactly as sent.
        deliver(message("title", "Post Like Comment Reply", "content", "Like@Vegan World"));
        assertTrue(texts().contains(app.getString(R.string.channel_name_vegan_world) + " " + app.getString(R.string.msg_user_has_liked_on_channel_post)));
        deliver(message("title", "Post Like Comment Reply", "content", "Comment@Ann's Kitchen"));
        assertTrue(texts().contains("Ann's Kitchen " + app.getString(R.string.msg_user_has_commented_on_channel_post)));
        deliver(message("title", "Post Like Comment Reply", "content", "Reply@Ann's Kitchen"));
        assertTrue(texts().contains("Ann's Kitchen " + app.getString(R.string.msg_user_has_replied_on_channel_post)));
    }

    @Test
    public void newEntityAndPlainMessagesOpenTheApp() {
        // A newentity message uses gcm.n.body as its text. A gcmdata message carries JSON whose
        // message field becomes the text.
        deliver(message("newentity", "42", "gcm.n.body", "Twelve new soups"));
        assertTrue(texts().contains("Twelve new soups"));
        deliver(message("gcmdata", "{\"message\":\"Soup season\",\"entity\":\"7\"}"));
        assertTrue(texts().contains("Soup season"));
        // After the gcmdata message, a notification must exist under id 27.
        assertNotNull(shadowOf(notifications).getNotification(27));
    }

    @Test
    public void dataUpdateRunsItsStatementsOnTheRecipeDatabase() throws Exception {
        // Two statements separated by a semicolon. The semicolon inside the quoted 'a;b' must not
        // split them, which the read-back of a;b checks.
        String update = "create table if not exists push_update (name text); insert into push_update values ('a;b')";
        deliver(message("gcmdata", "{\"message\":\"Recipes updated\",\"dataquery\":\"" + update + "\",\"topic_ready\":\"update_2\"}"));
        // The message alone only schedules FcmUpdateDbIntentService as job 1032, so the test runs
        // that work directly below.
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(FcmUpdateDbIntentService.class.getName(), jobs.getPendingJob(1032).getService().getClassName());

        // Creates chefchili.db in the files directory first, so the update has a database file to
        // open.
        android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(app.getFilesDir() + "/chefchili.db", null).close();
        // Builds by hand the work intent for the service: the message text, the statements and the
        // next ready topic.
        Intent work = new Intent().putExtra("intent_fcm_message_str", "Recipes updated")
                .putExtra("intent_fcm_update_data_body_str", update).putExtra("intent_fcm_next_ready_topic", "update_2");
        FcmUpdateDbIntentService service = Robolectric.buildService(FcmUpdateDbIntentService.class).create().get();
        service.onHandleWork(work);
        android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(
                app.getFilesDir() + "/chefchili.db", null, android.database.sqlite.SQLiteDatabase.OPEN_READONLY);
        android.database.Cursor row = db.rawQuery("select name from push_update", null);
        assertTrue(row.moveToFirst());
        assertEquals("a;b", row.getString(0));
        row.close();
        db.close();
        assertTrue(texts().contains("Recipes updated"));
    }

    @Test
    public void newTokenIsKeptAndTheSignedInUserSubscribed() throws Exception {
        signIn();
        // onNewToken schedules FcmRegistrationIntentService as job 1031, and the test then runs
        // that work itself.
        Robolectric.buildService(FcmIntentService.class).create().get().onNewToken("t");
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(FcmRegistrationIntentService.class.getName(), jobs.getPendingJob(1031).getService().getClassName());
        FcmRegistrationIntentService registration = Robolectric.buildService(FcmRegistrationIntentService.class).create().get();
        // The work runs on its own thread instead of the main thread, and join waits for it to end
        // before the preferences are read.
        Thread worker = new Thread(() -> registration.onHandleWork(new Intent()));
        worker.start();
        worker.join();
        SharedPreferences prefs = GlobalApplication.getPreferences(app);
        // The stored fcm_token must equal the token FirebaseMessaging reports, and the new-token
        // flag must be set.
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), prefs.getString("fcm_token", null));
        assertTrue(prefs.getBoolean("fcm_token_generated_new", false));
    }

    @Test
    public void topicSendReachesASubscribedInstallAfterFetchingTheKey() throws Exception {
        signIn();
        String me = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Subscribes this install to the topic named by the user's uid, so a send addressed to
        // that uid comes back here.
        FcmIntentService.subscribeTopic(me);
        // Plants the messaging key in app_config/api_keys and removes the cached copy, so the send
        // must fetch k1 from Firestore first.
        idleUntil(FirebaseFirestore.getInstance().collection("app_config").document("api_keys")
                .set(Collections.singletonMap("CloudMessagingKey", "k1")));
        SharedPreferences prefs = GlobalApplication.getPreferences(app);
        prefs.edit().remove("sp_cloud_messaging_key").commit();

        FcmIntentService.sendTopicNotification(app, "Post Like Comment Reply", "Like@Vegan World", me, prefs);
        Intent delivered = null;
        // Polls at most 100 times, each round giving 50 ms of looper time and a 20 ms real sleep,
        // until a started service appears. That started intent is the message sent to the topic.
        for (int i = 0; i < 100 && delivered == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            delivered = shadowOf(app).getNextStartedService();
        }
        assertEquals("k1", prefs.getString("sp_cloud_messaging_key", null));
        assertNotNull(delivered);
        // Delivering the captured intent posts the liked-post text, the same as the direct
        // Like@Vegan World message.
        deliver(delivered);
        assertTrue(texts().contains(app.getString(R.string.channel_name_vegan_world) + " " + app.getString(R.string.msg_user_has_liked_on_channel_post)));
    }
}
