/*
 * Drives the post-writing screen under Robolectric with a picked video, then checks the Firestore
 * post and the Storage object it leads to. Each test makes a verified channel, opens the screen
 * with the channel screen's extras, answers the media picker, and taps publish. It then settles
 * the click's work before running the queued compression work by hand. The first test also checks
 * that a second pick is refused with the limit toast. The second checks that a file that can't be
 * read leaves the post with no videos and the screen open.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import static cc.seltavik.com.chefchili.userChannel.activity.ChannelDirectoryFollowTest.doc;
import static cc.seltavik.com.chefchili.userChannel.activity.ChannelDirectoryFollowTest.liveChannel;
import static cc.seltavik.com.chefchili.userChannel.activity.ChannelDirectoryFollowTest.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.JobIntentService;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.ma.cc.soups.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.List;

import cc.seltavik.com.chefchili.AppStart;
import cc.seltavik.com.chefchili.userChannel.services.CompressAndUploadChannelVideoService;

/** Adding a post with a video: one video a post; the compression service uploads it, then the post is published. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.QueuedWork.class)
public class AddChannelPostVideoTest {

    @Test
    public void ownerAddsAPostWithOneVideo() throws Exception {
        String owner = liveChannel("Video Soups");
        AddChannelPost screen = open();
        File video = File.createTempFile("clip", ".mp4");
        // The file only needs some readable bytes; the last assertion compares the stored object
        // with them byte for byte.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        pick(screen, Uri.fromFile(video));
        // Picking the same file again must be refused because a post takes one video, so the next
        // line expects the limit toast.
        pick(screen, Uri.fromFile(video));
        assertEquals(screen.getString(R.string.video_select_limit_exceed_msg), ShadowToast.getTextOfLatestToast());
        screen.binding.searchEditText.setText("Carrot soup in two minutes");
        // On this screen the control named discard is the one that publishes, and the test then
        // expects the screen to finish with a result.
        screen.binding.discard.performClick();
        settle();
        // The screen only queues the upload, so the post's video field is checked only after this
        // runs that queued work.
        runQueuedVideoWork();

        assertTrue(screen.isFinishing());
        // The post document's id is the post_time extra that the screen returns in its result
        // intent.
        String postTime = shadowOf(screen).getResultIntent().getStringExtra("post_time");
        DocumentSnapshot post = doc("channels/" + owner + "/posts/" + postTime);
        // The stored name joins the owner id, the post time and a fixed suffix with underscores,
        // so owner abc and time 1700000000500 give abc_1700000000500_5.mp4.
        String name = owner + "_" + postTime + "_5.mp4";
        assertEquals(List.of(name), post.get("post_videos"));
        assertEquals("Carrot soup in two minutes", post.getString("caption"));
        // Passing Long.MAX_VALUE puts no size cap on the download, and the test settles before it
        // reads the task's result.
        Task<byte[]> stored = FirebaseStorage.getInstance().getReference()
                .child("user_contribution/channel_media/" + name).getBytes(Long.MAX_VALUE);
        settle();
        assertArrayEquals(Files.readAllBytes(video.toPath()), stored.getResult());
    }

    @Test
    public void aVideoThatCannotBeReadIsNotPublished() throws Exception {
        String owner = liveChannel("Lost Video");
        AddChannelPost screen = open();
        // A path under a directory that does not exist can't be opened, so the upload has nothing
        // to read.
        pick(screen, Uri.fromFile(new File("/nonexistent/clip.mp4")));
        screen.binding.discard.performClick();
        settle();
        runQueuedVideoWork();

        assertEquals(screen.getString(R.string.upload_photo_video_failed_text), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // The post id comes from the screen's postTime field because the screen did not finish and
        // so gave no result intent.
        assertNull(doc("channels/" + owner + "/posts/" + screen.postTime).get("post_videos"));
    }

    /** The channel screen's "write post", with the extras it puts. */
    private static AddChannelPost open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddChannelPost.class);
        intent.putExtra("channel_name", "Video Soups");
        intent.putExtra("other_users_user_name", "Owner");
        intent.putExtra("other_user_profile_url", (Uri) null);
        // setup drives the activity through create, start and resume, so its views and listeners
        // exist before the test taps them.
        return Robolectric.buildActivity(AddChannelPost.class, intent).setup().get();
    }

    /** Taps "add media" and answers the picker with the file. */
    static void pick(Activity screen, Uri file) {
        screen.findViewById(R.id.iv_select_photos).performClick();
        // The tap starts a picker for a result, and the test answers that same intent with
        // RESULT_OK and the file Uri as its data.
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
    }

    /** Runs the compression service with the work the screen queued, as the system's job does. */
    static void runQueuedVideoWork() throws Exception {
        // Takes the first intent queued under key 10091 in the AppStart.QueuedWork shadow; poll
        // gives null if the screen queued nothing.
        Intent work = AppStart.QueuedWork.work.get(10091).poll();
        // onHandleWork is protected on JobIntentService, so the test calls it by reflection on a
        // service instance it has created.
        Method onHandleWork = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        onHandleWork.setAccessible(true);
        onHandleWork.invoke(Robolectric.buildService(CompressAndUploadChannelVideoService.class).create().get(), work);
        // Settling twice gives forty rounds of main-looper idling, so the upload's callbacks and
        // the post write after them can finish.
        settle();
        settle();
    }
}
