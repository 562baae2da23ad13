package fragments;

import androidx.fragment.app.Fragment;

/**
 * Position 2 of the channel pager (ChannelPagerAdapter). The channel screen adds only its Channels
 * tab and sizes the pager from the tab count, so this page is never reached; it has no view of its
 * own.
 */
public class ThirdTabFragment extends Fragment {
}
