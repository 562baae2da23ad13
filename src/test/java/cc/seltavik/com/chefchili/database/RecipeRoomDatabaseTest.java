/*
 * Robolectric test of the shopping table through NoteDao, on an in-memory Room database that
 * allows main-thread queries. One item is inserted for recipe 7 and marked with
 * updateNoteCounters. It is then read back through the pending recipe list, the recipe's item list
 * and countTags.
 */
package cc.seltavik.com.chefchili.database;

import static org.junit.Assert.assertEquals;

import androidx.room.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.data.dao.NoteDao;
import app.data.model.Slide;

@RunWith(RobolectricTestRunner.class)
public class RecipeRoomDatabaseTest {

    @Test
    public void shoppingItemIsSavedListedUnderItsRecipeAndTicked() {
        RecipeRoomDatabase database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(),
                RecipeRoomDatabase.class).allowMainThreadQueries().build();
        NoteDao shopping = database.noteDao();

        // Recipe id 7, item count 3 and amount "2". The same 7 and 3 identify the row in
        // updateNoteCounters and countTags.
        shopping.insertSlide(new Slide(7, "Tomato soup", 3, "tomato", "2", 0, "cups", 11, "Vegetables", "Fresh"));
        shopping.updateNoteCounters(7, 3, 1);

        List<Slide> recipes = shopping.listPendingNotes();
        List<Slide> items = shopping.listTagsByNote(7);
        assertEquals(1, recipes.size());
        assertEquals("Tomato soup", recipes.get(0).getTitle());
        assertEquals(1, items.size());
        assertEquals("tomato", items.get(0).getSubtitle());
        assertEquals("2", items.get(0).getUrl());
        // countTags(7, 3) gives 1 because updateNoteCounters set that row's value to 1.
        assertEquals(1, shopping.countTags(7, 3));
        database.close();
    }
}
