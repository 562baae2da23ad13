/*
 * Tests writing one comment on a post and who sees the reply control, and provides open and row to
 * the other comment tests. open builds the intent with the extras the post list passes and starts
 * the screen. row lays out the comment list and returns its first item. The first test comments as
 * one user, then reopens the screen as that user and as the owner to compare what each sees. The
 * second test comments as an anonymous guest.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import static cc.seltavik.com.chefchili.userChannel.activity.ChannelDirectoryFollowTest.doc;
import static cc.seltavik.com.chefchili.userChannel.activity.ChannelDirectoryFollowTest.liveChannel;
import static cc.seltavik.com.chefchili.userChannel.activity.ChannelDirectoryFollowTest.settle;
import static cc.seltavik.com.chefchili.userChannel.activity.ChannelDirectoryFollowTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.ma.cc.soups.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import cc.seltavik.com.chefchili.utils.FirestoreHelper;

/** Comments on a post: one per user, the owner alone replies, guests can't comment. */
@RunWith(RobolectricTestRunner.class)
public class ChannelPostCommentsTest {

    @Test
    public void userCommentsOnceAndOnlyTheOwnerMayReply() throws Exception {
        String owner = liveChannel("Broth Club");
        // The email is read while the owner is still signed in, so the test can sign back in as
        // the owner later.
        String ownerEmail = FirebaseAuth.getInstance().getCurrentUser().getEmail();
        FirestoreHelper.updatePostCaptionSafely(owner, "1700000000000", "Chicken broth", null);
        settle();
        signIn("commenter" + System.nanoTime() + "@example.com");

        ActivityPostComments screen = open(owner, "1700000000000");
        ((EditText) screen.findViewById(R.id.et_add_comment)).setText("Lovely soup");
        screen.findViewById(R.id.tv_post_comment).performClick();
        settle();
        // The comment's document id is the current user's id.
        assertTrue(doc("channels/" + owner + "/posts/1700000000000/comments/" + FirestoreHelper.getCurrentUserId()).exists());
        assertEquals(1L, doc("channels/" + owner + "/posts/1700000000000").get("comment_count"));
        // Reopened after commenting, the screen hides the add box from a user who has already
        // commented and shows this non-owner no reply control.
        screen = open(owner, "1700000000000");
        assertEquals(View.GONE, screen.findViewById(R.id.cv_add_comment).getVisibility());
        assertEquals(View.GONE, row(screen).findViewById(R.id.tv_reply).getVisibility());

        // Signs back in as the owner, using the password that signIn gave the account.
        FirebaseAuth.getInstance().signInWithEmailAndPassword(ownerEmail, "secret1");
        screen = open(owner, "1700000000000");
        assertEquals(View.VISIBLE, row(screen).findViewById(R.id.tv_reply).getVisibility());
    }

    @Test
    public void guestCannotComment() throws Exception {
        String owner = liveChannel("Guest Check");
        FirestoreHelper.updatePostCaptionSafely(owner, "1700000000001", "Leek soup", null);
        settle();
        // A new anonymous user stands for the guest.
        FirebaseAuth.getInstance().signInAnonymously();
        ActivityPostComments screen = open(owner, "1700000000001");
        ((EditText) screen.findViewById(R.id.et_add_comment)).setText("Hello");
        screen.findViewById(R.id.tv_post_comment).performClick();
        settle();
        // The guest gets a refusal toast, and no comment document is written under the guest's id.
        assertEquals(screen.getString(R.string.cannot_comment_guest_user), ShadowToast.getTextOfLatestToast());
        assertFalse(doc("channels/" + owner + "/posts/1700000000001/comments/" + FirestoreHelper.getCurrentUserId()).exists());
    }

    /** Opens the comments as the post list does (PostsAdapter's extras). */
    static ActivityPostComments open(String owner, String postTime) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPostComments.class);
        // The channel and user names are fixed; only the owner id and the post time change between
        // calls.
        intent.putExtra("other_users_channel_name", "Broth Club");
        intent.putExtra("other_users_user_name", "Owner");
        intent.putExtra("post_time", postTime);
        // The media list is empty because the posts in these tests have only a caption.
        intent.putParcelableArrayListExtra("post_media_url", new ArrayList<>());
        intent.putExtra("post_caption", "Chicken broth");
        intent.putExtra("post_tags", "");
        intent.putExtra("other_users_user_id", owner);
        // The post is passed as having no likes and not being liked by the current user.
        intent.putExtra("post_like_count", 0);
        intent.putExtra("post_liked_by_me", false);
        // The test settles after setup so that the comments load before any row is read.
        ActivityPostComments screen = Robolectric.buildActivity(ActivityPostComments.class, intent).setup().get();
        settle();
        return screen;
    }

    static View row(ActivityPostComments screen) {
        RecyclerView list = screen.findViewById(R.id.rv_post_comments);
        // Measuring and laying the list out at 1080 by 1920 creates the first view holder; on an
        // empty list the lookup gives null and the next line throws.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }
}
