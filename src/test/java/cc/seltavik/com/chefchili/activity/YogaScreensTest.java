/*
 * Robolectric tests of the yoga screens, where YogaActivity lists types, a type opens
 * YogaListActivity and an item opens YogaDetailActivity. A stale last-check time makes the yoga
 * screen fetch new videos from Firestore. The first test sets the check time to now, so only the
 * shipped data show. The second sets it to 0 so the refresh runs, then plays the new video in a
 * detail screen and reads its view count back from Firestore. Each screen is built from the intent
 * the previous screen started, read with ContentJobsStart.next.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.model.YogaItem;
import app.recipedb.RecipeDatabase;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import cc.seltavik.com.chefchili.GuestStart;

import com.ma.cc.soups.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** Yoga: types, the list of a type, an item's detail with its video and view count, the weekly refresh. */
@RunWith(RobolectricTestRunner.class)
public class YogaScreensTest {

    @After
    public void leaveAFreshInstall() {
        GuestStart.freshInstall();
    }

    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        ContentJobsStart.startApp();
        prefs = GlobalApplication.getPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * View holders exist only after layout, so the list is measured and laid out in a 1080 by 1920
     * box before the item at the position is clicked.
     */
    private static void tapItem(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void aTypeOpensItsListAndAnItemItsDetail() throws Exception {
        // A last-check time of now keeps the refresh from running, so the lists hold only the
        // shipped items counted below.
        prefs.edit().putLong("sp_yoga_last_check_time_log", System.currentTimeMillis()).apply();
        YogaActivity yoga = Robolectric.buildActivity(YogaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YogaActivity.class)).setup().get();
        ContentJobsStart.settle();
        RecyclerView daily = yoga.findViewById(R.id.first_recycler_view);
        // Two daily types are shipped. Tapping the first opens its list, titled Sunrise Yoga,
        // which holds three items.
        assertEquals(2, daily.getAdapter().getItemCount());
        tapItem(daily, 0);
        Intent listIntent = ContentJobsStart.next(yoga);
        assertEquals("Sunrise Yoga", listIntent.getStringExtra("title"));

        YogaListActivity list = Robolectric.buildActivity(YogaListActivity.class, listIntent).setup().get();
        ContentJobsStart.settle();
        RecyclerView items = list.findViewById(R.id.type_list);
        assertEquals(3, items.getAdapter().getItemCount());
        tapItem(items, 0);
        Intent detailIntent = ContentJobsStart.next(list);
        assertEquals("Mountain Pose", detailIntent.getStringExtra("title"));

        YogaDetailActivity detail = Robolectric.buildActivity(YogaDetailActivity.class, detailIntent).setup().get();
        // The detail screen takes its title from the intent extra set by the list, and the shipped
        // Mountain Pose shows its image layout.
        assertEquals("Mountain Pose", ((TextView) detail.findViewById(R.id.type_text)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.image_layout).getVisibility());
    }

    @Test
    public void theWeeklyRefreshAddsAVideoWhosePlayerCountsAView() throws Exception {
        // Videos are stored per language, so the document goes under yoga_videos/<selected
        // language code>/items, the path the refresh is expected to read.
        String language = AppUtils.getSelectedAppLanguage(prefs).getLanguageCode();
        Map<String, Object> video = new HashMap<>();
        video.put("name", "Tree Pose");
        video.put("description", "Stand on one leg with the other foot on your calf.");
        video.put("youtube_url", "treePose01");
        video.put("type_name", "Leg");
        video.put("activity_id", 2);
        video.put("activity_name", "Body Focus");
        FirebaseFirestore.getInstance().collection("yoga_videos").document(language).collection("items")
                .document("tree_pose").set(video);
        // A last-check time of 0 is far in the past, so opening YogaActivity runs the refresh that
        // stores Tree Pose locally.
        prefs.edit().putLong("sp_yoga_last_check_time_log", 0).apply();
        YogaActivity yoga = Robolectric.buildActivity(YogaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YogaActivity.class)).setup().get();
        ContentJobsStart.settle();
        // The refreshed video is looked up by name in the local database to get its id and its
        // stored fields.
        YogaItem tree = RecipeDatabase.getInstance(yoga).findYogaByName("Tree Pose");
        assertEquals("treePose01", tree.getYoutubeUrl());

        // The intent carries the extras a list screen passes to the detail screen, with the new
        // item's id as entity.
        Intent intent = new Intent(yoga, YogaDetailActivity.class);
        intent.putExtra("entity", tree.getId());
        intent.putExtra("title", tree.getTitle());
        intent.putExtra("description", tree.getDescription());
        intent.putExtra("bk_media_url", tree.getMediaUrl());
        intent.putExtra("childId", R.drawable.icn_yoga_leg_bg);
        intent.putExtra("subtitle", "Body Focus");
        YogaDetailActivity detail = Robolectric.buildActivity(YogaDetailActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.player_ll).getVisibility());
        // The player loads once the network comes up.
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Every registered network callback is told that a network is available; per the comment
        // above, this is when the player loads.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(network).getNetworkCallbacks()) {
            callback.onAvailable(network.getActiveNetwork());
        }
        ContentJobsStart.settle();
        WebView player = findWebView(detail.findViewById(R.id.youtube_player_view));
        ((YouTubePlayerBridge) shadowOf(player).getJavascriptInterface("YouTubePlayerBridge")).sendReady();
        ContentJobsStart.settle();
        // The counter lives in yoga_views under yoga_<id>. One ready player makes view_count 1,
        // and settle lets the read task complete before getResult.
        Task<DocumentSnapshot> views = FirebaseFirestore.getInstance().collection("yoga_views")
                .document("yoga_" + tree.getId()).get();
        ContentJobsStart.settle();
        assertEquals(1L, ((Number) views.getResult().get("view_count")).longValue());
    }

    /**
     * Depth-first search of a view tree for its first WebView; it returns null when the tree has
     * none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
