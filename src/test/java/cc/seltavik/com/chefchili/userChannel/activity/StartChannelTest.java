/*
 * Robolectric test of starting a channel, from the name sheet through to a submitted channel
 * document. The sheet is opened from the Channel screen, and the test shows that it rejects a
 * short name and one with a special character. An accepted name is trimmed and passed to
 * UserChannel. There, pick answers two photo pickers with a PNG served through the content
 * resolver, a description is entered, and submitting writes the channel and sets a preference
 * flag.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import static cc.seltavik.com.chefchili.userChannel.activity.ChannelDirectoryFollowTest.doc;
import static cc.seltavik.com.chefchili.userChannel.activity.ChannelDirectoryFollowTest.settle;
import static cc.seltavik.com.chefchili.userChannel.activity.ChannelDirectoryFollowTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.ma.cc.soups.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import cc.seltavik.com.chefchili.utils.SessionUtils;

/** Starting a channel: the sheet's name rules, then the new channel's photos and description. */
@RunWith(RobolectricTestRunner.class)
public class StartChannelTest {

    @Test
    public void nameIsCheckedThenTheNewChannelIsSubmittedForVerification() throws Exception {
        String uid = signIn("starter" + System.nanoTime() + "@example.com");
        // The session state is set before Channel is built, so the screen runs with a signed-in
        // session.
        SessionUtils.sessionState = 1;
        Channel channel = Robolectric.buildActivity(Channel.class).setup().get();
        settle();
        channel.findViewById(R.id.create_channel_button).performClick();
        settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText name = sheet.findViewById(R.id.et_enter_channel_name);
        View start = sheet.findViewById(R.id.btn_start_channel);
        // "Soup" has 4 characters and gets the length error.
        name.setText("Soup");
        start.performClick();
        assertEquals(channel.getString(R.string.enter_channel_name_length_error_msg), name.getError().toString());
        // The ampersand is refused, even though the length is fine.
        name.setText("Soup & Bread");
        start.performClick();
        assertEquals(channel.getString(R.string.special_character_error_msg), name.getError().toString());
        // The trailing space is trimmed, so "Soup Lovers " is passed on as "Soup Lovers".
        name.setText("Soup Lovers ");
        start.performClick();
        settle();
        Intent next = shadowOf(channel).getNextStartedActivity();
        assertEquals("Soup Lovers", next.getStringExtra("channel_name"));

        UserChannel own = Robolectric.buildActivity(UserChannel.class, next).setup().get();
        // Both photos, then a description, are filled in before the submit card is tapped.
        pick(own, own.binding.imageView2);
        pick(own, own.binding.imageView1);
        own.binding.editText.setText("Hearty soups for cold evenings");
        own.binding.cardView2.performClick();
        settle();
        assertEquals("Soup Lovers", doc("channels/" + uid).getString("channel_name"));
        assertEquals("Hearty soups for cold evenings", doc("channels/" + uid).getString("channel_description"));
        // The flag is read from the activity's own prefs field.
        assertTrue(own.prefs.getBoolean("channel_verification_in_progress", false));
    }

    /** Taps a photo and answers the picker with a picture file. */
    private static void pick(Activity screen, View photo) throws Exception {
        photo.performClick();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The drawable Uri only serves as a key for the content resolver; the bytes it returns are
        // the PNG registered below.
        Uri picked = Uri.parse("android.resource://" + screen.getPackageName() + "/" + R.drawable.channel_profile_icon);
        // The supplier makes a new stream for each open, so the picture can be read more than
        // once.
        shadowOf(screen.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png.toByteArray()));
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The answer must carry the intent the screen started for a result, so that it reaches the
        // matching request.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
    }
}
