package app.recipedb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.data.model.MenuPlanEntry;

/**
 * The user's own data in user.db, which is kept when the recipe database is replaced: the planned
 * meals with their alarms, and the version of each downloaded ebook. One shared session holds the
 * database open; clear drops it, so the next getInstance opens the file again. user.db itself is
 * copied from the assets at start-up; until it exists the session reads nothing and writes nothing.
 */
public class AppSession {

    /**
     * The one shared session. getInstance and clear both take the class lock, so they never
     * interleave.
     */
    private static AppSession instance;

    private final Context context;
    private SQLiteDatabase database;

    private AppSession(Context context) {
        this.context = context;
    }

    public static synchronized AppSession getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, so the shared session never holds an activity
            // alive.
            instance = new AppSession(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Closes the database and forgets the shared session.
     */
    public static synchronized void clear() {
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }

    public synchronized void close() {
        if (database != null && database.isOpen()) {
            database.close();
        }
        // The field is reset even when the database was already closed, so the next open() reopens
        // the file.
        database = null;
    }

    /**
     * Planned meals in time order.
     */
    public synchronized List<MenuPlanEntry> getMenuPlanEntries() {
        List<MenuPlanEntry> entries = new ArrayList<>();
        SQLiteDatabase db = open();
        // Until user.db exists the answer is an empty list, not an error.
        if (db == null) {
            return entries;
        }
        // Sorting by year, then month, day, hour and minute gives time order, because each column
        // is an integer.
        try (Cursor c = db.rawQuery("select id, request_code, title, description, recipe_ids, meal_type, year, month, day, hour, minute"
                + " from menu_plan order by year, month, day, hour, minute", null)) {
            while (c.moveToNext()) {
                MenuPlanEntry entry = new MenuPlanEntry();
                entry.setId(c.getInt(0));
                entry.setRequestCode(c.getInt(1));
                entry.setTitle(c.getString(2));
                entry.setDescription(c.getString(3));
                entry.setRecipeIds(c.getString(4));
                entry.setMealType(c.getInt(5));
                entry.setYear(c.getInt(6));
                entry.setMonth(c.getInt(7));
                entry.setDay(c.getInt(8));
                entry.setHour(c.getInt(9));
                entry.setMinute(c.getInt(10));
                entries.add(entry);
            }
        }
        return entries;
    }

    /**
     * Stores one planned meal; its alarm is set by the caller under the entry's request code.
     */
    public synchronized void addMenuPlanEntry(MenuPlanEntry entry) {
        SQLiteDatabase db = open();
        if (db != null) {
            ContentValues values = new ContentValues();
            values.put("request_code", entry.getRequestCode());
            values.put("title", entry.getTitle());
            values.put("description", entry.getDescription());
            values.put("recipe_ids", entry.getRecipeIds());
            values.put("meal_type", entry.getMealType());
            values.put("year", entry.getYear());
            values.put("month", entry.getMonth());
            values.put("day", entry.getDay());
            values.put("hour", entry.getHour());
            values.put("minute", entry.getMinute());
            // id is left out so the autoincrement key assigns it. The alarm is found later by
            // request_code, not by id.
            db.insert("menu_plan", null, values);
        }
    }

    /**
     * Drops the planned meal whose alarm has this request code, once the alarm has fired or its
     * time has passed.
     */
    public synchronized void deleteMenuPlanEntry(int requestCode) {
        SQLiteDatabase db = open();
        if (db != null) {
            // Removes every row with this request code, so duplicates go together.
            db.delete("menu_plan", "request_code = ?", new String[]{String.valueOf(requestCode)});
        }
    }

    public synchronized void updateEbookVersion(int ebookId, String version) {
        SQLiteDatabase db = open();
        if (db != null) {
            ContentValues values = new ContentValues();
            values.put("ebook_id", ebookId);
            values.put("version", version);
            // ebook_id is the primary key, so CONFLICT_REPLACE keeps one row per ebook and a later
            // call overwrites its version.
            db.insertWithOnConflict("ebook_version", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * Opens user.db on first use and adds the session's tables when the shipped file lacks them.
     */
    private SQLiteDatabase open() {
        // This reopens after close or clear. While the file is missing, every call returns null
        // and the callers skip their work.
        if (database == null || !database.isOpen()) {
            File file = new File(context.getFilesDir(), "user.db");
            if (!file.exists()) {
                return null;
            }
            database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
            // "if not exists" lets this run on every open. An existing table keeps its rows and
            // its columns.
            database.execSQL("create table if not exists menu_plan (id integer primary key autoincrement,"
                    + " request_code integer not null, title text, description text, recipe_ids text,"
                    + " meal_type integer not null default 0, year integer not null, month integer not null,"
                    + " day integer not null, hour integer not null, minute integer not null)");
            database.execSQL("create table if not exists ebook_version (ebook_id integer primary key, version text)");
        }
        return database;
    }
}
