package app.data.dao;

import java.util.List;

import app.data.model.Slide;

/**
 * Data access for notes, slides and tags. Most list methods return a raw List.
 */
public interface NoteDao {
    List listNotesByText(String text);

    void insertSlide(Slide slide);

    /**
     * A note here is addressed by the pair of id and slideId, not by id alone.
     */
    void updateNote(int id, int slideId, String text);

    List listNotes();

    List listTags();

    void updateNoteCounters(int id, int slideId, int count);

    List listTagEntries();

    void deleteNote(int id, int slideId);

    void deleteNoteById(int id);

    int getRecipeCount(int id);

    void renameNote(int id, String name);

    List listPendingNotes();

    void deleteTagByName(String name);

    int countNotes(int id, int slideId);

    void updateNoteText(int id, String text);

    void deleteSlide(Slide slide);

    List listShoppingNotes();

    int countTags(int id, int slideId);

    void deleteTag(int id);

    void replaceTagName(String oldName, String newName);

    /**
     * The text comes first, before id and slideId, unlike the other note methods, which start with
     * the id.
     */
    void insertNote(String text, int id, int slideId, String title, String tab);

    void moveNote(int id, int slideId);

    void updateNoteFields(int id, int slideId, String title, String tab);

    List listTagsByNote(int id);
}
