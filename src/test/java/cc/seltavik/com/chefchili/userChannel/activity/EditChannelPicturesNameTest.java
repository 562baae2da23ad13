/*
 * Robolectric tests that drive the channel owner's edit screen and then read the resulting
 * Firestore documents and Storage objects. A test first seeds a live channel whose pictures are
 * named with index 0 (channelWithPictures). openEditor then goes through ownChannel, which
 * refreshes the owner's channel status into preferences and opens UserChannel, and it taps edit
 * profile and builds the screen started for a result. answerPickerWithAPhoto feeds that screen a
 * PNG file as the picker's answer. Each asynchronous step is followed by settle before any
 * document is read. openEditor, ownChannel and answerPickerWithAPhoto are static so that the other
 * edit tests in this package can reuse them.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import static cc.seltavik.com.chefchili.userChannel.activity.ChannelDirectoryFollowTest.doc;
import static cc.seltavik.com.chefchili.userChannel.activity.ChannelDirectoryFollowTest.liveChannel;
import static cc.seltavik.com.chefchili.userChannel.activity.ChannelDirectoryFollowTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.ma.cc.soups.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

/** Editing one's channel: a new profile or cover picture is uploaded and sent for verification; the name may change only once the channel is sent back (status 2). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the editor decodes the picked photo
public class EditChannelPicturesNameTest {

    @Test
    public void ownerUploadsANewProfilePicture() throws Exception {
        // The seeded names end in _0, so the new upload is expected under _1. For example, owner
        // "abc" starts with "abc_Profile_0" and should end with "abc_Profile_1".
        uploadsAPickedPicture(R.id.iv_change_profile_pic, "profile_image", "_Profile_1");
    }

    @Test
    public void ownerUploadsANewCoverPicture() throws Exception {
        uploadsAPickedPicture(R.id.iv_change_cover_pic, "cover_image", "_Cover_1");
    }

    /** Picks a photo from the library with the given button: it is stored in the other slot and the channel is sent for verification. */
    private static void uploadsAPickedPicture(int button, String field, String stored) throws Exception {
        String owner = channelWithPictures();
        ActivityEditChannelProfile profile = openEditor(owner);
        // Both media permissions are granted before the tap, so the test goes straight to the
        // option dialog and a started picker without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // The button opens an AlertDialog whose list item at position 1 is clicked next.
        // answerPickerWithAPhoto then answers the activity that the click started for a result.
        profile.findViewById(button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        answerPickerWithAPhoto(profile);

        // The field holds the stored object's name, not a download URL.
        assertEquals(owner + stored, doc("channels/" + owner).getString(field));
        // An upload is expected to set edit_status to 1, which marks the change as awaiting
        // verification.
        assertEquals(1L, ((Number) doc("channels/" + owner).get("edit_status")).longValue());
        // The download URL task is checked at once, with no wait of its own; it relies on the
        // settle inside answerPickerWithAPhoto having finished the upload.
        assertTrue(FirebaseStorage.getInstance().getReference()
                .child("user_contribution/channel_media/" + owner + stored).getDownloadUrl().isSuccessful());
        // The confirmation is read from the latest dialog's standard message view.
        assertEquals(profile.getString(R.string.channel_changes_verification_in_progress),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void theNameChangesOnlyOnceSentBack() throws Exception {
        String owner = channelWithPictures();
        // While channel_status is not 2, the icon for editing the name stays hidden.
        assertEquals(View.GONE, openEditor(owner).findViewById(R.id.iv_edit_channel_name).getVisibility());

        // The status is written straight to Firestore. The editor is then reopened, because
        // ownChannel reads the status again each time it runs.
        FirebaseFirestore.getInstance().document("channels/" + owner).update(Map.of("channel_status", (Object) 2));
        ActivityEditChannelProfile profile = openEditor(owner);
        profile.findViewById(R.id.iv_edit_channel_name).performClick();
        ((EditText) profile.findViewById(R.id.et_edit_channel_name)).setText("Soup Lovers Club");
        // Saving must write channel_name before the assertion, hence the settle.
        profile.findViewById(R.id.cv_save_changes).performClick();
        settle();
        assertEquals("Soup Lovers Club", doc("channels/" + owner).getString("channel_name"));
        // After a save, pressing back is expected to finish the editor with RESULT_OK for the
        // channel screen that started it.
        profile.onBackPressed();
        assertTrue(profile.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
    }

    /**
     * Returns the owner's id, which is also the channel document's id and the prefix of its
     * picture names.
     */
    private static String channelWithPictures() throws Exception {
        String owner = liveChannel("Soup Lovers");
        FirebaseFirestore.getInstance().document("channels/" + owner).update(Map.of(
                "profile_image", (Object) (owner + "_Profile_0"), "cover_image", owner + "_Cover_0"));
        settle();
        return owner;
    }

    /** Answers the gallery picker that the screen opened with a small PNG file, as the gallery would. */
    static void answerPickerWithAPhoto(Activity screen) throws Exception {
        // A real 8×8 PNG is written to a temp file, because the editor decodes the picked file.
        File png = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult needs the very intent the screen started for a result, so that the answer
        // reaches the matching onActivityResult request.
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        settle();
    }

    /** Reads the channel's status as the app does, then opens one's own channel from the directory. */
    static UserChannel ownChannel(String owner) throws Exception {
        SharedPreferences prefs = GlobalApplication.getPreferences(RuntimeEnvironment.getApplication());
        // resetChannelStatus stores the owner's channel status through the preferences editor; it
        // is passed no callback.
        FirestoreHelper.resetChannelStatus(owner, prefs, prefs.edit(), null);
        settle();
        UserChannel channel = Robolectric.buildActivity(UserChannel.class,
                new Intent(RuntimeEnvironment.getApplication(), UserChannel.class).putExtra("channel_name", "")).setup().get();
        settle();
        return channel;
    }

    /** Taps edit profile on one's own channel and opens the screen it starts. */
    static ActivityEditChannelProfile openEditor(String owner) throws Exception {
        UserChannel channel = ownChannel(owner);
        channel.findViewById(R.id.tv_edit_profile).performClick();
        // Editing profile starts ActivityEditChannelProfile for a result, so the intent is taken
        // from the started-for-result queue.
        return Robolectric.buildActivity(ActivityEditChannelProfile.class,
                shadowOf(channel).getNextStartedActivityForResult().intent).setup().get();
    }
}
