/*
 * Lists the channels fetched for the current user id in a single-column list with pull-to-refresh,
 * marking the ones the user follows and sorting them by a saved preference. onActivityCreated
 * reads preferences, builds the views through initViews, then chains two FirestoreHelper
 * callbacks: the channel fetch first, and on its success the followed-id fetch. Once both succeed,
 * the follow flags, some localized descriptions and the sort order are applied before the adapter
 * is shown. A swipe repeats that chain through loadAllChannels, and onResume patches one channel
 * from a follow or unfollow change saved in preferences. All of these paths share the channels
 * list and edit it in place.
 */
package app.userchannel.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.channel.list.AllChannelsAdapter;
import app.recipedb.RecipeDatabase;

import cc.seltavik.com.chefchili.activity.CentralizedActivity;
import cc.seltavik.com.chefchili.userChannel.activity.Channel;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.ma.cc.soups.R;

import models.ChannelInfo;

import listeners.ChannelListListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import callbacks.ResultCallback;

public class UserChannelFragment extends Fragment implements ChannelListListener {

    private View rootView;
    /**
     * Despite its name, this holds the SharedPreferences used for the language, the sort choice
     * and follow changes; editor writes back to the same preferences.
     */
    private SharedPreferences prefsEditor;
    private SharedPreferences.Editor editor;

    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private ProgressDialog progressDialog;

    private AllChannelsAdapter channelAdapter;
    private String userId = "";
    /**
     * A raw list of ChannelInfo objects, cast at each use. Each fetch replaces it, and the
     * callbacks and onResume then sort and edit it in place.
     */
    private ArrayList channels;
    /**
     * A raw list of followed channel ids, each compared through toString against a channel's user
     * id.
     */
    private ArrayList followedChannelIds;
    private String language;
    /**
     * Set to this fragment in onResume and cleared in onPause, so it is non-null only while this
     * fragment is resumed.
     */
    public static ChannelListListener current;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must be a CentralizedActivity. This runs after onCreateView, so
        // rootView already exists for initViews.
        prefsEditor = ((CentralizedActivity) getActivity()).getPrefs(getContext());
        editor = prefsEditor.edit();
        // The language path part defaults to "english", and that value turns off the description
        // replacement below.
        language = prefsEditor.getString("sp_selected_app_language_path_part", "english");

        userId = FirestoreHelper.getCurrentUserId();

        channels = new ArrayList<ChannelInfo>();
        followedChannelIds = new ArrayList<>();

        // initViews has to run before the fetch, because both callbacks use progressDialog and
        // recyclerView.
        initViews();
        // Fetch all channels of user

