/*
 * One test adds a post from the owner's channel screen, using liveChannel, ownChannel, doc and
 * settle from the other channel tests. The add screen is built from the intent the channel
 * started. A photo is picked by answering the screen's chooser with a registered content Uri, and
 * discard is clicked to publish. The test then checks the stored post, its uploaded image and the
 * channel's post count.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import static cc.seltavik.com.chefchili.userChannel.activity.ChannelDirectoryFollowTest.doc;
import static cc.seltavik.com.chefchili.userChannel.activity.ChannelDirectoryFollowTest.liveChannel;
import static cc.seltavik.com.chefchili.userChannel.activity.ChannelDirectoryFollowTest.settle;
import static cc.seltavik.com.chefchili.userChannel.activity.EditChannelPicturesNameTest.ownChannel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.ma.cc.soups.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import com.google.android.gms.tasks.Task;

/** Adding a post from one's own channel: a photo and a caption are stored and wait for verification; the channel counts it. */
@RunWith(RobolectricTestRunner.class)
public class AddChannelPostPhotoTest {

    @Test
    public void ownerAddsAPostWithAPhoto() throws Exception {
        String owner = liveChannel("Pot Luck");
        UserChannel channel = ownChannel(owner);
        channel.findViewById(R.id.cv_write_first_post).performClick();
        Intent intent = shadowOf(channel).getNextStartedActivityForResult().intent;
        AddChannelPost screen = Robolectric.buildActivity(AddChannelPost.class, intent).setup().get();
        // With no media picked, discard only shows a toast asking for media first.
        screen.binding.discard.performClick();
        assertEquals(screen.getString(R.string.add_media_first), ShadowToast.getTextOfLatestToast());

        // startIcon opens the picker, and the picker's intent is read back below so it can be
        // answered.
        screen.binding.startIcon.performClick();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x8 PNG is served for the resource Uri, so the screen reads real image bytes when it
        // opens the picked Uri.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("android.resource://" + screen.getPackageName() + "/" + R.drawable.channel_profile_icon);
        shadowOf(screen.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png.toByteArray()));
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        screen.binding.searchEditText.setText("Pumpkin soup");
        // With a photo and a caption set, the same discard button now publishes the post.
        screen.binding.discard.performClick();
        settle();

        assertTrue(screen.isFinishing());
        // The post time in the result intent is the post document's id and part of the image name;
        // for example, owner o1 and time t give o1_t_0 for the first image.
        String postTime = shadowOf(screen).getResultIntent().getStringExtra("post_time");
        DocumentSnapshot post = doc("channels/" + owner + "/posts/" + postTime);
        assertEquals("Pumpkin soup", post.getString("caption"));
        assertEquals(0L, ((Number) post.get("status")).longValue());
        String photo = owner + "_" + postTime + "_0";
        assertEquals(List.of(photo), post.get("post_images"));
        // The image is read back from storage with no size limit; settle lets the Task finish
        // before getResult.
        Task<byte[]> stored = FirebaseStorage.getInstance().getReference()
                .child("user_contribution/channel_media/" + photo).getBytes(Long.MAX_VALUE);
        settle();
        assertTrue(stored.getResult().length > 0);

        // Handing the add screen's result back to the channel makes it update its post count,
        // which must then read 1.
        shadowOf(channel).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        settle();
        assertEquals("1", ((TextView) channel.findViewById(R.id.tv_posts_count)).getText().toString());
    }
}
