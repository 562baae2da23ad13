/*
 * Tests OtherUsersChannel against Firebase Auth, Firestore and Storage, using liveChannel, signIn
 * and settle from ChannelDirectoryFollowTest. Each test builds an owner with posts marked status
 * 1, each with a photo, and signs in an account made unique by System.nanoTime. It then opens the
 * screen with the channel list's extras and drives the screen. The paging test checks pages of
 * five and the end-of-list toast. The two like tests like a post, then either start afresh and
 * sign in again, or delete the like remotely and confirm a resync. They check the like icon by the
 * drawable resource it was created from.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import static cc.seltavik.com.chefchili.userChannel.activity.ChannelDirectoryFollowTest.liveChannel;
import static cc.seltavik.com.chefchili.userChannel.activity.ChannelDirectoryFollowTest.settle;
import static cc.seltavik.com.chefchili.userChannel.activity.ChannelDirectoryFollowTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.ma.cc.soups.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.concurrent.Executors;

import cc.seltavik.com.chefchili.GuestStart;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.SessionUtils;

/** Another user's channel: posts come five at a time; the posts I liked are marked again after a fresh start. */
@RunWith(RobolectricTestRunner.class)
public class OtherUsersChannelPagingLikedSyncTest {

    @Test
    public void postsComeFiveAtATimeAsTheUserScrolls() throws Exception {
        // Seven posts make one full page of five and a second page of two.
        String owner = ownerWithVerifiedPosts("Seven Soups", 7);
        signIn("scroller" + System.nanoTime() + "@example.com");
        OtherUsersChannel screen = open(owner, "Seven Soups");
        RecyclerView list = screen.findViewById(R.id.rv_post_data);
        assertEquals(5, list.getAdapter().getItemCount());
        // Position 0 holds the newest post: post times rise with i, so Soup 7 has the latest time.
        assertEquals("Soup 7", caption(list, 0));

        scrollToEnd(screen);
        assertEquals(7, list.getAdapter().getItemCount());
        // The second page adds the remaining two, putting the oldest, Soup 1, at position 6.
        assertEquals("Soup 1", caption(list, 6));

        // A third scroll finds nothing more, so the count stays 7 and a toast is shown instead.
        scrollToEnd(screen);
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals(screen.getString(R.string.no_more_posts), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void likedPostsAreMarkedAgainAfterAFreshStart() throws Exception {
        String owner = ownerWithVerifiedPosts("Liked Again", 2);
        String email = "keeper" + System.nanoTime() + "@example.com";
        signIn(email);
        OtherUsersChannel screen = open(owner, "Liked Again");
        // With two posts shown newest first, position 1 is Soup 1, the only post liked.
        row(screen, 1).findViewById(R.id.iv_likes).performClick();
        settle();

        // a new install: no local data, signed out; the same account signs in and opens the channels
        GuestStart.freshInstall();
        // Run off the main thread because Room rejects main-thread queries; get() blocks until the
        // delete is done.
        Executors.newSingleThreadExecutor().submit(() -> GlobalApplication.getMealPlanDao().deleteAll()).get();
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret1");
        SessionUtils.sessionState = 1;
        // The channel list screen is set up before the other user's channel is opened again.
        Robolectric.buildActivity(Channel.class).setup();
        settle();
        screen = open(owner, "Liked Again");
        assertEquals(R.drawable.ic_like_fill, likeIcon(screen, 1));
        // Position 0, Soup 2, was never liked, so its icon must differ.
        assertNotEquals(R.drawable.ic_like_fill, likeIcon(screen, 0));
    }

    @Test
    public void aConfirmedResyncClearsALikeTakenBackElsewhere() throws Exception {
        String owner = ownerWithVerifiedPosts("Taken Back", 2);
        signIn("changer" + System.nanoTime() + "@example.com");
        OtherUsersChannel screen = open(owner, "Taken Back");
        row(screen, 1).findViewById(R.id.iv_likes).performClick();
        settle();
        assertEquals(R.drawable.ic_like_fill, likeIcon(screen, 1));

        // the like is taken back on another device, then the user syncs again and confirms
        com.google.android.gms.tasks.Task<com.google.firebase.firestore.QuerySnapshot> likes = FirebaseFirestore.getInstance()
                .collection("users/" + FirestoreHelper.getCurrentUserId() + "/liked_posts").get();
        // Settled before getResult, because a Task's getResult throws while the task is still
        // incomplete.
        settle();
        for (com.google.firebase.firestore.DocumentSnapshot liked : likes.getResult()) {
            // Deleting each liked document stands for taking the like back on another device.
            liked.getReference().delete();
        }
        GlobalApplication.getPreferences(screen).edit().putBoolean("channel_posts_liked_by_me_sync_alert_shown", true).apply();
        screen.findViewById(R.id.tv_sync).performClick();
        // android.R.id.button1 is the dialog's positive button, so this confirms the resync.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        settle();
        assertNotEquals(R.drawable.ic_like_fill, likeIcon(screen, 1));
    }

    /** A channel with that many verified posts, each with a photo, "Soup 1" the oldest. */
    private static String ownerWithVerifiedPosts(String name, int count) throws Exception {
        String owner = liveChannel(name);
        for (int i = 1; i <= count; i++) {
            // Post times run 1700000001001, 1700000001002 and so on; they serve as post document
            // ids, so a larger i means a newer post.
            String postTime = String.valueOf(1700000001000L + i);
            FirestoreHelper.updatePostCaptionSafely(owner, postTime, "Soup " + i, null);
            settle();
            // A one-byte object is stored under the media path first, so the post's photo name
            // refers to an existing file.
            FirebaseStorage.getInstance().getReference().child("user_contribution/channel_media/soup" + i + ".jpg").putBytes(new byte[]{1});
            FirestoreHelper.uploadPostPhoto(0, null, Collections.singletonList("soup" + i + ".jpg"), postTime, null);
            // The cast to Object makes singletonMap yield a Map<String, Object>, as update
            // expects.
            FirebaseFirestore.getInstance().document("channels/" + owner + "/posts/" + postTime)
                    .update(Collections.singletonMap("status", (Object) 1));
        }
        return owner;
    }

    /** Opened as the channel list opens it (ChannelClickAnimationListener's extras). */
    static OtherUsersChannel open(String owner, String name) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherUsersChannel.class);
        intent.putExtra("other_users_user_id", owner);
        intent.putExtra("other_users_channel_name", name);
        intent.putExtra("other_users_user_name", "Owner");
        // setup drives the activity through create, start and resume.
        OtherUsersChannel screen = Robolectric.buildActivity(OtherUsersChannel.class, intent).setup().get();
        settle();
        return screen;
    }

