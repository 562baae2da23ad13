/*
 * The test writes a channel document with channel_status 1 at channels/homeCardOwner in Firestore,
 * then brings a guest to home. It checks that home's channel row has a card showing that channel's
 * name. Tapping the card's profile photo must open OtherUsersChannel with the owner id and channel
 * name as extras. Holders are created and bound through the adapter rather than by layout, so
 * every position is checked, not only those that fit on screen.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.ma.cc.soups.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import cc.seltavik.com.chefchili.userChannel.activity.OtherUsersChannel;

/** Home's food channel row: each live channel is a card, and a card opens that channel. */
@RunWith(RobolectricTestRunner.class)
public class HomeChannelCardsTest {

    @After
    public void leaveANewInstall() throws Exception {
        // The next test finds a new install, not this test's channel data or signed-in state.
        FreshStartSteps.newInstall();
    }

    @Test
    public void aLiveChannelsCardOpensItsChannel() throws Exception {
        // another user's channel, once the moderator let it through
        Map<String, Object> channel = new HashMap<>();
        channel.put("channel_name", "Home Card Soups");
        channel.put("user_name", "Ann");
        channel.put("channel_status", 1);
        // The document id is the owner's user id, which the card must pass on as
        // other_users_user_id.
        FirebaseFirestore.getInstance().document("channels/homeCardOwner").set(channel);

        HomeActivity home = FreshStartSteps.guestAtHome();
        RecyclerView row = home.binding.recyclerView4;
        RecyclerView.ViewHolder card = null;
        for (int i = 0; i < row.getAdapter().getItemCount(); i++) {
            // Each holder is created and bound by hand; when several cards show the name, the last
            // one is kept.
            RecyclerView.ViewHolder holder = row.getAdapter().createViewHolder(row, row.getAdapter().getItemViewType(i));
            row.getAdapter().bindViewHolder(holder, i);
            if (((TextView) holder.itemView.findViewById(R.id.tv_channel_name)).getText().toString().equals("Home Card Soups")) {
                card = holder;
            }
        }
        // If no card shows the name, card is still null here and the test fails.
        card.itemView.findViewById(R.id.cv_profile_photo).performClick();
        Intent opened = FreshStartSteps.next(home);
        assertEquals(OtherUsersChannel.class.getName(), opened.getComponent().getClassName());
        assertEquals("homeCardOwner", opened.getStringExtra("other_users_user_id"));
        assertEquals("Home Card Soups", opened.getStringExtra("other_users_channel_name"));
    }
}
