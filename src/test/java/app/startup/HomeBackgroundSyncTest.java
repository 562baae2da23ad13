/*
 * Drives the real start sequence under Robolectric: splash, guest login and two presses of next on
 * the filter screen, to get the intent for home. Before home starts, Firestore is seeded with a
 * festival date, a preparation video and both per-day and all-time recipe views. A loop then polls
 * the app's SQLite file and the ranked-list documents until both show up. The assertions check the
 * stored festival start, the sync-year preference, the video URL and the two ranked entries, and
 * the after-hook signs out of Firebase.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;

import com.google.firebase.firestore.FirebaseFirestore;
import com.ma.cc.soups.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import cc.seltavik.com.chefchili.GuestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import app.recipedb.RecipeDatabase;
import cc.seltavik.com.chefchili.activity.HomeFilterAllergyCuisineActivity;
import cc.seltavik.com.chefchili.activity.HomeLoginActivity;
import cc.seltavik.com.chefchili.activity.SplashActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;

/** Opening home syncs festival dates and preparation videos into the recipe database and rebuilds the ranked lists. */
@RunWith(RobolectricTestRunner.class)
public class HomeBackgroundSyncTest {

    private static Map<String, Object> doc(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        // Reads the arguments as alternating key and value pairs. An odd count throws on the
        // missing last value, and a key that is not a String throws on the cast.
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    @After
    public void signOut() {
        com.google.firebase.auth.FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void homeSyncsFestivalsVideosAndRankedLists() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registers the image library's content provider under the app's authority before any
        // screen that loads pictures starts.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.ma.cc.soups.com.squareup.picasso");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity login = Robolectric.buildActivity(HomeLoginActivity.class, GuestStart.next(splash)).setup().get();
        login.findViewById(R.id.login_guest_ll).performClick();
        Activity filter = Robolectric.buildActivity(HomeFilterAllergyCuisineActivity.class, GuestStart.next(login)).setup().get();
        filter.findViewById(R.id.filter_next).performClick();
        filter.findViewById(R.id.filter_next).performClick();
        // The intent for home is taken only after the second next click on the filter screen.
        Intent home = GuestStart.next(filter);

        FirebaseFirestore store = FirebaseFirestore.getInstance();
        // The festival path is keyed by the current calendar year, which is also the value
        // expected in the sync-year preference at the end.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        store.collection("festivals").document(year).collection("dates").document("thanksgiving")
                .set(doc("festival_id", 2, "start_time", 1700000000000L, "end_time", 1700300000000L));
        store.collection("preparation_videos").document("v1").set(doc("recipe_id", 1, "youtube_url", "https://youtu.be/soup1", "label", "Prep"));
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        // The daily views document is named by today's date as yyyyMMdd in GMT, so its name does
        // not depend on the machine's time zone.
        day.setTimeZone(TimeZone.getTimeZone("GMT"));
        store.collection("recipe_views").document(day.format(new Date())).collection("recipes").document("recipe_2")
                .set(doc("recipe_id", 2, "recipe_view_time", 40L, "recipe_view_count", 4L));
        store.collection("recipe_views").document("all").collection("recipes").document("recipe_1")
                .set(doc("recipe_id", 1, "recipe_view_time", 90L, "recipe_view_count", 9L));
        // Removes the stored festival sync year and the video check time, so no value from an
        // earlier run stands in for the one home should write.
        GlobalApplication.getPreferences(app).edit().remove("sp_festival_sync_year").remove("sp_recipe_video_last_check_time_log").commit();

        Robolectric.buildActivity(cc.seltavik.com.chefchili.activity.HomeActivity.class, home).setup();
        long start = 0;
        boolean ranked = false;
        // Polls for up to 60 rounds, each idling the main looper 200 ms and sleeping 50 ms for
        // background threads. It stops once the festival row has a start time and both ranked
        // documents exist; on timeout, the assertions below show which part is missing.
        for (int i = 0; i < 60 && (start == 0 || !ranked); i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            // Opens the database file read-only each round and closes it again, so the test only
            // observes what the app has written.
            SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getFilesDir() + "/chefchili.db", null, SQLiteDatabase.OPEN_READONLY);
            try (Cursor row = db.rawQuery("select startTime from festival where festival_id = 2", null)) {
                // A missing row leaves start at 0, which keeps the loop going.
                start = row.moveToFirst() ? row.getLong(0) : 0;
            }
            db.close();
            // recipe_2, seeded with today's views, is expected under trending; recipe_1, seeded
            // with all-time views, is expected under popular.
            ranked = store.document("ranked_lists/trending/recipes/recipe_2").get().getResult().exists()
                    && store.document("ranked_lists/popular/recipes/recipe_1").get().getResult().exists();
        }
        assertEquals(1700000000000L, start);
        assertEquals(year, GlobalApplication.getPreferences(app).getString("sp_festival_sync_year", null));
        assertEquals("https://youtu.be/soup1", RecipeDatabase.getInstance(app).getVideo(1).getName());
        assertTrue(ranked);
    }
}