    /** The user scrolls the page to its end. */
    private static void scrollToEnd(OtherUsersChannel screen) throws Exception {
        NestedScrollView scroll = screen.findViewById(R.id.nested_scroll_view);
        // Content bottom minus viewport height is the furthest scroll; for example, content ending
        // at 3000 in a 1920-high view scrolls to 1080.
        scroll.scrollTo(0, scroll.getChildAt(0).getBottom() - scroll.getHeight());
        // Invoked by reflection because it isn't public API, so that scroll-changed listeners on
        // the view tree are notified.
        Method dispatch = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        dispatch.setAccessible(true);
        dispatch.invoke(scroll.getViewTreeObserver());
        settle();
    }

    static android.view.View row(OtherUsersChannel screen, int position) {
        RecyclerView list = screen.findViewById(R.id.rv_post_data);
        // Measuring and laying out at a fixed 1080x1920 makes the RecyclerView create holders for
        // visible rows. findViewHolderForAdapterPosition returns null for rows not laid out, which
        // would throw on itemView.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String caption(RecyclerView list, int position) {
        // A detached holder is created and bound, so this works for any position, such as 6, even
        // when it is off screen.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.tv_post_caption)).getText().toString();
    }

    private static int likeIcon(OtherUsersChannel screen, int position) {
        return shadowOf(((ImageView) row(screen, position).findViewById(R.id.iv_likes)).getDrawable()).getCreatedFromResId();
    }
}
