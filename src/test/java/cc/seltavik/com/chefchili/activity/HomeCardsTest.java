package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.articles.activity.ArticleListActivity;
import cc.seltavik.com.chefchili.userChannel.activity.Channel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Home shows the shipped data in each row and card, and each one opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeCardsTest {

    /** The app's statics outlive a test: the next test finds a new install. */
    @After
    public void leaveANewInstall() throws Exception {
        FreshStartSteps.newInstall();
    }

    @Test
    public void eachRowIsFilledAndEachCardOpensItsScreen() throws Exception {
        HomeActivity home = FreshStartSteps.guestAtHome();
        app.binding.HomeBinding b = home.binding;
        // the rows' first recipes are outside the free share: unlocked for the day, as after the rewarded video
        cc.seltavik.com.chefchili.application.GlobalApplication.getPreferences(home).edit()
                .putLong("recipes_unlocked_till_time", System.currentTimeMillis() + 3600 * 1000).commit();

        // Insertion order keeps the clicks in this list's order, and each click is paired with the
        // screen it starts.
        Map<View, Class<? extends Activity>> cards = new LinkedHashMap<>();
        cards.put(item(b.recyclerView1, 0), RecipeListActivity.class);
        cards.put(item(b.recyclerView10, 0), TipsActivity.class);
        cards.put(item(b.recyclerView10, 1), ArticleListActivity.class);
        cards.put(item(b.recyclerView10, 2), MenuPlannerListActivity.class);
        cards.put(item(b.recyclerView10, 3), ShoppingListActivity.class);
        cards.put(item(b.recyclerView3, 0), RecipeListActivity.class);
        cards.put(item(b.recyclerView6, 0), YogaDetailActivity.class);
        cards.put(item(b.recyclerView11, 0), RecipeDetailActivity.class);
        cards.put(item(b.recyclerView8, 0), RecipeDetailActivity.class);
        cards.put(item(b.recyclerView9, 0), RecipeDetailActivity.class);
        cards.put(b.relativeLayout6, RecipeListActivity.class);
        cards.put(b.relativeLayout4, ArticleListActivity.class);
        cards.put(b.relativeLayout5, Channel.class);
        cards.put(b.textView5, YogaActivity.class);
        cards.put(b.cardView, CookWithActivity.class);
        // Every click is followed by next(), which consumes its intent, so no card sees an earlier
        // card's screen.
        for (Map.Entry<View, Class<? extends Activity>> card : cards.entrySet()) {
            card.getKey().performClick();
            Intent opened = FreshStartSteps.next(home);
            // The view's toString is the message, so a failure names the card.
            assertEquals(card.getKey().toString(), card.getValue().getName(), opened.getComponent().getClassName());
        }

        // The carousel's second category fills the row under it with that category's values.
        CharSequence first = b.textView2.getText();
        // The carousel's item 1, its second category.
        item(b.recyclerView2, 1).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(!first.toString().contentEquals(b.textView2.getText()));
        assertTrue(b.recyclerView1.getAdapter().getItemCount() > 0);
    }

    /** The row's card at that position, once the row is laid out. */
    private static View item(RecyclerView row, int position) {
        // A row shorter than the position fails here with a clear assert, not later on a null
        // holder.
        assertTrue(row.getAdapter().getItemCount() > position);
        // Scrolls first so the holder at that position gets laid out in the 1080×1920 frame.
        row.scrollToPosition(position);
        row.measure(0, 0);
        row.layout(0, 0, 1080, 1920);
        View card = row.findViewHolderForAdapterPosition(position).itemView;
        assertTrue(card instanceof TextView || card.hasOnClickListeners());
        return card;
    }
}
