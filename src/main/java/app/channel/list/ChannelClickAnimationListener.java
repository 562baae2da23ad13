/*
 * Waits for a card's press animation to end, then opens the channel screen for the item at the
 * captured position with its user id, channel name and user name, logs a click event, and sets the
 * adapter's openReady back to true so another card can be opened.
 */
package app.channel.list;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;

import cc.seltavik.com.chefchili.userChannel.activity.OtherUsersChannel;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;

import models.ChannelInfo;

class ChannelClickAnimationListener implements Animator.AnimatorListener {
    final AllChannelsAdapter adapter;
    final int position;

    ChannelClickAnimationListener(AllChannelsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        adapter.openReady = false;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The outer catch covers a list that shrank since the tap and then skips startActivity;
        // errors while filling extras are caught inside, so the screen still opens, possibly
        // without them.
        try {
            Bundle bundle = new Bundle();
            Intent intent = new Intent(adapter.context, OtherUsersChannel.class);
            try {
                bundle.putString("other_users_user_id", ((ChannelInfo) adapter.channels.get(position)).getUserId());
                bundle.putString("other_users_channel_name", ((ChannelInfo) adapter.channels.get(position)).getChannelName());
                bundle.putString("other_users_user_name", ((ChannelInfo) adapter.channels.get(position)).getUserName());
                intent.putExtras(bundle);
                // The event label joins user id and channel name with an underscore, so u42 and
                // Spice Lab give u42_Spice Lab.
                AnalyticsTracker.getInstance(adapter.context).trackEvent("user_action", "channel_item_click", ((ChannelInfo) adapter.channels.get(position)).getUserId() + "_" + ((ChannelInfo) adapter.channels.get(position)).getChannelName());

            } catch (Exception e) {
                e.printStackTrace();
            }

            adapter.context.startActivity(intent);
        } catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }
        adapter.openReady = true;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }
}
