/*
 * Supplies ViewPager fragments: UserChannelFragment, SecondTabFragment and ThirdTabFragment at
 * positions 0 to 2, with the page count set by the caller.
 */
package app.channel.list;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import fragments.SecondTabFragment;
import fragments.ThirdTabFragment;
import app.userchannel.ui.UserChannelFragment;

public class ChannelPagerAdapter extends FragmentPagerAdapter {

    private final int pageCount;

    public ChannelPagerAdapter(FragmentManager fm, int pages) {
        super(fm);
        this.pageCount = pages;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new UserChannelFragment();
            case 1:
                return new SecondTabFragment();
            case 2:
                return new ThirdTabFragment();
            // Positions past 2 get null, so a count above 3 hands the pager no fragment for those
            // pages.
            default:
                return null;
        }
    }


    @Override
    public int getCount() {
        return pageCount;
    }
}
