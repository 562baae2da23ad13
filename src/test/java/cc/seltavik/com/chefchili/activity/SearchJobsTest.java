package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;

import com.google.android.material.navigation.NavigationView;
import com.ma.cc.soups.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The search screen opened from home's drawer. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    @After
    public void forget() {
        cc.seltavik.com.chefchili.GuestStart.freshInstall();
    }

    private static SearchActivity searchFromDrawer() throws Exception {
        HomeActivity home = GuestAtHome.start();
        ((NavigationView) home.findViewById(R.id.nv)).getMenu().performIdentifierAction(R.id.nav_search, 0);
        SearchActivity search = GuestAtHome.open(GuestAtHome.next(home));
        GuestAtHome.settle(null);
        return search;
    }

    @Test
    public void nameSearchOpensTheTappedRecipe() throws Exception {
        SearchActivity search = searchFromDrawer();
        ((SearchView) search.findViewById(R.id.search_view)).setQuery("Carrot", false);
        GuestAtHome.settle(null);
        ListView found = search.findViewById(R.id.list_view);
        found.measure(0, 0);
        found.layout(0, 0, 1080, 1920);
        assertTrue(GuestAtHome.texts(found), GuestAtHome.texts(found).contains("Carrot Ginger Soup"));
        found.performItemClick(found.getChildAt(0), 0, 0);
        Intent intent = GuestAtHome.next(search);
        assertEquals(RecipeDetailActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void searchWithNoMatchOffersToContribute() throws Exception {
        SearchActivity search = searchFromDrawer();
        ((SearchView) search.findViewById(R.id.search_view)).setQuery("Qqxzz", false);
        GuestAtHome.settle(null);
        assertEquals(View.GONE, search.findViewById(R.id.list_view).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.contribute_layout).getVisibility());
    }
}
