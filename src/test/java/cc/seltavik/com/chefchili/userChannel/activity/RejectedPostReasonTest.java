/*
 * Robolectric tests of how a rejected post appears on its owner's channel. ownChannelWithPost
 * creates a live channel and a post with one stored photo. It then writes status 2 and the given
 * reasons into the post, as a moderator would. rejectedPostRow opens the owner's channel and lays
 * out its list to return the first row. The tests tap the row's error icon and read the sheet's
 * heading and the numbered reason list. ownChannelWithPost and rejectedPostRow are also used by
 * EditChannelPostTest.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import static cc.seltavik.com.chefchili.userChannel.activity.ChannelDirectoryFollowTest.liveChannel;
import static cc.seltavik.com.chefchili.userChannel.activity.ChannelDirectoryFollowTest.settle;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.ma.cc.soups.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cc.seltavik.com.chefchili.utils.FirestoreHelper;

/** A rejected post on one's own channel: "Resubmit", and the sheet lists the moderator's reasons about the post. */
@RunWith(RobolectricTestRunner.class)
public class RejectedPostReasonTest {

    @Test
    public void ownerSeesWhyThePostWasRejected() throws Exception {
        // Two reasons that both concern the post give two numbered lines.
        View row = rejectedPostRow(ownChannelWithPost("Caption Invalid", "Videos Invalid"));
        // A rejected post's status label reads as a Resubmit link.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_resubmit_camelcase_underlined),
                ((TextView) row.findViewById(R.id.tv_post_status)).getText().toString());
        row.findViewById(R.id.iv_error_post).performClick();
        settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(sheet.getContext().getString(R.string.post_not_verified_due_to),
                ((TextView) sheet.findViewById(R.id.tv_heading)).getText().toString());
        // Lines are numbered from 1 and joined by newlines, each mapping a reason key to its final
        // message.
        assertEquals("1. " + sheet.getContext().getString(R.string.invalid_caption_final_msg) + "\n2. "
                        + sheet.getContext().getString(R.string.invalid_video_final_msg),
                ((TextView) sheet.findViewById(R.id.tv_message_list)).getText().toString());
    }

    @Test
    public void reasonsAboutTheChannelAreLeftOutOfAPostsList() throws Exception {
        // "Invalid Channel Name" is about the channel rather than the post, so it is expected to
        // be dropped from the list.
        View row = rejectedPostRow(ownChannelWithPost("Invalid Channel Name", "Images Invalid"));
        row.findViewById(R.id.iv_error_post).performClick();
        settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Numbering follows each reason's place in repost_messages, and the separator stays. So
        // [Invalid Channel Name, Images Invalid] yields "\n2. " followed by the image message.
        assertEquals("\n2. " + sheet.getContext().getString(R.string.invalid_image_final_msg),
                ((TextView) sheet.findViewById(R.id.tv_message_list)).getText().toString());
    }

    /**
     * A live channel with one post and its photo, which the moderator, outside the app, has
     * rejected for these reasons (status 2); returns the post's time.
     */
    static String ownChannelWithPost(String... reasons) throws Exception {
        String owner = liveChannel("Soup Lovers");
        // The millisecond time serves as the post's document id and as part of its photo's name.
        String postTime = String.valueOf(System.currentTimeMillis());
        String photo = owner + "_" + postTime + "_0";
        // A three-byte object is put in Storage under the photo's name, so the post refers to a
        // file that exists.
        FirebaseStorage.getInstance().getReference().child("user_contribution/channel_media/" + photo).putBytes(new byte[]{1, 2, 3});
        // The caption write creates the post document; settle lets it land before the photo is
        // attached.
        FirestoreHelper.updatePostCaptionSafely(owner, postTime, "Carrot soup", null);
        settle();
        FirestoreHelper.uploadPostPhoto(0, RuntimeEnvironment.getApplication(), List.of(photo), postTime, null);
        settle();
        Map<String, Object> verdict = new HashMap<>();
        verdict.put("status", 2);
        // The reasons are stored in the order given, which sets their numbers in the sheet.
        verdict.put("repost_messages", Arrays.asList(reasons));
        FirebaseFirestore.getInstance().document("channels/" + owner + "/posts/" + postTime).update(verdict);
        return postTime;
    }

    /** Opens one's own channel as the channel directory does, and returns the post's row. */
    static View rejectedPostRow(String postTime) throws Exception {
        // An empty channel_name extra opens the signed-in user's own channel.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserChannel.class).putExtra("channel_name", "");
        UserChannel channel = Robolectric.buildActivity(UserChannel.class, intent).setup().get();
        settle();
        RecyclerView list = channel.findViewById(R.id.rv_post_data);
        list.measure(0, 0);
        // Without a measure and layout the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        list.layout(0, 0, 1080, 1920);
        // The channel has only the one post, so it sits at position 0.
        return list.findViewHolderForAdapterPosition(0).itemView;
    }
}
