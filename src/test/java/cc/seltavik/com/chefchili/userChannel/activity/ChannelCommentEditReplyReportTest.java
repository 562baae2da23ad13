/*
 * Tests editing, deleting, replying to and reporting comments on the post comments screen, each
 * starting from a verified channel with one post under the fixed id POST. A user signs in and
 * writes a comment through a fresh screen. A later sign-in then reopens the screen and acts on its
 * first row, and switching users between steps is what gives each action its role (commenter,
 * owner, reader). Checks read Firestore documents under the post's comments and under the reader's
 * users document. pickPopupItem finds the showing popup menu by searching the newest window root
 * for a ListView.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import static cc.seltavik.com.chefchili.userChannel.activity.ChannelDirectoryFollowTest.doc;
import static cc.seltavik.com.chefchili.userChannel.activity.ChannelDirectoryFollowTest.liveChannel;
import static cc.seltavik.com.chefchili.userChannel.activity.ChannelDirectoryFollowTest.settle;
import static cc.seltavik.com.chefchili.userChannel.activity.ChannelDirectoryFollowTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.ma.cc.soups.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import cc.seltavik.com.chefchili.utils.FirestoreHelper;

/** One's comment edited and deleted, the owner's reply, a comment or its author reported and then hidden. */
@RunWith(RobolectricTestRunner.class)
public class ChannelCommentEditReplyReportTest {

    /**
     * Every test in this class writes and reads this one post id, which differs from the post ids
     * the other comment tests use.
     */
    private static final String POST = "1700000000300";

