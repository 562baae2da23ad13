package listeners;

/**
 * The channel list screen; told when its channels may have changed (a channel screen closed).
 */
public interface ChannelListListener {
    /**
     * Only signals a possible change, so the screen must reload to learn what changed.
     */
    void onChannelsUpdated();
}
