/*
 * The test brings a guest to home once, then clears the refresh flags and writes one feature
 * document to Firestore under cross_app/english/features. It then starts the app again from the
 * splash through login to home. Home queues work for SyncCrossAppFirebaseService, and
 * runQueuedWork runs it on a worker thread. The test checks that the feature's title lands on the
 * drawer's first feature item and that a last-check time was saved.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.ma.cc.soups.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import cc.seltavik.com.chefchili.GuestStart;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.services.SyncCrossAppFirebaseService;

/** The weekly cross-app sync (SyncCrossAppFirebaseService) that home starts: the features reach the drawer. */
@RunWith(RobolectricTestRunner.class)
public class CrossAppSyncTest {

    @After
    public void tearDown() {
        GuestStart.freshInstall();
    }

    @Test
    public void homeLoadsTheFeaturesIntoTheDrawerAndRecordsTheCheck() throws Exception {
        // A first pass to home; the second start below expects login to lead straight to home,
        // with no filter screen in between.
        FreshStartSteps.guestAtHome();
        // a later start of the app: its new process begins with these flags clear
        GlobalApplication.needsRefreshSearch = false;
        GlobalApplication.needsRefreshHome = false;
        FirebaseFirestore store;
        try {
            // FirebaseApp.getInstance(name) throws IllegalStateException when no app of that name
            // has been initialized, so the catch falls back to the default app's Firestore.
            store = FirebaseFirestore.getInstance(FirebaseApp.getInstance("crossAppProject"));
        } catch (IllegalStateException e) {
            store = FirebaseFirestore.getInstance();
        }
        // One feature ranked 1 goes under the english features collection; the drawer assertion
        // below expects its title on nav_feature1.
        CollectionReference features = store.collection("cross_app").document("english").collection("features");
        Map<String, Object> feature = new HashMap<>();
        feature.put("title", "Quick Soups");
        feature.put("filter", "soup");
        feature.put("rank", 1);
        features.document("quick_soups").set(feature);

        Activity login = FreshStartSteps.open(FreshStartSteps.next(Robolectric.buildActivity(SplashActivity.class).setup().get()), HomeLoginActivity.class);
        HomeActivity home = (HomeActivity) FreshStartSteps.open(FreshStartSteps.next(login), HomeActivity.class);
        // runQueuedWork returns true only if home queued a job for the sync service, and it runs
        // that job's work before idling the main looper.
        assertTrue(FreshStartSteps.runQueuedWork(SyncCrossAppFirebaseService.class));
        // With no activity, settle only idles the main looper and sleeps through all 20 rounds
        // (200 ms of looper time plus 50 ms of real sleep each), which gives the sync's results
        // time to reach the drawer.
        GuestAtHome.settle(null);

        assertEquals("Quick Soups", ((NavigationView) home.findViewById(R.id.nv)).getMenu().findItem(R.id.nav_feature1).getTitle().toString());
        // The -1 default makes the check fail when the key was never written; any positive stored
        // time passes.
        assertTrue(GlobalApplication.getPreferences(home).getLong("sp_cross_app_last_check_time", -1) > 0);
    }
}
