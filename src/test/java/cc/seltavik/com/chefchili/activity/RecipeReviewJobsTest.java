/*
 * Drives the recipe review screen and the user's own review list under Robolectric, checking what
 * each action leaves in Firestore and on screen. Before each test, signIn signs in anonymously and
 * records the user id. Each test then opens RecipeReviewsActivity through open with a recipe id in
 * the intent, clicks its views, and calls settle. That lets main-looper messages and callbacks
 * from other threads finish before stored, or a query Task, is read. Recipe 1 holds the current
 * user's own review, and recipe 2 holds another user's review.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.ma.cc.soups.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.SessionUtils;

/** Reviews of a recipe, opened as the recipe's detail screen opens them. */
@RunWith(RobolectricTestRunner.class)
public class RecipeReviewJobsTest {
    /**
     * Id of the anonymous user signed in before each test; stored and the own-review query in
     * ownReviewsAreListedAndOnlyOnePerRecipeIsKept key their lookups on it.
     */
    private String userId;

    /**
     * Runs before every test: it sets the session flag, registers Picasso's content provider with
     * Robolectric, fixes the secure ANDROID_ID, then signs in anonymously.
     */
    @Before
    public void signIn() {
        SessionUtils.sessionState = 1;
        Robolectric.setupContentProvider(PicassoProvider.class, "com.ma.cc.soups.com.squareup.picasso");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
        FirebaseAuth.getInstance().signInAnonymously();
        // Captured once here, so every read in the test targets the user that was signed in at
        // setup.
        userId = FirestoreHelper.getCurrentUserId();
    }

    /**
     * Takes one review on recipe 1 through its whole life. A 4-star submit stores the text and
     * shows it with a date that AppUtils' date-time format parses back. The edit button refills
     * the text box without writing, a 5-star resubmit overwrites the text, and delete removes it
     * and finishes the screen.
     */
    @Test
    public void writeEditAndDeleteOwnReview() throws Exception {
        RecipeReviewsActivity screen = open(1);
        rate(screen, 4, "Creamy and quick");
        assertEquals("Creamy and quick", stored().get("user_review"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_review_layout).getVisibility());
        TextView date = screen.findViewById(R.id.review_date);
        assertTrue(date.isShown());
        assertNotNull(cc.seltavik.com.chefchili.utils.AppUtils.getDateTimeFormat(screen).parse(date.getText().toString()));
        assertEquals("Creamy and quick", ((TextView) screen.findViewById(R.id.current_user_review)).getText().toString());

        screen.findViewById(R.id.edit).performClick();
        settle();
        // Opening the editor must not write; the store still holds the first text.
        assertEquals("Creamy and quick", stored().get("user_review"));
        assertEquals("Creamy and quick", ((EditText) screen.findViewById(R.id.edit_user_review)).getText().toString());
        rate(screen, 5, "Even better with thyme");
        assertEquals("Even better with thyme", stored().get("user_review"));

        screen.findViewById(R.id.delete).performClick();
        settle();
        // Only the review field is checked, so this passes whether delete removes the whole
        // document or just the text.
        assertNull(stored().get("user_review"));
        assertTrue(screen.isFinishing());
    }

