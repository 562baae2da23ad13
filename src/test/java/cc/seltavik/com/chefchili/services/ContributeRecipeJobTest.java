/*
 * Robolectric tests that drive the contribute screen by typing and clicking, then run the upload
 * job by hand and check where the recipe ended up. startApp runs before each test and prepares
 * image loading, a device id, the splash screen and an anonymous sign-in, so the screen has a user
 * to contribute as. compose chains open, fill and submit. fill enters one ingredient and two
 * method steps, and submit clicks submit and then calls the upload service itself. settle follows
 * each step that posts work, because results arrive through the main looper and other threads.
 */
package cc.seltavik.com.chefchili.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.QuerySnapshot;
import com.ma.cc.soups.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import cc.seltavik.com.chefchili.activity.ContributeActivity;
import cc.seltavik.com.chefchili.activity.SplashActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

/** A recipe composed on the contribute screen is sent to the store, or kept on the device offline. */
@RunWith(RobolectricTestRunner.class)
public class ContributeRecipeJobTest {

    @Before
    public void startApp() throws InterruptedException {
        // Picasso.get() takes its context from PicassoProvider, so the provider is set up under
        // this authority before any screen loads an image.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.ma.cc.soups.com.squareup.picasso");
        // A fixed ANDROID_ID gives every run the same device id for any code that reads it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // The splash screen unzips the shipped recipe database that the screen reads.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Lets the splash screen's posted and background work finish before sign-in starts.
        settle();
        // The returned Task is not awaited here; the settle calls that follow give it time to
        // complete.
        FirebaseAuth.getInstance().signInAnonymously();
    }

    /**
     * After compose, reads the user's contributions collection back and expects exactly one
     * document, holding the name and steps typed in fill.
     */
    @Test
    public void composedRecipeIsSubmitted() throws Exception {
        compose();
        // The path joins fixed segments, the English app name and the signed-in user's id; for
        // example, a user id u1 gives a path ending in /users/u1/contributions.
        String path = "/user_contribution/android/Food/" + RuntimeEnvironment.getApplication().getString(R.string.app_name_english_sort)
                + "_27/users/" + FirestoreHelper.getCurrentUserId() + "/contributions";
        Task<QuerySnapshot> sent = GlobalApplication.getActiveFirestore().collection(path).get();
        // get() only starts the read; settle lets the Task complete, because getResult throws on a
        // Task that has not finished.
        settle();
        assertEquals(1, sent.getResult().size());
        assertEquals("Garlic Soup", sent.getResult().getDocuments().get(0).get("_entity_name"));
        // The two steps added in fill arrive joined by a pipe, in the order they were added.
        assertEquals("Roast the garlic|Simmer with stock", sent.getResult().getDocuments().get(0).get("preparation_steps"));
    }

    /**
     * With no active network at submit time, the contribution must be kept locally as one row
     * flagged for later upload.
     */
    @Test
    public void offlineContributionIsKeptOnTheDevice() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        ContributeActivity screen = open();
        fill(screen);
        // Cleared after fill, so only the submit and the upload job run while offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        submit(screen);
        // The count runs on a separate single-thread executor, and get() blocks until it returns,
        // which keeps the database query off the main thread.
        assertEquals(1, (int) Executors.newSingleThreadExecutor().submit(() -> GlobalApplication.getPrimaryRepository()
                .rawQueryCount(new SimpleSQLiteQuery("SELECT COUNT(*) FROM contributed_recipe WHERE pendingUpload = 1"))).get());
    }

    /**
     * A finishing screen after submit shows the contribution was accepted and the screen closed
     * itself.
     */
    private void compose() throws Exception {
        ContributeActivity screen = open();
        fill(screen);
        submit(screen);
        assertTrue(screen.isFinishing());
    }

    /**
     * Builds the screen through create, start and resume with an explicit intent, then settles its
     * startup work before returning it.
     */
    private ContributeActivity open() throws InterruptedException {
        ContributeActivity screen = Robolectric.buildActivity(ContributeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContributeActivity.class)).setup().get();
        settle();
        return screen;
    }

    private void fill(ContributeActivity screen) throws InterruptedException {
        type(screen, R.id.recipe_name_input, "Garlic Soup");
        type(screen, R.id.ingredient_name_input, "Garlic");
        type(screen, R.id.ingredient_quantity_input, "6");
        type(screen, R.id.ingredient_unit_input, "cloves");
        // The add click must put exactly one row in the ingredient list before done moves on to
        // the method.
        screen.findViewById(R.id.add_ingredient_button).performClick();
        assertEquals(1, ((ListView) screen.findViewById(R.id.ingredients_list)).getAdapter().getCount());
        screen.findViewById(R.id.done_button).performClick();
        // The free-text option is chosen first, and the same input is then filled before each add
        // click, once per step.
        screen.findViewById(R.id.free_text_method_option).performClick();
        type(screen, R.id.method_input, "Roast the garlic");
        screen.findViewById(R.id.add_method_button).performClick();
        type(screen, R.id.method_input, "Simmer with stock");
        screen.findViewById(R.id.add_method_button).performClick();
        // Settles before counting, since the step list may update through posted work.
        settle();
        assertEquals(2, ((ListView) screen.findViewById(R.id.method_steps_list)).getAdapter().getCount());
    }

    /** Submits, then runs the upload job the screen queued, with the extras it put. */
    private void submit(ContributeActivity screen) throws InterruptedException {
        screen.findViewById(R.id.submit_button).performClick();
        // No video is attached in fill, so both video paths are null.
        Intent queued = new Intent(screen, UploadContributionToFirebaseService.class);
        queued.putExtra("videoInputPath", (String) null);
        queued.putExtra("videoInputPathUri", (String) null);
        // Calling onHandleWork on a created service runs the job synchronously in the test,
        // instead of waiting for the job scheduler.
        Robolectric.buildService(UploadContributionToFirebaseService.class).create().get().onHandleWork(queued);
        settle();
    }

    private static void type(ContributeActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Ten rounds of 200 ms of looper time plus a 50 ms real sleep come to about 2 s of looper time
     * and 0.5 s of wall time; there is no completion check, only a fixed wait.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
