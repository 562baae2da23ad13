/*
 * Holds the channel directory's follow tests and the static helpers that the other channel tests
 * use. liveChannel signs in a new owner and writes a channel with status 1. signIn links an
 * anonymous Firebase user to an email credential and resets the cached channel status. doc reads
 * one Firestore document, and settle lets background callbacks reach the main looper and run.
 * Tests call liveChannel before signing in the acting user, because liveChannel leaves its owner
 * signed in.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.firestore.FirebaseFirestore;
import com.ma.cc.soups.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.SessionUtils;

/** The channel directory: live channels listed, follow and unfollow; a guest can't follow. */
@RunWith(RobolectricTestRunner.class)
public class ChannelDirectoryFollowTest {

    @Test
    public void signedInUserFollowsAndUnfollowsALiveChannel() throws Exception {
        String owner = liveChannel("Soup Corner");
        String follower = signIn("follower" + System.nanoTime() + "@example.com");
        RecyclerView list = openDirectory();
        // Row 0 can be read only because openDirectory laid the list out; without layout the
        // RecyclerView holds no view holders.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Soup Corner", ((TextView) row.findViewById(R.id.tv_channel_name)).getText().toString());

        row.findViewById(R.id.cv_follow_channel).performClick();
        settle();
        // The row is fetched again after the click because the adapter may have rebound or
        // replaced the holder.
        row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Unfollow", ((TextView) row.findViewById(R.id.tv_follow)).getText().toString());
        assertTrue(doc("channels/" + owner + "/followers/" + follower).exists());
        assertTrue(doc("users/" + follower + "/following/" + owner).exists());

        row.findViewById(R.id.cv_follow_channel).performClick();
        settle();
        row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Follow", ((TextView) row.findViewById(R.id.tv_follow)).getText().toString());
        assertFalse(doc("users/" + follower + "/following/" + owner).exists());
        // After one follow and one unfollow, the channel's follower_count ends at 0.
        assertEquals(0L, doc("channels/" + owner).get("follower_count"));
    }

    @Test
    public void guestCannotFollow() throws Exception {
        String owner = liveChannel("Guest Visible");
        // An anonymous account with no email linked stands for the guest.
        FirebaseAuth.getInstance().signInAnonymously().getResult();
        RecyclerView list = openDirectory();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cv_follow_channel).performClick();
        settle();
        assertEquals("Please sign in to follow channels", ShadowToast.getTextOfLatestToast());
        // Besides the toast, no follower document may appear under the guest's id.
        assertFalse(doc("channels/" + owner + "/followers/" + FirestoreHelper.getCurrentUserId()).exists());
    }

    /** A channel another email user made, as it stands once verified (status 1). */
    static String liveChannel(String name) throws Exception {
        // nanoTime makes each owner's email new, so every call links a different account.
        String owner = signIn("owner" + System.nanoTime() + "@example.com");
        FirestoreHelper.submitChannelChanges(owner, "Soups from every corner", name, "Owner", null);
        settle();
        // Status 1 makes the channel live; the refresh test shows that a channel at status 0 stays
        // out of the list until it is set back to 1.
        FirebaseFirestore.getInstance().document("channels/" + owner)
                .update(Collections.singletonMap("channel_status", (Object) 1));
        return owner;
    }

    static String signIn(String email) throws Exception {
        // The session state is set before any screen opens; openDirectory sets it again.
        SessionUtils.sessionState = 1;
        // A fixed device id is put into the secure settings for any code that reads ANDROID_ID.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // Registers Picasso's content provider under this authority, so that Picasso can find its
        // context under Robolectric.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.ma.cc.soups.com.squareup.picasso");
        // An anonymous account is created and then linked to the email and password, which gives a
        // fresh user id on each call.
        FirebaseAuth.getInstance().signInAnonymously().getResult();
        FirebaseAuth.getInstance().getCurrentUser()
                .linkWithCredential(EmailAuthProvider.getCredential(email, "secret1")).getResult();
        FirebaseAuth.getInstance().getCurrentUser().updateProfile(
                new UserProfileChangeRequest.Builder().setDisplayName(email.substring(0, 5)).build());
        // as the app does on a sign-in (EmailLoginCallback): the cached preferences then hold this user's channel, not an earlier test's
        SharedPreferences prefs = GlobalApplication.getPreferences(RuntimeEnvironment.getApplication());
        FirestoreHelper.resetChannelStatus(FirestoreHelper.getCurrentUserId(), prefs, prefs.edit(), null);
        settle();
        return FirestoreHelper.getCurrentUserId();
    }

    private static RecyclerView openDirectory() throws Exception {
        SessionUtils.sessionState = 1;
        Channel channel = Robolectric.buildActivity(Channel.class).setup().get();
        settle();
        RecyclerView list = channel.findViewById(R.id.rv_all_channels);
        // Measuring and laying the list out at 1080 by 1920 creates the view holders that the
        // tests then look up by position.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    static com.google.firebase.firestore.DocumentSnapshot doc(String path) throws Exception {
        // getResult is read at once and throws if the read has not completed, so callers settle
        // before calling this.
        return FirebaseFirestore.getInstance().document(path).get().getResult();
    }

    static void settle() throws InterruptedException {
        // Twenty rounds, each idling the main looper for 100 ms and then sleeping 20 ms, let
        // callbacks from background threads be posted and then run, about 2 s of looper time in
        // all.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}