    /**
     * A review typed without touching the rating bar is refused with the rate_this_recipe toast,
     * and no document is written for the user on recipe 1.
     */
    @Test
    public void reviewWithoutRatingIsNotSaved() throws Exception {
        RecipeReviewsActivity screen = open(1);
        ((EditText) screen.findViewById(R.id.edit_user_review)).setText("No stars");
        screen.findViewById(R.id.submit_button).performClick();
        settle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.rate_this_recipe), ShadowToast.getTextOfLatestToast());
        assertFalse(stored().exists());
    }

    /**
     * Seeds another user's review on recipe 2 so that it shows in other_reviews_list. An up vote
     * sets the up badge to 1. A down vote on the same row then moves the vote, leaving up at 0 and
     * down at 1, so it switches sides instead of adding. The author is reported through the row's
     * option menu, and that is checked in the primary repository and by the list being hidden.
     */
    @Test
    public void othersReviewsAreVotedOnAndTheirAuthorReported() throws Exception {
        Map<String, Object> other = new HashMap<>();
        other.put("user_id", "cook42");
        other.put("user_name", "Asha");
        other.put("user_rate", 3);
        other.put("user_review", "Needs more garlic");
        other.put("time_stamp", 1700000000000L);
        other.put("app_id", "27");
        other.put("app_name", "Chef Chili");
        // Recipe 2, which no other test reviews (the store lives as long as the test JVM).
        FirestoreHelper.getRecipeDocument(null, "cook42", 2).set(other);
        RecipeReviewsActivity screen = open(2);
        RecyclerView list = screen.findViewById(R.id.other_reviews_list);
        // A RecyclerView creates no view holders until it is measured and laid out, so the list is
        // sized by hand before findViewHolderForAdapterPosition(0) can return a row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Needs more garlic", ((TextView) row.findViewById(R.id.user_review)).getText().toString());

        View up = row.findViewById(R.id.vote_up_badge), down = row.findViewById(R.id.vote_down_badge);
        up.findViewById(R.id.badge_image).performClick();
        settle();
        assertEquals("1", ((TextView) up.findViewById(R.id.badge_counter)).getText().toString());
        down.findViewById(R.id.badge_image).performClick();
        settle();
        assertEquals("0", ((TextView) up.findViewById(R.id.badge_counter)).getText().toString());
        assertEquals("1", ((TextView) down.findViewById(R.id.badge_counter)).getText().toString());

        row.findViewById(R.id.rl_option_item).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup is not shown under Robolectric, so the report item is handed straight to the
        // click listener the row set on the menu.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.option_report_user));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // The repository query runs on a single-thread executor and the test blocks on get(); a
        // count of 1 for cook42 shows the report was saved.
        assertEquals(1, (int) Executors.newSingleThreadExecutor()
                .submit(() -> GlobalApplication.getPrimaryRepository().countRecipes("cook42")).get());
        // Reporting the only reviewer on recipe 2 leaves nothing to list, so the whole list is
        // hidden.
        assertEquals(View.GONE, list.getVisibility());
    }

    /**
     * Submitting twice, from two openings of recipe 1, must leave one entry for the user holding
     * the second text. UserReviewsActivity must then list exactly that row, under the name open
     * passes as term_name.
     */
    @Test
    public void ownReviewsAreListedAndOnlyOnePerRecipeIsKept() throws Exception {
        RecipeReviewsActivity screen = open(1);
        rate(screen, 4, "Creamy and quick");
        screen = open(1);
        rate(screen, 2, "Too salty the second time");
        // The query Task is started before settle so it has finished when getResult is called;
        // getResult on an unfinished Task throws IllegalStateException.
        Task<QuerySnapshot> entries = FirestoreHelper.getRecipeUserList(null, 1).whereEqualTo("user_id", userId).get();
        settle();
        assertEquals(1, entries.getResult().size());

        UserReviewsActivity reviews = Robolectric.buildActivity(UserReviewsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserReviewsActivity.class)).setup().get();
        settle();
        RecyclerView list = reviews.findViewById(R.id.userRecycler);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Cream of Mushroom Soup", ((TextView) row.findViewById(R.id.entity_name)).getText().toString());
        assertEquals("Too salty the second time", ((TextView) row.findViewById(R.id.entity_desc)).getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /**
     * Passes the recipe id, name and image, with intent_for_review_edit false. setup runs the
     * screen through create, start and resume, and settle lets its first load land before the
     * screen is returned.
     */
    private RecipeReviewsActivity open(int recipeId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecipeReviewsActivity.class);
        intent.putExtra("term_id", recipeId);
        intent.putExtra("term_name", "Cream of Mushroom Soup");
        intent.putExtra("imageName", "soup");
        intent.putExtra("intent_for_review_edit", false);
        RecipeReviewsActivity screen = Robolectric.buildActivity(RecipeReviewsActivity.class, intent).setup().get();
        settle();
        return screen;
    }

    /**
     * Sets stars and text, then submits and settles; leaving stars at 0 is the unrated path that
     * reviewWithoutRatingIsNotSaved checks.
     */
    private void rate(RecipeReviewsActivity screen, float stars, String text) throws InterruptedException {
        ((RatingBar) screen.findViewById(R.id.edit_user_rate)).setRating(stars);
        ((EditText) screen.findViewById(R.id.edit_user_review)).setText(text);
        screen.findViewById(R.id.submit_button).performClick();
        settle();
    }

    /**
     * Always reads recipe 1 for the signed-in user, so it serves only the tests that write there.
     */
    private DocumentSnapshot stored() throws Exception {
        Task<DocumentSnapshot> read = FirestoreHelper.getRecipeDocument(null, userId, 1).get();
        settle();
        return read.getResult();
    }

    /**
     * Alternates ten rounds of running main-looper tasks due within 200 ms with a 50 ms real
     * sleep. That is 2000 ms of looper time and 500 ms of wall time in all, giving work on other
     * threads time to post results back between idles.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
