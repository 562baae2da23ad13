/*
 * Supplies a two-page pager of search fragments: the text look-up page comes first and the second
 * search page follows. Both fragments are created by the caller and passed in. Each page's title
 * is read from string resources.
 */
package app.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ma.cc.soups.R;

import app.dialogs.SearchFragment;
import app.dialogs.SecondSearchFragment;

public class SearchPagerAdapter extends FragmentPagerAdapter {
    private final SearchFragment firstFragment;
    private final Context context;
    private final SecondSearchFragment secondFragment;

    public SearchPagerAdapter(Context context, FragmentManager fm, SearchFragment firstFragment, SecondSearchFragment secondFragment) {
        super(fm);
        this.context = context;
        this.firstFragment = firstFragment;
        this.secondFragment = secondFragment;
    }

    @Override
    public int getCount() {
        // Page count; it must match the positions handled in getPageTitle and getItem below.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return this.context.getString(R.string.search_look_up_by_text);
        }
        if (position == 1) {
            return this.context.getString(R.string.search_turo_text);
        }
        // Positions other than 0 and 1 get no title.
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return this.firstFragment;
        }
        if (position == 1) {
            return this.secondFragment;
        }
        // Returns the caller's instances each time instead of creating new fragments.
        return null;
    }
}
