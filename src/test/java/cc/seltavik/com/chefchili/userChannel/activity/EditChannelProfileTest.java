/*
 * Robolectric tests of the two paths for changing a live channel's description, each of which ends
 * with a verification dialog and the new text in the channel document. In one path, the edit
 * screen from EditChannelPicturesNameTest.openEditor starts DialogChannelDescription for a result.
 * That dialog is built as its own activity, and its result is handed back to the editor by hand.
 * In the other path, UserChannel opens ActivitySeeDescription, where an inline field and a save
 * button appear only for a long enough text.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import static cc.seltavik.com.chefchili.userChannel.activity.ChannelDirectoryFollowTest.doc;
import static cc.seltavik.com.chefchili.userChannel.activity.ChannelDirectoryFollowTest.liveChannel;
import static cc.seltavik.com.chefchili.userChannel.activity.ChannelDirectoryFollowTest.settle;
import static cc.seltavik.com.chefchili.userChannel.activity.EditChannelPicturesNameTest.openEditor;
import static cc.seltavik.com.chefchili.userChannel.activity.EditChannelPicturesNameTest.ownChannel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ma.cc.soups.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cc.seltavik.com.chefchili.userChannel.fragment.DialogChannelDescription;

/** Editing one's live channel: a new description, from the description dialog or on the description page, is submitted for verification; a short one is refused. */
@RunWith(RobolectricTestRunner.class)
public class EditChannelProfileTest {

    @Test
    public void ownerSubmitsANewDescription() throws Exception {
        String owner = liveChannel("Soup Lovers");
        ActivityEditChannelProfile profile = openEditor(owner);
        // The pencil starts DialogChannelDescription for a result rather than showing an in-window
        // dialog.
        profile.findViewById(R.id.iv_edit_description).performClick();
        Intent asked = shadowOf(profile).getNextStartedActivityForResult().intent;
        DialogChannelDescription dialog = Robolectric.buildActivity(DialogChannelDescription.class, asked).setup().get();
        EditText text = dialog.findViewById(R.id.description);
        // "Too short" has 9 characters and is refused with an error on the field, leaving the
        // dialog open.
        text.setText("Too short");
        dialog.findViewById(R.id.submit).performClick();
        assertEquals(dialog.getString(R.string.channel_valid_description), text.getError().toString());
        text.setText("Soups for every cold evening of the year");
        dialog.findViewById(R.id.submit).performClick();
        // The accepted 40-character description makes the dialog finish with a result.
        assertTrue(dialog.isFinishing());
        // The two activities are built separately, so the dialog's result code and intent are
        // delivered to the editor by hand with the original request intent.
        shadowOf(profile).receiveResult(asked, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        assertEquals("Soups for every cold evening of the year",
                ((TextView) profile.findViewById(R.id.tv_description)).getText().toString());

        // Saving sends the description for verification; settle lets the write land before the
        // document is read.
        profile.findViewById(R.id.cv_save_changes).performClick();
        settle();
        assertEquals(profile.getString(R.string.channel_changes_verification_in_progress),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals("Soups for every cold evening of the year", doc("channels/" + owner).getString("channel_description"));
    }

    @Test
    public void ownerEditsTheDescriptionOnItsPage() throws Exception {
        String owner = liveChannel("Soup Lovers");
        UserChannel channel = ownChannel(owner);
        // The expand icon starts the description page with a plain startActivity, so the intent
        // comes from the ordinary started queue.
        channel.findViewById(R.id.iv_expand_description).performClick();
        ActivitySeeDescription page = Robolectric.buildActivity(ActivitySeeDescription.class,
                shadowOf(channel).getNextStartedActivity()).setup().get();
        View save = page.findViewById(R.id.cv_save_changes);
        // The text field is hidden until the pencil is tapped.
        assertEquals(View.GONE, page.findViewById(R.id.et_description).getVisibility());
        page.findViewById(R.id.iv_edit_description).performClick();
        EditText text = page.findViewById(R.id.et_description);
        assertEquals(View.VISIBLE, text.getVisibility());
        // "Fifteen letters" has exactly 15 characters, the longest text that still keeps the save
        // button hidden.
        text.setText("Fifteen letters");
        assertEquals(View.GONE, save.getVisibility()); // the save button needs more than 15
        text.setText("Soups for every cold evening of the year");
        // The save button's visibility follows each text change, with no extra call needed.
        assertEquals(View.VISIBLE, save.getVisibility());

        save.performClick();
        settle();
        assertEquals(page.getString(R.string.channel_changes_verification_in_progress),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // The page writes channel_description itself, just as the editor does.
        assertEquals("Soups for every cold evening of the year", doc("channels/" + owner).getString("channel_description"));
    }
}
