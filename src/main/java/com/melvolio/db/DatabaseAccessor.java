/*
 * Reads dua categories and duas from a SQLite database through static, process-wide handles.
 * initDB must run first: it builds the DatabaseHelper once, opens it and caches a readable and a
 * writable SQLiteDatabase in static fields, and every query method reads through rdb. closeDB
 * releases them and resets the fields to null, so a later initDB reopens everything. Each query
 * runs raw SQL, walks the cursor row by row and maps columns by position into CategoryItem or
 * DuaItem objects. Failures are caught and printed, so callers get false, a partial list or null
 * instead of an exception.
 */
package com.melvolio.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.selteria.bangla.items.CategoryItem;
import com.selteria.bangla.items.DuaItem;
import com.melvolio.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class DatabaseAccessor {

    private static String duas;
    /**
     * myDbHelper doubles as the initialized flag: initDB does nothing while it is non-null, and
     * closeDB does nothing while it is null.
     */
    public static DatabaseHelper myDbHelper = null;
    public static SQLiteDatabase rdb = null, wdb = null;

    /**
     * Synchronized on the class, so two threads calling at the same moment still build only one
     * helper, and repeated calls after the first cost only the null check.
     */
    public static final synchronized void initDB(Context context) throws Exception {
        if (myDbHelper == null) {
            myDbHelper = new DatabaseHelper(context);
            myDbHelper.openDataBase();
            rdb = myDbHelper.getReadableDatabase();
            wdb = myDbHelper.getWritableDatabase();
        }
    }

    public static final synchronized void closeDB() {
        if (myDbHelper != null) {
            myDbHelper.close();
            rdb.close();
            wdb.close();
            // Clearing all three fields is what lets a later initDB open the database again.
            myDbHelper = null;
            rdb = null;
            wdb = null;
        }
    }

    /**
     * Counts the sqlite_master entries of type table with the given name, and any count above zero
     * gives true. A failed query, including one run before initDB, is only printed, so the result
     * stays false. A null name reaches the query as the text "null", through String.valueOf.
     */
    public static final boolean doesExistsTable(String table_name) {
        String query = null;
        Cursor cursor = null;
        boolean exists = false;
        try {
            query = "SELECT COUNT(*) FROM sqlite_master WHERE (type='table') AND (name=?)ORDER BY name;";
            cursor = rdb.rawQuery(query, new String[]{String.valueOf(table_name)});
            int count = 0;
            while (cursor.moveToNext()) {
                // COUNT(*) yields exactly one row, read as text and parsed back to an int.
                count = Integer.parseInt(cursor.getString(0));
                if (count > 0)
                    exists = true;
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return exists;
    }

    /**
     * Columns are read by index, 0 as id and 1 as title, so SELECT * relies on that column order
     * in the categories table. Rows arrive sorted by position. An empty table gives an empty list,
     * and a failure before the list is created gives null.
     */
    public static ArrayList<CategoryItem> getAllCategoryItems() {
        Cursor cursor = null;
        ArrayList<CategoryItem> categoryItems = null;
        try {
            String query = "SELECT * FROM categories ORDER BY position ASC";
            cursor = rdb.rawQuery(query, null);
            categoryItems = new ArrayList<>();
            CategoryItem item = null;
            while (cursor.moveToNext()) {
                item = new CategoryItem();
                item.setId(cursor.getString(0));
                item.setTitle(cursor.getString(1));
                categoryItems.add(item);
                item = null;
            }

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return categoryItems;
    }

    /**
     * Maps every dua row to a DuaItem by column index 0 to 8: id, cat_id, title, dua,
     * transliteration, meaning, source, benefit, audio. NULL columns become "", so the getters
     * never return null, and every text column after cat_id is trimmed.
     */
    public static ArrayList<DuaItem> getAllDua() {
        Cursor cursor = null;
        ArrayList<DuaItem> duaModels = null;
        try {
            String query = "SELECT * FROM duas";
            cursor = rdb.rawQuery(query, null);
            duaModels = new ArrayList<>();
            DuaItem duaM = null;
            while (cursor.moveToNext()) {
                duaM = new DuaItem();
                // The isNull check has to come first: getString returns null for a NULL column,
                // and calling trim on it would throw, which the catch would turn into a shortened
                // list.
                duaM.setId(cursor.isNull(0) ? "" : cursor.getString(0));
                duaM.setCat_id(cursor.isNull(1) ? "" : cursor.getString(1));
                duaM.setTitle(cursor.isNull(2) ? "" : cursor.getString(2).trim());
                duaM.setDua(cursor.isNull(3) ? "" : cursor.getString(3).trim());
                duaM.setTransliteration(cursor.isNull(4) ? "" : cursor.getString(4).trim());
                duaM.setMeaning(cursor.isNull(5) ? "" : cursor.getString(5).trim());
                duaM.setSource(cursor.isNull(6) ? "" : cursor.getString(6).trim());
                duaM.setBenefit(cursor.isNull(7) ? "" : cursor.getString(7).trim());
                duaM.setAudio(cursor.isNull(8) ? "" : cursor.getString(8).trim());

                duaModels.add(duaM);
                duaM = null;
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return duaModels;
    }

    /**
     * Writes content as default-charset bytes to folderName/<fileName>.txt under
     * FileUtils.getRootDir(). FileOutputStream opens without append, so earlier contents are
     * replaced. mkdir creates only the last directory, so the root directory must already exist.
     * IO errors are printed and swallowed.
     */
    public static void writeToFile(String fileName, String content) {
        try {
            File root = new File(FileUtils.getRootDir().getAbsolutePath() + "/folderName/");
            Log.d("KOKOK", "writeToFile: " + root.getAbsolutePath());
            if (!root.exists()) {
                root.mkdir();
            }
            File file = new File(root, fileName + ".txt");
            if (!file.exists()) {
                file.createNewFile();
            }
            try (FileOutputStream writer = new FileOutputStream(file)) {
                writer.write(content.getBytes());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same column mapping as getAllDua, limited to rows whose cat_id equals catId, which is bound
     * as a parameter. A null catId is bound as the text "null".
     */
    public static ArrayList<DuaItem> getDuaByCategoryId(String catId) {
        Cursor cursor = null;
        ArrayList<DuaItem> duaModels = null;
        try {
            String query = "SELECT * FROM duas WHERE cat_id = ?";
            cursor = rdb.rawQuery(query, new String[]{String.valueOf(catId)});
            duaModels = new ArrayList<>();
            DuaItem duaM = null;
            while (cursor.moveToNext()) {
                duaM = new DuaItem();
                duaM.setId(cursor.isNull(0) ? "" : cursor.getString(0));
                duaM.setCat_id(cursor.isNull(1) ? "" : cursor.getString(1));
                duaM.setTitle(cursor.isNull(2) ? "" : cursor.getString(2).trim());
                duaM.setDua(cursor.isNull(3) ? "" : cursor.getString(3).trim());
                duaM.setTransliteration(cursor.isNull(4) ? "" : cursor.getString(4).trim());
                duaM.setMeaning(cursor.isNull(5) ? "" : cursor.getString(5).trim());
                duaM.setSource(cursor.isNull(6) ? "" : cursor.getString(6).trim());
                duaM.setBenefit(cursor.isNull(7) ? "" : cursor.getString(7).trim());
                duaM.setAudio(cursor.isNull(8) ? "" : cursor.getString(8).trim());

                duaModels.add(duaM);
                duaM = null;
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return duaModels;
    }

    /**
     * Narrows one category to titles that contain complete anywhere, because it is wrapped as
     * %complete%. For example, "sleep" matches "Dua before sleep", and an empty string matches
     * every title in the category. Any % or _ inside complete acts as a LIKE wildcard, and
     * SQLite's LIKE ignores case only for ASCII letters.
     */
    public static ArrayList<DuaItem> getDuaByCategoryId(String catId, String complete) {
        Cursor cursor = null;
        ArrayList<DuaItem> duaModels = null;
        try {
            String query = "SELECT * FROM duas WHERE cat_id = ? and title like ?";
            cursor = rdb.rawQuery(query, new String[]{String.valueOf(catId), "%" + complete + "%"});
            duaModels = new ArrayList<>();
            DuaItem duaM = null;
            while (cursor.moveToNext()) {
                duaM = new DuaItem();
                duaM.setId(cursor.isNull(0) ? "" : cursor.getString(0));
                duaM.setCat_id(cursor.isNull(1) ? "" : cursor.getString(1));
                duaM.setTitle(cursor.isNull(2) ? "" : cursor.getString(2).trim());
                duaM.setDua(cursor.isNull(3) ? "" : cursor.getString(3).trim());
                duaM.setTransliteration(cursor.isNull(4) ? "" : cursor.getString(4).trim());
                duaM.setMeaning(cursor.isNull(5) ? "" : cursor.getString(5).trim());
                duaM.setSource(cursor.isNull(6) ? "" : cursor.getString(6).trim());
                duaM.setBenefit(cursor.isNull(7) ? "" : cursor.getString(7).trim());
                duaM.setAudio(cursor.isNull(8) ? "" : cursor.getString(8).trim());

                duaModels.add(duaM);
                duaM = null;
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return duaModels;
    }

    /**
     * Searches titles across all categories with the same %complete% pattern. Unlike the other dua
     * loaders, it keeps the dua and transliteration text untrimmed, so surrounding whitespace from
     * those two columns reaches the caller.
     */
    public static ArrayList<DuaItem> getDua(String complete) {
        Cursor cursor = null;
        ArrayList<DuaItem> duaModels = null;
        try {
            String query = "SELECT * FROM duas WHERE title like ?";
            cursor = rdb.rawQuery(query, new String[]{"%" + complete + "%"});
            duaModels = new ArrayList<>();
            DuaItem duaM = null;
            while (cursor.moveToNext()) {
                duaM = new DuaItem();
                duaM.setId(cursor.isNull(0) ? "" : cursor.getString(0));
                duaM.setCat_id(cursor.isNull(1) ? "" : cursor.getString(1));
                duaM.setTitle(cursor.isNull(2) ? "" : cursor.getString(2).trim());
                duaM.setDua(cursor.isNull(3) ? "" : cursor.getString(3));
                duaM.setTransliteration(cursor.isNull(4) ? "" : cursor.getString(4));
                duaM.setMeaning(cursor.isNull(5) ? "" : cursor.getString(5).trim());
                duaM.setSource(cursor.isNull(6) ? "" : cursor.getString(6).trim());
                duaM.setBenefit(cursor.isNull(7) ? "" : cursor.getString(7).trim());
                duaM.setAudio(cursor.isNull(8) ? "" : cursor.getString(8).trim());

                duaModels.add(duaM);
                duaM = null;
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return duaModels;
    }

}
