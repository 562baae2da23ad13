/*
 * Robolectric test of signing in with an existing email account. The account's documents are first
 * written to Firestore under users/<uid>. The same email is then entered in the navigation
 * header's dialog, and the local Room tables are checked for each synced row. put builds a
 * document from alternating key/value arguments, local runs Room calls off the main thread, and
 * press taps the dialog button and advances the main looper by three seconds. tearDown clears the
 * synced favourite and resets the install.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.ma.cc.soups.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.data.dao.RecipeDao;
import cc.seltavik.com.chefchili.GuestStart;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.services.MigrateAnonymousUserDataToPrimary;

/**
 * Signing in to an account on a new install: the login syncs (ConfigSyncTask, SyncEdubankWithFirebaseTask,
 * DataRefreshTask, ReviewSyncTask) bring the account's data from Firestore into the local database.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInDataSyncTest {

    @After
    public void tearDown() throws Exception {
        // the synced favourite stays in the app's Room database, which the other tests share
        local(() -> {
            // Recipe 2 is the favourite this test syncs, and updating its flags to false, false
            // takes it back off.
            GlobalApplication.getPrimaryRepository().updateNoteFlags(2, false, false);
            return null;
        });
        GuestStart.freshInstall();
    }

    private static void put(CollectionReference collection, String id, Object... keyValues) {
        Map<String, Object> data = new HashMap<>();
        // Keys sit at even indexes and their values at the next odd index, so put(c, "2",
        // "type_id", 2, "state", 1) stores {type_id=2, state=1}. A list of odd length throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyValues.length; i += 2) {
            data.put((String) keyValues[i], keyValues[i + 1]);
        }
        // The write's Task is not awaited here; the test idles the main looper once all writes are
        // issued.
        collection.document(id).set(data);
    }

    private static <T> T local(Callable<T> query) throws Exception {
        return Executors.newSingleThreadExecutor().submit(query).get();
    }

    private static void press(Dialog dialog) {
        dialog.findViewById(R.id.btn_ok_link).performClick();
        // Three seconds of main-looper time let the dialog's next step appear before the following
        // field is filled.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    @Test
    public void theAccountsDietsFavouritesReviewsVotesAndMediaLikesComeDown() throws Exception {
        FreshStartSteps.guestAtHome();
        // The account signed in after linkEmail owns the documents planted below, and its email
        // and uid are reused for the sign-in.
        GuestStart.linkEmail();
        FirebaseUser account = FirebaseAuth.getInstance().getCurrentUser();
        DocumentReference user = FirebaseFirestore.getInstance().collection("users").document(account.getUid());
        put(user.collection("diet_preferences"), "2", "type_id", 2, "state", 1, "count", 3);
        put(user.collection("favourite_list"), "recipe_2", "recipe_id", 2);
        put(user.collection("review_list"), "r3", "recipe_id", 3, "user_id", account.getUid(), "user_rate", 4, "user_review", "Lovely");
        put(user.collection("review_votes"), "v3", "recipe_id", 3, "vote_status", 1, "user_key", "k1", "user_uid", 7L);
        put(user.collection("reported_reviews"), "p4", "recipe_id", 4, "reported_id", "k2");
        put(user.collection("media_votes"), "m9", "entity_id", 9, "user_id", "u9", "time_stamp", 5L, "like_status", 1);
        ShadowLooper.idleMainLooper();

        HomeActivity home = FreshStartSteps.guestAtHome();
        ((NavigationView) home.findViewById(R.id.nv)).getHeaderView(0).findViewById(R.id.user_name).performClick();
        Dialog link = ShadowDialog.getLatestDialog();
        ((EditText) link.findViewById(R.id.edit_email)).setText(account.getEmail());
        // The dialog takes two presses: the email first, then the password on the same dialog.
        press(link);
        ((EditText) link.findViewById(R.id.edit_password)).setText("secret12");
        press(link);
        assertEquals(account.getUid(), FirebaseAuth.getInstance().getCurrentUser().getUid());
        // runQueuedWork must return true for MigrateAnonymousUserDataToPrimary before the synced
        // rows are checked.
        assertTrue(FreshStartSteps.runQueuedWork(MigrateAnonymousUserDataToPrimary.class));
        RecipeDao dao = GlobalApplication.getPrimaryRepository();
        // The like row for entity 9 is used as the sign that syncing is done. The loop polls at
        // most 50 times, each round giving 200 ms of looper time and a 50 ms real sleep.
        for (int i = 0; i < 50 && local(() -> dao.findContentReaction(9)) == null; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }

        // Each check matches one planted document: diet type 2 with count 3, favourite recipe 2,
        // the review on recipe 3, the vote with k1, the report with k2, and the like on entity 9.
        assertNotNull(local(() -> dao.findRepostCount("Vegan", 2, 0)));
        assertTrue(local(dao::listFavorites).contains(2));
        assertEquals("Lovely", local(() -> dao.findRecipeTag(3, account.getUid())).getReviewText());
        assertEquals(1, local(() -> dao.insertMealPlanEntry("k1", 3, 7)).getUpVote());
        assertEquals(1, local(() -> dao.insertMealPlanEntry("k2", 4, 0)).getDownVote());
        assertEquals(1, local(() -> dao.findContentReaction(9)).getLikeStatus());
    }
}
