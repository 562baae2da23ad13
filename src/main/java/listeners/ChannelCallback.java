package listeners;

import models.ChannelInfo;

/**
 * Receives a channel's info after a follow or unfollow has been synced.
 */
public interface ChannelCallback {
    /**
     * Called only after the follow change has been synced, with the updated channel.
     */
    void onChannelUpdated(ChannelInfo channelInfo);
}
