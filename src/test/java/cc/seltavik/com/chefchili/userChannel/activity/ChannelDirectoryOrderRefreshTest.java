/*
 * Checks the two sort orders of the channel directory and that pulling the list down reloads it.
 * Three live channels get follower counts of 20, 5 and 90, and the list's names are compared in
 * the default order and after the popular sort. names binds every adapter position to a holder of
 * its own and keeps only this class's channel names, so channels left behind by other tests don't
 * change the result. pullDown sends a drag gesture, checks that the spinner started, and calls the
 * refresh listener by reflection.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import static cc.seltavik.com.chefchili.userChannel.activity.ChannelDirectoryFollowTest.liveChannel;
import static cc.seltavik.com.chefchili.userChannel.activity.ChannelDirectoryFollowTest.settle;
import static cc.seltavik.com.chefchili.userChannel.activity.ChannelDirectoryFollowTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.firestore.FirebaseFirestore;
import com.ma.cc.soups.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cc.seltavik.com.chefchili.utils.SessionUtils;

/** The channel directory's two orders (the default one and by followers) and its pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class ChannelDirectoryOrderRefreshTest {

    @Test
    public void defaultOrderThenPopularOrder() throws Exception {
        // Follower counts of 20, 5 and 90 make the popular order Banana, Apple, Cherry, which
        // differs from the default Cherry, Banana, Apple.
        followers(liveChannel("Order Apple"), 20);
        followers(liveChannel("Order Cherry"), 5);
        followers(liveChannel("Order Banana"), 90);
        signIn("sorter" + System.nanoTime() + "@example.com");
        Channel channel = open();
        // the default order, as UserChannelFragment sorts it: by name, last first
        assertEquals(List.of("Order Cherry", "Order Banana", "Order Apple"), names(channel));

        channel.findViewById(R.id.expand_options_button).performClick();
        channel.findViewById(R.id.sort_popular_button).performClick();
        settle();
        assertEquals(List.of("Order Banana", "Order Apple", "Order Cherry"), names(channel));
        // Choosing a sort also closes the options panel.
        assertEquals(View.GONE, channel.findViewById(R.id.options_layout).getVisibility());

        channel.findViewById(R.id.expand_options_button).performClick();
        channel.findViewById(R.id.sort_default_button).performClick();
        settle();
        assertEquals(List.of("Order Cherry", "Order Banana", "Order Apple"), names(channel));
    }

    @Test
    public void pullToRefreshShowsAChannelThatWentLive() throws Exception {
        String late = liveChannel("Refresh Late");
        // The channel is set back to status 0 so that it is missing when the screen first loads.
        FirebaseFirestore.getInstance().document("channels/" + late)
                .update(Collections.singletonMap("channel_status", (Object) 0));
        signIn("refresher" + System.nanoTime() + "@example.com");
        Channel channel = open();
        assertFalse(names(channel).contains("Refresh Late"));

        // the moderator lets the channel through, then the user pulls the list down
        FirebaseFirestore.getInstance().document("channels/" + late)
                .update(Collections.singletonMap("channel_status", (Object) 1));
        pullDown(channel.findViewById(R.id.swipe_refresh_all_channels));
        settle();
        assertTrue(names(channel).contains("Refresh Late"));
    }

    private static void followers(String owner, int count) {
        // The update is not awaited, so later settles give it time to apply before the list loads.
        FirebaseFirestore.getInstance().document("channels/" + owner)
                .update(Collections.singletonMap("follower_count", (Object) count));
    }

    private static Channel open() throws Exception {
        SessionUtils.sessionState = 1;
        Channel channel = Robolectric.buildActivity(Channel.class).setup().get();
        settle();
        return channel;
    }

    /** The names of this test's channels ("Order ..." / "Refresh ...") in the list's order. */
    private static List<String> names(Channel channel) {
        RecyclerView list = channel.findViewById(R.id.rv_all_channels);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position gets a holder that is created and bound directly, so rows are read
            // even when they lie off screen and the list was never laid out.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            String name = ((TextView) holder.itemView.findViewById(R.id.tv_channel_name)).getText().toString();
            // Only names with these prefixes count, which leaves out channels made by other tests.
            if (name.startsWith("Order ") || name.startsWith("Refresh ")) {
                names.add(name);
            }
        }
        return names;
    }

    /**
     * A finger drags the list down from its top and lets go; the spinner starts, and its animation's
     * end (which Robolectric does not draw) hands the refresh to the listener.
     */
    private static void pullDown(SwipeRefreshLayout view) throws Exception {
        long time = SystemClock.uptimeMillis();
        // The touch starts at x 100, 10 px from the top of the layout.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // The moves run from y 40 to y 600 in steps of 40, fifteen events in all, dragging 590 px
        // below the down point.
        for (int y = 40; y <= 600; y += 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // Lifting at y 600 ends the drag, and the drag has to have passed the layout's trigger
        // distance for refreshing to begin.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 700, MotionEvent.ACTION_UP, 100, 600, 0));
        assertTrue(view.isRefreshing());
        // mListener is a private field of SwipeRefreshLayout, so the test reads it by reflection
        // to call onRefresh directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
    }
}
