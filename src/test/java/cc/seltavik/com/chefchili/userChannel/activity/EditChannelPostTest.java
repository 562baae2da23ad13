/*
 * Robolectric tests of ActivityEditChannelPost, reached the same way a user reaches it: a post is
 * rejected by writing its status and reasons directly, the owner's channel is opened, and the edit
 * icon is tapped on the post's row. The setup comes from RejectedPostReasonTest, and picker
 * answers come from EditChannelPicturesNameTest. One test resubmits with a new caption and photo
 * and checks the post document. The other checks that the screen refuses an unchanged submit, and
 * refuses to leave after a photo removal.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import static cc.seltavik.com.chefchili.userChannel.activity.ChannelDirectoryFollowTest.doc;
import static cc.seltavik.com.chefchili.userChannel.activity.EditChannelPicturesNameTest.answerPickerWithAPhoto;
import static cc.seltavik.com.chefchili.userChannel.activity.ChannelDirectoryFollowTest.settle;
import static cc.seltavik.com.chefchili.userChannel.activity.RejectedPostReasonTest.ownChannelWithPost;
import static cc.seltavik.com.chefchili.userChannel.activity.RejectedPostReasonTest.rejectedPostRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.firestore.DocumentSnapshot;
import com.ma.cc.soups.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cc.seltavik.com.chefchili.utils.FirestoreHelper;

/** Editing a rejected post: a new caption and photo go back for verification; a removed photo must be saved before leaving. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the editor decodes a picked photo's file to check it
public class EditChannelPostTest {

    @Test
    public void ownerChangesTheCaptionAndAddsAPhoto() throws Exception {
        // The post starts with one photo, stored as owner_postTime_0.
        String postTime = ownChannelWithPost("Caption Invalid");
        ActivityEditChannelPost screen = openEditor(postTime);
        String owner = FirestoreHelper.getCurrentUserId();
        // The media permissions are granted so the photo button goes on to its confirmation dialog
        // rather than a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        screen.findViewById(R.id.iv_select_photos).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        answerPickerWithAPhoto(screen);
        ((EditText) screen.findViewById(R.id.et_post_caption)).setText("Carrot soup, ready in two minutes");
        screen.findViewById(R.id.btn_post).performClick();
        settle();

        // A successful resubmit finishes the editor.
        assertTrue(screen.isFinishing());
        DocumentSnapshot post = doc("channels/" + owner + "/posts/" + postTime);
        assertEquals("Carrot soup, ready in two minutes", post.getString("caption"));
        // Resubmitting resets status from 2 (rejected) to 0.
        assertEquals(0L, ((Number) post.get("status")).longValue());
        // The old photo keeps index 0 and the picked one is appended at index 1. With postTime
        // "1700" this gives [owner_1700_0, owner_1700_1].
        assertEquals(List.of(owner + "_" + postTime + "_0", owner + "_" + postTime + "_1"), post.get("post_images"));
    }

    @Test
    public void aRemovedPhotoMustBeSavedBeforeLeaving() throws Exception {
        String postTime = ownChannelWithPost("Images Invalid");
        ActivityEditChannelPost screen = openEditor(postTime);
        String owner = FirestoreHelper.getCurrentUserId();
        // With nothing changed yet, posting is refused with a toast.
        screen.findViewById(R.id.btn_post).performClick();
        assertEquals(screen.getString(R.string.have_not_edit_post), ShadowToast.getTextOfLatestToast());

        View slides = screen.findViewById(R.id.viewPager);
        // Measuring and laying out the pager at 1080×1080 gives it its page views, so the delete
        // button inside the current page can be found.
        slides.measure(0, 0);
        slides.layout(0, 0, 1080, 1080);
        slides.findViewById(R.id.iv_delete_media).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The removal is written to Firestore as soon as it is confirmed, leaving an empty image
        // list.
        assertEquals(List.of(), doc("channels/" + owner + "/posts/" + postTime).get("post_images"));
        screen.onBackPressed();
        assertEquals(screen.getString(R.string.save_edits_on_your_post_edit_post), ShadowToast.getTextOfLatestToast());
        // Back is blocked until the edits are saved: a toast is shown and the screen stays open.
        assertFalse(screen.isFinishing());
    }

    /** Taps the rejected post's edit button on one's own channel and opens the editor it starts. */
    private static ActivityEditChannelPost openEditor(String postTime) throws Exception {
        View row = rejectedPostRow(postTime);
        row.findViewById(R.id.iv_edit_post).performClick();
        // The row's context is the UserChannel activity, which started the editor for a result.
        Intent edit = shadowOf((Activity) row.getContext()).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ActivityEditChannelPost.class, edit).setup().get();
    }
}