    @Test
    public void commenterEditsThenDeletesTheirComment() throws Exception {
        String owner = postOnLiveChannel();
        String commenter = signIn("editor" + System.nanoTime() + "@example.com");
        comment(owner, "Lovely soup");
        ActivityPostComments screen = open(owner);
        row(screen).findViewById(R.id.iv_edit_comment).performClick();
        EditText edit = screen.findViewById(R.id.et_edit_comment);
        assertEquals("Lovely soup", edit.getText().toString());
        // Setting the unchanged text must leave the post-edit control hidden, because only a
        // changed text shows it.
        edit.setText("Lovely soup");
        assertEquals(View.GONE, screen.findViewById(R.id.tv_post_edit_comment).getVisibility());
        edit.setText("Lovelier soup");
        screen.findViewById(R.id.tv_post_edit_comment).performClick();
        settle();
        // Both the stored document and the row's text are checked, so the edit has to reach
        // Firestore and the list alike.
        assertEquals("Lovelier soup", doc(commentPath(owner, commenter)).getString("comment"));
        assertEquals("Lovelier soup", ((TextView) row(screen).findViewById(R.id.tv_user_comment)).getText().toString());

        row(screen).findViewById(R.id.iv_edit_comment).performClick();
        // Discarding an edit asks for confirmation first, and the positive button of that platform
        // AlertDialog deletes the comment.
        screen.findViewById(R.id.iv_discard_edit_comment).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(doc(commentPath(owner, commenter)).exists());
        // The post's count falls back to 0 from the 1 the comment added, and the screen again
        // offers the add box and shows the empty text.
        assertEquals(0L, doc("channels/" + owner + "/posts/" + POST).get("comment_count"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cv_add_comment).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_no_comments).getVisibility());
    }

    @Test
    public void ownerRepliesToAComment() throws Exception {
        String owner = postOnLiveChannel();
        // The owner's email is read while liveChannel's owner is still signed in, so the test can
        // sign back in as the owner with the shared password.
        String ownerEmail = FirebaseAuth.getInstance().getCurrentUser().getEmail();
        String commenter = signIn("asker" + System.nanoTime() + "@example.com");
        comment(owner, "Can I use stock cubes?");

        // The test switches back to the owner, the one user who sees the reply control.
        FirebaseAuth.getInstance().signInWithEmailAndPassword(ownerEmail, "secret1");
        ActivityPostComments screen = open(owner);
        row(screen).findViewById(R.id.tv_reply).performClick();
        ((EditText) screen.findViewById(R.id.et_comment_reply)).setText("Yes, any stock");
        screen.findViewById(R.id.tv_post_comment_reply).performClick();
        settle();
        assertEquals("Yes, any stock", doc(commentPath(owner, commenter)).getString("reply"));
        // The reply is stamped with the channel name, the name liveChannel gave the channel.
        assertEquals("Broth Club", doc(commentPath(owner, commenter)).getString("reply_channel_name"));
        // A newly opened screen shows the reply, so the text is read back from the stored comment
        // and not from the earlier screen.
        assertEquals("Yes, any stock", ((TextView) row(open(owner)).findViewById(R.id.tv_user_comment_reply)).getText().toString());
    }

    @Test
    public void reportedCommentIsFlaggedThenHiddenOnceBlocked() throws Exception {
        String owner = postOnLiveChannel();
        signIn("rude" + System.nanoTime() + "@example.com");
        comment(owner, "Awful");
        String reader = signIn("reader" + System.nanoTime() + "@example.com");
        ActivityPostComments screen = open(owner);
        row(screen).findViewById(R.id.rl_option_item).performClick();
        // Reporting the comment writes a document under the reader's own reported_comments
        // collection.
        pickPopupItem(R.id.option_report_item);
        settle();
        assertEquals(screen.getString(R.string.report_item_success), ShadowToast.getTextOfLatestToast());
        // This reader is new, so the first document in the collection is the report just written,
        // and its id names the comment.
        String commentId = (String) FirebaseFirestore.getInstance().collection("users/" + reader + "/reported_comments")
                .get().getResult().getDocuments().get(0).getId();
        assertEquals(owner, doc("users/" + reader + "/reported_comments/" + commentId).getString("channel_id"));

        // the moderator blocks the reported comment
        FirebaseFirestore.getInstance().document("users/" + reader + "/reported_comments/" + commentId)
                .update(Collections.singletonMap("block_status", (Object) 1));
        // After the block, a freshly opened screen shows the empty text, because the blocked
        // comment was the post's only comment.
        screen = open(owner);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_no_comments).getVisibility());
    }

    @Test
    public void reportedUsersCommentsStayHidden() throws Exception {
        String owner = postOnLiveChannel();
        String rude = signIn("spammer" + System.nanoTime() + "@example.com");
        comment(owner, "Buy my pans");
        String reader = signIn("watcher" + System.nanoTime() + "@example.com");
        ActivityPostComments screen = open(owner);
        row(screen).findViewById(R.id.rl_option_item).performClick();
        // Reporting a user needs confirmation in an AndroidX AlertDialog, unlike the platform
        // dialog used when deleting.
        pickPopupItem(R.id.option_report_user);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(screen.getString(R.string.report_user_success), ShadowToast.getTextOfLatestToast());
        assertTrue(doc("users/" + reader + "/reported_users/" + rude).exists());
        // The open screen drops the reported user's comment at once, and the next line checks that
        // a new screen keeps it hidden too.
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rv_post_comments)).getAdapter().getItemCount());

        assertEquals(View.VISIBLE, open(owner).findViewById(R.id.tv_no_comments).getVisibility());
    }

    private static String postOnLiveChannel() throws Exception {
        String owner = liveChannel("Broth Club");
        // Writes the caption of post POST while the owner is still signed in, and the tests then
        // treat that document as the post.
        FirestoreHelper.updatePostCaptionSafely(owner, POST, "Chicken broth", null);
        settle();
        return owner;
    }

    private static String commentPath(String owner, String commenter) {
        // A comment's document id is its author's user id, so each user has at most one comment on
        // a post.
        return "channels/" + owner + "/posts/" + POST + "/comments/" + commenter;
    }

    /** The signed-in user writes a comment on the post. */
    private static void comment(String owner, String text) throws Exception {
        // Each comment is written through a screen of its own, opened as whichever user is signed
        // in at that moment.
        ActivityPostComments screen = open(owner);
        ((EditText) screen.findViewById(R.id.et_add_comment)).setText(text);
        screen.findViewById(R.id.tv_post_comment).performClick();
        settle();
    }

    /** Opens the comments as the post list does (PostsAdapter's extras). */
    private static ActivityPostComments open(String owner) throws Exception {
        return ChannelPostCommentsTest.open(owner, POST);
    }

    private static View row(ActivityPostComments screen) {
        return ChannelPostCommentsTest.row(screen);
    }

    /** Taps the item of that id on the popup menu that is showing. */
    static void pickPopupItem(int itemId) {
        // The popup menu is a window of its own, so it is found among the window roots and not in
        // the activity's view tree.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        // The last root name is taken to be the popup that was shown most recently.
        ListView list = list(windows.getRootView(names[names.length - 1]));
        for (int i = 0; i < list.getCount(); i++) {
            if (((android.view.MenuItem) list.getItemAtPosition(i)).getItemId() == itemId) {
                // performItemClick with a null view still reaches the list's item click listener,
                // with position and id both i.
                list.performItemClick(null, i, i);
                return;
            }
        }
        // The test fails when no row on the menu has the wanted item id.
        throw new AssertionError("no such item on the popup menu");
    }

    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // Depth-first search: the loop runs only when the view is a ViewGroup, and null comes back
        // when no ListView lies below it.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
