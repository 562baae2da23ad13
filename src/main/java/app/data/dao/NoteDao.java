/*
 * Room generates the implementation of these queries over the single shopping_list table, where a
 * row is addressed by its recipe_id and ing_id pair. Some methods act on one pair, some on a whole
 * recipe, and some on one ingredient across every recipe. ing_type groups rows, and the quantity
 * and purchased columns hold per-row values written separately from the row itself.
 */
package app.data.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import app.data.model.Slide;

/**
 * Data access for notes, slides and tags: the shopping list, one row per recipe (id) and
 * ingredient (slideId).
 */
@Dao
public interface NoteDao {
    /**
     * Filters on ing_type, not on the name, and sorts by ing_name; an unmatched type gives an
     * empty list.
     */
    @Query("SELECT * FROM shopping_list WHERE ing_type = :text ORDER BY ing_name")
    List<Slide> listNotesByText(String text);

    /**
     * With REPLACE, a slide that clashes with an existing unique key overwrites that row instead
     * of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSlide(Slide slide);

    @Update
    void updateSlide(Slide slide);

    /**
     * Writes quantity for one recipe/ingredient pair; if the pair has no row, nothing changes.
     */
    @Query("UPDATE shopping_list SET quantity = :text WHERE recipe_id = :id AND ing_id = :slideId")
    void updateNote(int id, int slideId, String text);

    @Query("SELECT DISTINCT recipe_id FROM shopping_list")
    List<Integer> listNotes();

    @Query("SELECT DISTINCT ing_id FROM shopping_list")
    List<Integer> listTags();

    /**
     * Stores count in the purchased column, which countTags reads back.
     */
    @Query("UPDATE shopping_list SET purchased = :count WHERE recipe_id = :id AND ing_id = :slideId")
    void updateNoteCounters(int id, int slideId, int count);

    /**
     * GROUP BY yields one row per distinct ing_type; SQLite takes the other columns from one row
     * of each group.
     */
    @Query("SELECT * FROM shopping_list GROUP BY ing_type ORDER BY ing_type")
    List<Slide> listTagEntries();

    @Query("DELETE FROM shopping_list WHERE recipe_id = :id AND ing_id = :slideId")
    void deleteNote(int id, int slideId);

    @Query("DELETE FROM shopping_list WHERE recipe_id = :id")
    void deleteNoteById(int id);

    @Query("SELECT COUNT(*) FROM shopping_list WHERE recipe_id = :id")
    int getRecipeCount(int id);

    @Query("UPDATE shopping_list SET recipe_name = :name WHERE recipe_id = :id")
    void renameNote(int id, String name);

    /**
     * One row per recipe_id, sorted by recipe_name.
     */
    @Query("SELECT * FROM shopping_list GROUP BY recipe_id ORDER BY recipe_name")
    List<Slide> listPendingNotes();

    @Query("DELETE FROM shopping_list WHERE ing_type = :name")
    void deleteTagByName(String name);

    /**
     * A result above 0 means the pair already has a row.
     */
    @Query("SELECT COUNT(*) FROM shopping_list WHERE recipe_id = :id AND ing_id = :slideId")
    int countNotes(int id, int slideId);

    /**
     * Matches on ing_id alone, so the name changes in every recipe that lists this ingredient.
     */
    @Query("UPDATE shopping_list SET ing_name = :text WHERE ing_id = :id")
    void updateNoteText(int id, String text);

    @Delete
    void deleteSlide(Slide slide);

    @Query("SELECT * FROM shopping_list")
    List<Slide> listShoppingNotes();

    /**
     * Returns the purchased value of the pair, not a row count.
     */
    @Query("SELECT purchased FROM shopping_list WHERE recipe_id = :id AND ing_id = :slideId")
    int countTags(int id, int slideId);

    /**
     * Removes this ingredient from all recipes at once.
     */
    @Query("DELETE FROM shopping_list WHERE ing_id = :id")
    void deleteTag(int id);

    /**
     * Also fills the type in wherever it is still missing.
     */
    @Query("UPDATE shopping_list SET ing_type = :newName WHERE ing_type = :oldName OR ing_type IS NULL OR ing_type = ''")
    void replaceTagName(String oldName, String newName);

    /**
     * Only rows whose ing_name and ing_id both match get the new base_ing_id, ing_type and
     * ing_sub_type.
     */
    @Query("UPDATE shopping_list SET base_ing_id = :slideId, ing_type = :title, ing_sub_type = :tab WHERE ing_name = :text AND ing_id = :id")
    void insertNote(String text, int id, int slideId, String title, String tab);

    /**
     * Writes slideId into purchased on every row of this ingredient, across recipes.
     */
    @Query("UPDATE shopping_list SET purchased = :slideId WHERE ing_id = :id")
    void moveNote(int id, int slideId);

    /**
     * Same update as insertNote without the ing_name check.
     */
    @Query("UPDATE shopping_list SET base_ing_id = :slideId, ing_type = :title, ing_sub_type = :tab WHERE ing_id = :id")
    void updateNoteFields(int id, int slideId, String title, String tab);

    @Query("SELECT * FROM shopping_list WHERE recipe_id = :id ORDER BY ing_name")
    List<Slide> listTagsByNote(int id);
}
