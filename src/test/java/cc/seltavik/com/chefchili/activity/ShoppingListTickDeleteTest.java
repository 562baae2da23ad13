/*
 * Robolectric test of ticking, deleting and clearing items on the shopping list screen, checked
 * against both the views and the shopping table. It reuses ShoppingListJobsTest's helpers to add a
 * recipe's ingredients and open the list. It reads the table on a worker thread through db and
 * confirms each dialog through answerYes. The steps run in order on one list (tick row 1, delete
 * row 2, clear from row 0), so each assertion depends on the earlier ones.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ma.cc.soups.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import app.data.dao.NoteDao;
import app.data.model.Slide;
import cc.seltavik.com.chefchili.GuestStart;
import cc.seltavik.com.chefchili.application.GlobalApplication;

/** Ticking items off the shopping list and deleting an item or a whole recipe's items. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingListTickDeleteTest {

    @After
    public void forget() {
        GuestStart.freshInstall();
    }

    @Test
    public void tickedItemIsStruckThroughAndDeletedItemsLeaveTheList() throws Exception {
        RecipeDetailActivity detail = ShoppingListJobsTest.firstTrendingDetail();
        detail.findViewById(R.id.add_all_ingredient_to_shopping_list).performClick();
        GuestAtHome.settle(null);
        NoteDao notes = GlobalApplication.getSecondaryRepository();
        // The item count before any delete, used to check that one long-press delete removes
        // exactly one row.
        int count = db(() -> notes.listShoppingNotes().size());

        ShoppingListActivity shopping = ShoppingListJobsTest.shoppingList(detail);
        // row 0 is the recipe, row 1 its first item
        Slide first = db(() -> notes.listShoppingNotes().stream()
                .sorted((a, b) -> a.getSubtitle().compareTo(b.getSubtitle())).findFirst().get());
        row(shopping, 1).performClick();
        GuestAtHome.settle(null);
        // countTags for the item's recipe id and count gives 1 after the tap, which shows the tick
        // was written to the table.
        assertEquals(1, (int) db(() -> notes.countTags(first.getLevel(), first.getCount())));
        TextView name = row(shopping, 1).findViewById(R.id.tv_shopping_child);
        // A ticked row's name is drawn with the strike-through paint flag.
        assertTrue((name.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        // A long press on row 2 asks for confirmation before deleting that single item.
        row(shopping, 2).performLongClick();
        answerYes();
        assertEquals(count - 1, (int) db(() -> notes.listShoppingNotes().size()));

        // The clear icon on the recipe's group row removes that recipe's items. With only one
        // recipe added, the table ends empty and the empty layout becomes visible.
        row(shopping, 0).findViewById(R.id.iv_clear_shopping_list).performClick();
        answerYes();
        assertEquals(0, (int) db(() -> notes.listShoppingNotes().size()));
        assertEquals(View.VISIBLE, shopping.findViewById(R.id.no_items_layout).getVisibility());
    }

    /**
     * Lays the list out before each lookup because getChildAt only returns rows that are attached
     * after layout.
     */
    private static View row(ShoppingListActivity shopping, int index) {
        ExpandableListView list = shopping.findViewById(R.id.expandable_shopping_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 6000);
        return list.getChildAt(index);
    }

    private static void answerYes() throws InterruptedException {
        // Takes the latest dialog, which must be an AppCompat AlertDialog for the cast, presses
        // its positive button, and settles.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GuestAtHome.settle(null);
    }

    /** Room refuses the main thread. */
    private static <T> T db(Callable<T> query) throws Exception {
        // Each call gets a new single-thread executor, and get() blocks until the query returns,
        // rethrowing any failure it raised.
        return Executors.newSingleThreadExecutor().submit(query).get();
    }
}
