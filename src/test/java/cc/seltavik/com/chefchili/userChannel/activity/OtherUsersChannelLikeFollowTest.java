/*
 * Robolectric tests of another user's channel as seen by a signed-in user and by a guest.
 * ownerWithVerifiedPost builds a live channel with one post at a fixed time, gives it a caption
 * and a photo, and marks it status 1. OtherUsersChannelPagingLikedSyncTest's open and row then
 * show the channel and its first post row. The tests tap like and follow and check the documents
 * and counters these write, or the toast a guest gets instead.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import static cc.seltavik.com.chefchili.userChannel.activity.ChannelDirectoryFollowTest.doc;
import static cc.seltavik.com.chefchili.userChannel.activity.ChannelDirectoryFollowTest.liveChannel;
import static cc.seltavik.com.chefchili.userChannel.activity.ChannelDirectoryFollowTest.settle;
import static cc.seltavik.com.chefchili.userChannel.activity.ChannelDirectoryFollowTest.signIn;
import static cc.seltavik.com.chefchili.userChannel.activity.OtherUsersChannelPagingLikedSyncTest.open;
import static cc.seltavik.com.chefchili.userChannel.activity.OtherUsersChannelPagingLikedSyncTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.ma.cc.soups.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import cc.seltavik.com.chefchili.utils.FirestoreHelper;

/** Another user's channel: its verified posts, a like, a follow; a guest can't like. */
@RunWith(RobolectricTestRunner.class)
public class OtherUsersChannelLikeFollowTest {

    @Test
    public void userSeesVerifiedPostLikesItAndFollows() throws Exception {
        String owner = ownerWithVerifiedPost("Stew House");
        // The nanoTime suffix gives each run a fresh account, so like and follow counts start at
        // zero.
        String me = signIn("liker" + System.nanoTime() + "@example.com");
        OtherUsersChannel screen = open(owner, "Stew House");
        View row = row(screen, 0);
        assertEquals("Beef stew", ((TextView) row.findViewById(R.id.tv_post_caption)).getText().toString());

        row.findViewById(R.id.iv_likes).performClick();
        settle();
        assertTrue(doc("channels/" + owner + "/posts/1700000000100/likes/" + me).exists());
        // Firestore returns whole numbers as Long, hence the expected value 1L.
        assertEquals(1L, doc("channels/" + owner + "/posts/1700000000100").get("like_count"));

        screen.findViewById(R.id.btn_follow_unfollow_top).performClick();
        settle();
        assertTrue(doc("channels/" + owner + "/followers/" + me).exists());
        // A follow writes a follower document keyed by the user's id and raises follower_count to
        // 1.
        assertEquals(1L, doc("channels/" + owner).get("follower_count"));
    }

    @Test
    public void guestCannotLike() throws Exception {
        String owner = ownerWithVerifiedPost("Guest Stew");
        // An anonymous sign-in is what makes the user a guest here.
        FirebaseAuth.getInstance().signInAnonymously();
        OtherUsersChannel screen = open(owner, "Guest Stew");
        row(screen, 0).findViewById(R.id.iv_likes).performClick();
        settle();
        assertEquals(screen.getString(R.string.cannot_like_post_guest_user), ShadowToast.getTextOfLatestToast());
        // The like is refused before any write, so no like document exists for the guest's id.
        assertFalse(doc("channels/" + owner + "/posts/1700000000100/likes/" + FirestoreHelper.getCurrentUserId()).exists());
    }

    /**
     * The post time is fixed at "1700000000100" so that the tests can name the post's document
     * paths directly.
     */
    private static String ownerWithVerifiedPost(String name) throws Exception {
        String owner = liveChannel(name);
        // The caption write creates the post document, and settle lets it land before the photo is
        // added to it.
        FirestoreHelper.updatePostCaptionSafely(owner, "1700000000100", "Beef stew", null);
        settle();
        FirestoreHelper.uploadPostPhoto(0, null, Collections.singletonList("stew.jpg"), "1700000000100", null);
        FirebaseFirestore.getInstance().document("channels/" + owner + "/posts/1700000000100")
                .update(Collections.singletonMap("status", (Object) 1));
        return owner;
    }
}