        channels = FirestoreHelper.fetchChannelStatus(userId, new ResultCallback() {
            // Both callbacks work on the channels field, so they rely on it holding the list
            // returned by this fetchChannelStatus call. The followed ids are requested only after
            // this fetch reports success.
            @Override
            public void onSuccess() {
                //For checking which channels are already followed by user
                followedChannelIds = FirestoreHelper.getFollowingChannels(new ResultCallback() {
                    @Override
                    public void onSuccess() {
                        //Get followed all followed channel id by the user.
                        //Then compare with loaded channels id, if id matched then keep isFollowed field is true otherwise false

                        if (followedChannelIds.size() != 0) {
                            // Every channel is checked against every followed id,
                            // case-insensitively. A match only sets followed to true; nothing here
                            // sets it to false.
                            for (int i = 0; i < channels.size(); i++) {
                                for (int j = 0; j < followedChannelIds.size(); j++) {
                                    if (((ChannelInfo) channels.get(i)).getUserId().equalsIgnoreCase(followedChannelIds.get(j).toString())) {
                                        //mark is followed = true
                                        ((ChannelInfo) channels.get(i)).setFollowed(true);
                                    }
                                }
                            }
                        }

                        ArrayList recipes = new ArrayList<>();

                        // For these channel ids, take the value from the first post stored for the selected language
                        if (!language.equalsIgnoreCase("english")) {
                            // This applies only when the language is not English, and only to the
                            // six channel ids listed. For those, the description is taken from the
                            // first post stored locally for that language and channel; a null or
                            // empty result keeps the fetched description.
                            for (int i = 0; i < channels.size(); i++) {
                                if (((ChannelInfo) channels.get(i)).getUserId().equalsIgnoreCase("Z8lCzNFUQTSJ65JOSFFXbrVd1gf2") ||
                                        ((ChannelInfo) channels.get(i)).getUserId().equalsIgnoreCase("taSXGO8CKmXeB15rXjlN8wlVWeP2") ||
                                        ((ChannelInfo) channels.get(i)).getUserId().equalsIgnoreCase("HuBDx3cuy2ZgpVX3IouY1RfG8aA2") ||
                                        ((ChannelInfo) channels.get(i)).getUserId().equalsIgnoreCase("HkfCAxehMua53XtinSdQmnvUx742") ||
                                        ((ChannelInfo) channels.get(i)).getUserId().equalsIgnoreCase("CeMT2dKXA0eIdsmlcuwKKfmumJj1") ||
                                        ((ChannelInfo) channels.get(i)).getUserId().equalsIgnoreCase("2vJGd1b3RjhmI2mR8IppZzYwHvn1")) {
                                    recipes = RecipeDatabase.getInstance(getContext()).loadChannelPosts(language, ((ChannelInfo) channels.get(i)).getUserId());
                                    if (recipes != null) {
                                        try {
                                            if (recipes.size() > 0)
                                                ((ChannelInfo) channels.get(i)).setDescription(((ChannelInfo) recipes.get(0)).getDescription());
                                        } catch (IndexOutOfBoundsException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }

                        // Popularity mode sorts ascending by follower count and then reverses the
                        // list. Because List.sort is stable, channels with equal counts also end
                        // up in reverse order. For counts A=5, B=9, C=5, the sort gives A, C, B
                        // and the reverse gives B, C, A.
                        if (channels != null && channels.size() != 0) {
                            //obj: Sort the Channel by popularity in desc order
                            if (prefsEditor.getBoolean("is_popularity_selected_for_channel", false)) {
                                channels.sort((Comparator<ChannelInfo>) (c1, c2) -> {
                                    return Integer.compare(c1.getFollowerCount(), c2.getFollowerCount());
                                });
                                // Reverse the order for descending popularity
                                Collections.reverse(channels);
                            } else {
                                // Otherwise the order is by channel name, compared
                                // case-insensitively and then reversed, so "zest", "Banana" and
                                // "apple" appear in that order.
                                channels.sort(((Comparator<ChannelInfo>) (c1, c2) -> c1.getChannelName().compareToIgnoreCase(c2.getChannelName())).reversed());
                            }
                        }

                        System.out.println("All Channels size : " + channels.size());
                        // getContext() is null once the fragment has detached, so the adapter is
                        // built only while the fragment is still attached. Stable ids are turned
                        // on before the adapter is set on the list.
                        if (getContext() != null) {
                            channelAdapter = new AllChannelsAdapter(getContext(), getActivity(), channels);
                            channelAdapter.setHasStableIds(true);
                            progressDialog.dismiss();
                            recyclerView.setAdapter(channelAdapter);
                            channelAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // A failure of either fetch closes the dialog if it is still showing and
                        // shows the no-channel message; the list is left as it was.
                        if (progressDialog.isShowing()) progressDialog.dismiss();
                        AppUtils.showToastWithDuration(getContext(), R.string.no_channel_yet, Toast.LENGTH_SHORT);
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
                if (progressDialog.isShowing()) progressDialog.dismiss();
                AppUtils.showToastWithDuration(getContext(), R.string.no_channel_yet, Toast.LENGTH_SHORT);

            }
        });

        setupSwipeRefresh();

        // Any reported scroll collapses the search bar and hides the info panel, which requires
        // the host activity to also be a Channel.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //collapse the search
                super.onScrolled(recyclerView, dx, dy);
                ((Channel) getActivity()).collapseSearch();
                ((Channel) getActivity()).hideInfoPanel();
            }
        });
    }

    /**
     * This is left empty, and cancelling the progress dialog calls it, so a cancel only closes the
     * dialog.
     */
    @Override
    public void onChannelsUpdated() {

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_user_channel, container, false);

        return rootView;
    }

    private void initViews() {
        //Reference the view
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh_all_channels);
        recyclerView = rootView.findViewById(R.id.rv_all_channels);

        // A grid with a span count of 1 lays the channels out as a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        // The dialog opens as soon as the views are built and stays until a fetch finishes. Back
        // can cancel it; a touch outside cannot.
        progressDialog = new ProgressDialog(getContext(), R.style.CircularDialogTheme);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                onChannelsUpdated();
            }
        });
    }

    private void setupSwipeRefresh() {
        //onRefresh is called on Swipe
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //collapse search bar
                ((Channel) getActivity()).collapseSearch();
                ((Channel) getActivity()).hideInfoPanel();
                // With no network the swipe spinner is stopped at once and no fetch starts.
                boolean status = AppUtils.checkNetwork(getContext(), true);
                if (status) {
                    loadAllChannels();
                } else {
                    swipeRefresh.setRefreshing(false);
                }
            }
        });
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    /**
     * Repeats the first load and refreshes the adapter that already exists, or creates the
     * adapter when the first load made none.
     */
    private void loadAllChannels() {
        progressDialog.show();
        System.out.println("Automation : all channels selected");
        channels = FirestoreHelper.fetchChannelStatus(userId, new ResultCallback() {
            @Override
            public void onSuccess() {
                //For checking which channels are already followed by user
                followedChannelIds = FirestoreHelper.getFollowingChannels(new ResultCallback() {
                    @Override
                    public void onSuccess() {
                        //Get followed all followed channel id by the user.
                        //Then compare with loaded channels id, if id matched then keep isFollowed field is true otherwise false

                        if (followedChannelIds.size() != 0) {
                            for (int i = 0; i < channels.size(); i++) {
                                for (int j = 0; j < followedChannelIds.size(); j++) {
                                    if (((ChannelInfo) channels.get(i)).getUserId().equalsIgnoreCase(followedChannelIds.get(j).toString())) {
                                        //mark is followed = true
                                        ((ChannelInfo) channels.get(i)).setFollowed(true);
                                    }
                                }
                            }
                        }

                        ArrayList recipes = new ArrayList<>();

                        // For these channel ids, take the value from the first post stored for the selected language
                        if (!language.equalsIgnoreCase("english")) {
                            for (int i = 0; i < channels.size(); i++) {
                                if (((ChannelInfo) channels.get(i)).getUserId().equalsIgnoreCase("Z8lCzNFUQTSJ65JOSFFXbrVd1gf2") ||
                                        ((ChannelInfo) channels.get(i)).getUserId().equalsIgnoreCase("taSXGO8CKmXeB15rXjlN8wlVWeP2") ||
                                        ((ChannelInfo) channels.get(i)).getUserId().equalsIgnoreCase("HuBDx3cuy2ZgpVX3IouY1RfG8aA2") ||
                                        ((ChannelInfo) channels.get(i)).getUserId().equalsIgnoreCase("HkfCAxehMua53XtinSdQmnvUx742") ||
                                        ((ChannelInfo) channels.get(i)).getUserId().equalsIgnoreCase("CeMT2dKXA0eIdsmlcuwKKfmumJj1") ||
                                        ((ChannelInfo) channels.get(i)).getUserId().equalsIgnoreCase("2vJGd1b3RjhmI2mR8IppZzYwHvn1")) {
                                    recipes = RecipeDatabase.getInstance(getContext()).loadChannelPosts(language, ((ChannelInfo) channels.get(i)).getUserId());
                                    // This follows the same localized description rule as the
                                    // first load, with the null check and the size check merged
                                    // into one condition.
                                    if (recipes != null && recipes.size() > 0)
                                        ((ChannelInfo) channels.get(i)).setDescription(((ChannelInfo) recipes.get(0)).getDescription());
                                }
                            }
                        }
                        if (channels != null && channels.size() != 0) {
                            //obj: Sort the Channel by popularity in desc order
                            if (prefsEditor.getBoolean("is_popularity_selected_for_channel", false)) {
                                channels.sort((Comparator<ChannelInfo>) (c1, c2) -> {
                                    return Integer.compare(c1.getFollowerCount(), c2.getFollowerCount());
                                });
                                // Reverse the order for descending popularity
                                Collections.reverse(channels);
                            } else {
                                channels.sort(((Comparator<ChannelInfo>) (c1, c2) -> c1.getChannelName().compareToIgnoreCase(c2.getChannelName())).reversed());
                            }
                        }

                        System.out.println("All Channels size : " + channels.size());
                        // clearChannels and addChannels refill the adapter that is already set on
                        // the RecyclerView. A new adapter is built only when none exists yet, for
                        // example after a failed first load.
                        if (channelAdapter != null) {
                            channelAdapter.clearChannels();
                            channelAdapter.addChannels(channels);
                        } else if (getContext() != null) {
                            channelAdapter = new AllChannelsAdapter(getContext(), getActivity(), channels);
                            channelAdapter.setHasStableIds(true);
                            recyclerView.setAdapter(channelAdapter);
                        }
                        // On success, both the swipe spinner and the dialog close after the list
                        // update, just as they do on either failure.
                        swipeRefresh.setRefreshing(false);
                        if (progressDialog.isShowing()) progressDialog.dismiss();

                    }

                    // Either error stops the refresh spinner, closes the progress dialog and
                    // shows the same message that there are no channels yet.
                    @Override
                    public void onFailure(Exception e) {
                        swipeRefresh.setRefreshing(false);
                        if (progressDialog.isShowing()) progressDialog.dismiss();
                        AppUtils.showToastWithDuration(getContext(), R.string.no_channel_yet, Toast.LENGTH_SHORT);
                    }
                });

            }

            @Override
            public void onFailure(Exception e) {
                swipeRefresh.setRefreshing(false);
                if (progressDialog.isShowing()) progressDialog.dismiss();
                AppUtils.showToastWithDuration(getContext(), R.string.no_channel_yet, Toast.LENGTH_SHORT);
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        current = null;
    }

    @Override
    public void onResume() {
        // Applies a follow or unfollow saved in preferences to the channel with the saved user id.
        // If is_channel_followed is set, the channel is marked followed and its count comes from
        // the saved count, falling back to the current count plus one. Otherwise it is marked
        // unfollowed, with a fallback of the current count minus one. For example, a count of 10
        // with no saved count becomes 11 after a follow and 9 after an unfollow.
        if (prefsEditor.getBoolean("channel_follow_unfollow_changed", false)) {
            try {
                for (int i = 0; i < channels.size(); i++) {
                    if (prefsEditor.getString("channel_follow_unfollow_changed_user_id", "").equalsIgnoreCase(((ChannelInfo) channels.get(i)).getUserId())) {

                        // Get is channel followed flag and channel follow count
                        if (prefsEditor.getBoolean("is_channel_followed", false)) {

                            ((ChannelInfo) channels.get(i)).setFollowed(true);
                            int cnt = prefsEditor.getInt("channel_follow_unfollow_changed_count", ((ChannelInfo) channels.get(i)).getFollowerCount() + 1);
                            ((ChannelInfo) channels.get(i)).setFollowerCount(cnt);
                            if (channelAdapter != null) channelAdapter.notifyDataSetChanged();
                        } else {
                            ((ChannelInfo) channels.get(i)).setFollowed(false);
                            int cnt = prefsEditor.getInt("channel_follow_unfollow_changed_count", ((ChannelInfo) channels.get(i)).getFollowerCount() - 1);
                            ((ChannelInfo) channels.get(i)).setFollowerCount(cnt);
                            if (channelAdapter != null) channelAdapter.notifyDataSetChanged();
                        }

                        // The change flag is cleared only when a channel with the saved user id is
                        // found. A change for a channel that is not in the list stays pending
                        // until a later resume.
                        editor.putBoolean("channel_follow_unfollow_changed", false).apply();
                    }
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            super.onResume();
        }

        super.onResume();
        current = this;
    }
}
