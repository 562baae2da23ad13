package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.data.model.Group;
import app.recipedb.RecipeDatabase;

/**
 * One page per tip sub-category, titled with its name for the tab strip; each page lists that
 * sub-category's tips matching the search text (and the base ingredient, when one is given).
 * Pages already loaded can be handed in, one Group per page index, and are shown as they are;
 * the rest are read from the database. The page of the selected tab opens scrolled to the given
 * position.
 */
public class TipsPagerAdapter extends PagerAdapter {

    /**
     * SQLite reads a negative limit as no limit; users without premium get the database's own
     * daily share of tips either way.
     */
    private static final int ALL_TIPS = -1;

    private final String searchText;
    private final String baseIngredient;
    private final ArrayList subCategories;
    private final List loadedPages;
    private final int scrollPosition;
    private final int selectedTab;

    public TipsPagerAdapter(String searchText, String baseIngredient, ArrayList subCategories, List loadedPages,
                            int scrollPosition, int selectedTab) {
        // A null search text becomes empty before it reaches the query.
        this.searchText = searchText != null ? searchText : "";
        this.baseIngredient = baseIngredient;
        this.subCategories = subCategories;
        this.loadedPages = loadedPages;
        this.scrollPosition = scrollPosition;
        this.selectedTab = selectedTab;
    }

    @Override
    public int getCount() {
        return subCategories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Each sub-category entry must be a String, since it serves as both the tab title and the
        // query key.
        return (String) subCategories.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        Group tips;
        // A handed-in page is used only when its index is in range and its entry is not null. Any
        // gap falls back to the database.
        if (loadedPages != null && position < loadedPages.size() && loadedPages.get(position) != null) {
            tips = (Group) loadedPages.get(position);
        } else {
            tips = RecipeDatabase.getInstance(context).loadTips((String) subCategories.get(position), searchText,
                    baseIngredient, 0, ALL_TIPS);
        }
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new TipsAdapter(tips));
        // Only the selected tab's page is scrolled, so every other page opens at the top.
        if (position == selectedTab) {
            list.scrollToPosition(scrollPosition);
        }
        // The pager expects the page to be added here. The returned list is also the key that
        // isViewFromObject compares with the view.
        container.addView(list);
        return list;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
