/*
 * Tests of the image pack's life cycle, run against Robolectric's shadow DownloadManager. Each
 * test starts signed in as a guest, and tearDown resets the app to a fresh install. download
 * starts the pack through AppUtils and finds the request by the id saved in preferences. On
 * success it writes a zip at the request's destination, then sets the status and delivers the
 * completion broadcast. unzip runs the unzip service directly and waits for its counter. The
 * failure tests go on through the retry screen that the failed download opens.
 */
package cc.seltavik.com.chefchili.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ma.cc.soups.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import cc.seltavik.com.chefchili.GuestStart;
import cc.seltavik.com.chefchili.activity.RestartDownloadActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

/** The image pack: downloaded by the system DownloadManager (completed here by the test), counted, unzipped, retried. */
@RunWith(RobolectricTestRunner.class)
public class ImagePackDownloadTest {

    /**
     * These three are set afresh in setUp for each test.
     */
    private Context context;
    private SharedPreferences prefs;
    private DownloadManager downloads;

    @Before
    public void setUp() throws Exception {
        GuestStart.signInAsGuest();
        context = RuntimeEnvironment.getApplication();
        prefs = GlobalApplication.getPreferences(context);
        downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @After
    public void tearDown() {
        GuestStart.freshInstall();
    }

    /** Starts the pack's download as the settings row and the recipe list do, and lets it end with this status. */
    private File download(int status, String... entries) throws Exception {
        AppUtils.startImagesPackageDownload(context);
        // The id is read back from preferences, where starting the download saved it; 0 is the
        // default if nothing was saved.
        long id = prefs.getLong("downLoadId", 0);
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        // The zip is written where the request points, so later steps find it at the path the app
        // chose.
        File file = new File(shadowOf(request).getDestination().getPath());
        // A failed status writes no file at all.
        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
                for (String entry : entries) {
                    zip.putNextEntry(new ZipEntry(entry));
                    // Each entry holds its own name as bytes, which is enough for a non-empty
                    // file; for example, recipe_1.jpg holds 12 bytes.
                    zip.write(entry.getBytes());
                    zip.closeEntry();
                }
            }
        }
        ((ShadowDownloadManager.ShadowRequest) org.robolectric.shadow.api.Shadow.extract(request)).setStatus(status);
        // The status is set before the broadcast, so it is in place when the completion is
        // handled.
        new DownLoadCompleteBroadcastReceiver().onReceive(context, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        return file;
    }

    private void unzip() throws InterruptedException {
        // Runs the unzip job synchronously, then polls up to 50 times, about 5 s of looper time,
        // until the unzip count leaves 0.
        Robolectric.buildService(UnzipService.class).create().get().onHandleWork(new Intent());
        for (int i = 0; i < 50 && prefs.getInt("ImagePackagesUnzipCount", 0) == 0; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // A final idle runs anything posted after the count changed.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aCompletedPackIsUnzippedIntoTheImagesFolder() throws Exception {
        File zip = download(DownloadManager.STATUS_SUCCESSFUL, "recipe_1.jpg");
        // The pack is downloaded into the database folder, so the zip's parent plus a slash must
        // equal that path.
        assertEquals(zip.getParent() + "/", GlobalApplication.getDbPath(context));
        unzip();

        assertTrue(new File(GlobalApplication.getImagesPath(context), "recipe_1.jpg").exists());
        // After the unzip, the zip is deleted, the counter reads 1 and the downloaded flag is set.
        assertFalse(zip.exists());
        assertEquals(1, prefs.getInt("ImagePackagesUnzipCount", 0));
        assertTrue(prefs.getBoolean("spVarientImagePackageDownloaded", false));
    }

    @Test
    public void anEntryLeavingTheImagesFolderIsNotWritten() throws Exception {
        // The ../ entry would land one level above the images folder; it must be skipped while the
        // normal entry beside it is still extracted.
        download(DownloadManager.STATUS_SUCCESSFUL, "../outside.jpg", "inside.jpg");
        unzip();

        assertTrue(new File(GlobalApplication.getImagesPath(context), "inside.jpg").exists());
        assertFalse(new File(GlobalApplication.getDbPath(context), "outside.jpg").exists());
    }

    @Test
    public void aFailedDownloadOffersRetryWhichStartsItAgain() throws Exception {
        download(DownloadManager.STATUS_FAILED);
        // The failed download must start the retry screen, and the captured intent is then used to
        // build that screen.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RestartDownloadActivity.class.getName(), restart.getComponent().getClassName());
        // The request count is taken before the click, so the retry must add exactly one request.
        int before = shadowOf(downloads).getRequestCount();

        RestartDownloadActivity screen = Robolectric.buildActivity(RestartDownloadActivity.class, restart).setup().get();
        screen.findViewById(R.id.alert_get_button).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(before + 1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request again = shadowOf(downloads).getRequest(prefs.getLong("downLoadId", 0));
        // The new request must point at the pack's archive again.
        assertEquals("https://media-downloads.example/recipe_data_archive/cc_curry_and_soup_recipe.zip", shadowOf(again).getUri().toString());
    }

    @Test
    public void cancelAfterAFailureDropsTheDownload() throws Exception {
        download(DownloadManager.STATUS_FAILED);
        RestartDownloadActivity screen = Robolectric.buildActivity(RestartDownloadActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        screen.findViewById(R.id.alert_not_now_button).performClick();

        assertTrue(screen.isFinishing());
        // Cancel resets the saved id to 0 and clears the saved url.
        assertEquals(0, prefs.getLong("downLoadId", -1));
        assertEquals("", prefs.getString("url", null));
    }
}
