/*
 * Runs the video compress-and-upload job end to end under Robolectric and checks the success and
 * failure paths. The run helper builds the intent extras and enqueues the job with a callback that
 * appends event names to a shared list. It then calls onHandleWork on a worker thread while the
 * test thread drives the main looper. Each test then reads the outcome back from storage, the
 * event list and the notification manager. The sign-in and permission grant in the setup method
 * must happen before run is called.
 */
package cc.seltavik.com.chefchili.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;
import com.google.gson.Gson;
import com.ma.cc.soups.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.data.model.Review;
import callback.UploadCallback;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

/** A recipe video goes through compression, the upload to storage and the progress notification. */
@RunWith(RobolectricTestRunner.class)
public class RecipeVideoUploadJobTest {
    /**
     * Callback names in the order they arrive; JUnit makes a new instance per test, so the list
     * starts empty each time.
     */
    private final List<String> events = new ArrayList<>();
    private Application app;

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        // Signed in before run, which reads the current user id into the media object.
        FirebaseAuth.getInstance().signInAnonymously();
        // Without this grant, a notification may not be posted, and lastNotificationText would
        // find none.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @Test
    public void videoIsCompressedUploadedAndNotified() throws Exception {
        File video = new File(app.getCacheDir(), "soup.mp4");
        byte[] bytes = new byte[200_000];
        // One non-zero byte means the downloaded data can't match just by being a zero-filled
        // array of the same length.
        bytes[7] = 42;
        Files.write(video.toPath(), bytes);
        // The same path is used for the upload and for the later download, so both refer to one
        // storage object.
        String stored = FirestoreHelper.getUserContributionPath(false) + "soup_1.mp4";
        run(video, new File(app.getCacheDir(), "soup_out.mp4"), stored);

        // Long.MAX_VALUE lifts the download size cap; the task finishes asynchronously, so settle
        // must run before getResult.
        Task<byte[]> uploaded = FirebaseStorage.getInstance().getReference().child(stored).getBytes(Long.MAX_VALUE);
        settle();
        assertArrayEquals(bytes, uploaded.getResult());
        assertEquals("started,finished,complete", String.join(",", events));
        assertEquals(app.getString(R.string.video_upload_complete), lastNotificationText());
    }

    @Test
    public void failedUploadIsReportedAndNotified() throws Exception {
        // This file is never written and the output directory doesn't exist, so the job has to
        // report a failure.
        File missing = new File(app.getCacheDir(), "gone.mp4");
        run(missing, new File(app.getCacheDir(), "no/such/dir/out.mp4"), FirestoreHelper.getUserContributionPath(false) + "gone.mp4");

        // Even on failure, the compression start and finish callbacks are expected before the
        // failure.
        assertEquals("started,finished,failed", String.join(",", events));
        assertEquals(app.getString(R.string.video_upload_failed), lastNotificationText());
    }

    /** Queues the work as the recipe photo and video screen does, then runs the queued job. */
    private void run(File input, File output, String storagePath) throws InterruptedException {
        Review media = new Review();
        media.setEntityId(1);
        media.setUserId(FirestoreHelper.getCurrentUserId());
        Intent intent = new Intent(app, CompressAndUploadRecipeVideoService.class);
        // The media object goes in as JSON, since intent extras here carry only strings.
        intent.putExtra("mediaDataObject", new Gson().toJson(media));
        intent.putExtra("videoInputPath", input.getAbsolutePath());
        intent.putExtra("videoInputPathUri", Uri.fromFile(input).toString());
        intent.putExtra("videoOutputPath", output.getAbsolutePath());
        intent.putExtra("storagePhotoPath", storagePath);
        CompressAndUploadRecipeVideoService.enqueueUpload(app, intent, new UploadCallback() {
            @Override public void onCompressionStarted() { events.add("started"); }
            @Override public void onCompressionProgress(float percent) { }
            @Override public void onCompressionFinished() { events.add("finished"); }
            @Override public void onUploadProgress(int progress) { }
            @Override public void onUploadComplete() { events.add("complete"); }
            @Override public void onUploadFailed(Exception exception) { events.add("failed"); }
        });
        // The service is only created; onHandleWork is then called directly instead of through the
        // job scheduler.
        CompressAndUploadRecipeVideoService service = Robolectric.buildService(CompressAndUploadRecipeVideoService.class).create().get();
        // A JobIntentService works off the main thread, which meanwhile delivers the callbacks.
        Thread worker = new Thread(() -> service.onHandleWork(intent));
        worker.start();
        // The loop alternates 50 ms of main-looper time with a 50 ms join, so callbacks posted to
        // the main thread are delivered while the worker runs.
        while (worker.isAlive()) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            worker.join(50);
        }
        // Delivers main-thread work still queued after the worker ends.
        settle();
    }

    private static void settle() throws InterruptedException {
        // Ten rounds give about 500 ms of real sleep for background completions to post back, plus
        // up to 200 ms of looper time each round.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    private String lastNotificationText() {
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Takes the last notification posted; an empty list throws here, and a missing text
        // becomes the string "null".
        return String.valueOf(shown.get(shown.size() - 1).extras.getCharSequence(Notification.EXTRA_TEXT));
    }
}
