/*
 * Checks liking comments on a post. When the commenter taps their own comment, they get a refusal
 * toast. When a second user taps it, one like is counted on the comment document. Each tap is made
 * on a newly opened screen, as the user signed in at that moment.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import static cc.seltavik.com.chefchili.userChannel.activity.ChannelDirectoryFollowTest.doc;
import static cc.seltavik.com.chefchili.userChannel.activity.ChannelDirectoryFollowTest.liveChannel;
import static cc.seltavik.com.chefchili.userChannel.activity.ChannelDirectoryFollowTest.settle;
import static cc.seltavik.com.chefchili.userChannel.activity.ChannelDirectoryFollowTest.signIn;
import static cc.seltavik.com.chefchili.userChannel.activity.ChannelPostCommentsTest.open;
import static cc.seltavik.com.chefchili.userChannel.activity.ChannelPostCommentsTest.row;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.ma.cc.soups.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cc.seltavik.com.chefchili.utils.FirestoreHelper;

/** Liking a comment: another user's like counts; one's own comment can't be liked. */
@RunWith(RobolectricTestRunner.class)
public class ChannelCommentLikeTest {

    @Test
    public void anotherUserLikesACommentButNotTheirOwn() throws Exception {
        String owner = liveChannel("Broth Club");
        // The post comes into being when its caption is written, while the owner is still signed
        // in.
        FirestoreHelper.updatePostCaptionSafely(owner, "1700000000200", "Chicken broth", null);
        settle();
        String commenter = signIn("writer" + System.nanoTime() + "@example.com");
        ActivityPostComments screen = open(owner, "1700000000200");
        ((EditText) screen.findViewById(R.id.et_add_comment)).setText("So warming");
        screen.findViewById(R.id.tv_post_comment).performClick();
        settle();
        // The screen is reopened so that its first row is the comment just posted.
        row(open(owner, "1700000000200")).findViewById(R.id.iv_like_comment).performClick();
        settle();
        assertEquals(screen.getString(R.string.cannot_like_your_own_comment), ShadowToast.getTextOfLatestToast());

        // A new user replaces the commenter as the signed-in user before the second tap.
        signIn("fan" + System.nanoTime() + "@example.com");
        row(open(owner, "1700000000200")).findViewById(R.id.iv_like_comment).performClick();
        settle();
        // Firestore reads whole numbers back as Long, hence the 1L that counts the second user's
        // like alone.
        assertEquals(1L, doc("channels/" + owner + "/posts/1700000000200/comments/" + commenter).get("like_count"));
    }
}
