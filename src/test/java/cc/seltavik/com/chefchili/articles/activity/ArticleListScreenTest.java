/*
 * Robolectric test of the article list. read more expands an article, get recipes starts
 * RecipeListActivity for a section's recipe, and back is expected to return the row to its
 * collapsed form. layout measures and lays out the list before each view-holder lookup, since
 * holders exist only after layout.
 */
package cc.seltavik.com.chefchili.articles.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.activity.RecipeListActivity;
import cc.seltavik.com.chefchili.activity.ContentJobsStart;

import cc.seltavik.com.chefchili.GuestStart;

import com.ma.cc.soups.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** Articles: the list, an article's sections (read more), a section's recipe, back to the list. */
@RunWith(RobolectricTestRunner.class)
public class ArticleListScreenTest {

    @After
    public void leaveAFreshInstall() {
        GuestStart.freshInstall();
    }

    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void readMoreShowsTheSectionsAndGetRecipesOpensTheSectionRecipe() throws Exception {
        ContentJobsStart.startApp();
        ArticleListActivity articles = Robolectric.buildActivity(ArticleListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArticleListActivity.class)).setup().get();
        RecyclerView list = articles.findViewById(R.id.article_list);
        assertEquals(3, list.getAdapter().getItemCount());

        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.read_more).performClick();
        // Expanding changes the row's content, not the adapter's item count, which stays at 3.
        assertEquals(3, list.getAdapter().getItemCount());
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.get_recipes).performClick();
        Intent recipes = ContentJobsStart.next(articles);
        assertEquals(RecipeListActivity.class.getName(), recipes.getComponent().getClassName());
        // The section's recipe title reaches RecipeListActivity as the title extra, and here it is
        // Red Lentil Soup.
        assertEquals("Red Lentil Soup", recipes.getStringExtra("title"));

        // After back, row 0 again shows its read more button.
        articles.onBackPressed();
        layout(list);
        assertEquals(android.view.View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.read_more).getVisibility());
    }
}
