/*
 * Robolectric tests of DatabaseAccessor against the bundled dua.db. They cover the first copy on
 * MainActivity start-up, the replacement of an empty file, and the mapping of rows and NULL
 * columns. They also cover LIKE searches, closing and reopening, and writeToFile. Each test begins
 * without a database file in place, and the tests expect exactly three categories and six duas.
 */
package com.melvolio.db;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.melvolio.utils.FileUtils;
import com.selteria.bangla.MainActivity;
import com.selteria.bangla.items.CategoryItem;
import com.selteria.bangla.items.DuaItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The accessor holds its connection in static state, so closing it after each test keeps one
     * test's database from leaking into the next.
     */
    @After
    public void tearDown() {
        DatabaseAccessor.closeDB();
    }

    /**
     * setup() drives the activity through create, start and resume; idling the main looper then
     * runs any work that start-up posted.
     */
    private static void startMain() {
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> titles(List<CategoryItem> items) {
        List<String> out = new ArrayList<>();
        for (CategoryItem c : items) out.add(c.getTitle());
        return out;
    }

    private static List<String> ids(List<DuaItem> items) {
        List<String> out = new ArrayList<>();
        for (DuaItem d : items) out.add(d.getId());
        return out;
    }

    @Test
    public void firstStartCopiesBundledDatabase() {
        File db = context.getDatabasePath("dua.db");
        assertFalse(db.exists());
        startMain();
        // A non-empty file shows that the assets copy actually happened.
        assertTrue(db.length() > 0);
        // The categories come back in table order with their titles untrimmed.
        assertEquals(Arrays.asList("ঘুম ও জাগরণ", "খাওয়া-দাওয়া", "সকাল-সন্ধ্যা"),
                titles(DatabaseAccessor.getAllCategoryItems()));
        assertEquals(6, DatabaseAccessor.getAllDua().size());
        assertTrue(DatabaseAccessor.doesExistsTable("duas"));
        assertFalse(DatabaseAccessor.doesExistsTable("no_such_table"));
    }

    @Test
    public void emptyFileLeftInPlaceIsReplaced() throws Exception {
        File db = context.getDatabasePath("dua.db");
        db.getParentFile().mkdirs();
        // A zero-byte file makes the existence check in openDataBase pass while the file has no
        // duas table, which is the case manageDatabase must repair.
        assertTrue(db.createNewFile());
        startMain();
        assertEquals(3, DatabaseAccessor.getAllCategoryItems().size());
    }

    @Test
    public void duasOfCategoryReadNullAsEmpty() throws Exception {
        DatabaseAccessor.initDB(context);
        // Category "3" holds duas 3 and 4, and dua 4 is the one that has NULL transliteration and
        // audio columns.
        List<DuaItem> duas = DatabaseAccessor.getDuaByCategoryId("3");
        assertEquals(Arrays.asList("3", "4"), ids(duas));
        DuaItem last = duas.get(1);
        assertEquals("খাওয়ার শেষে দোয়া", last.getTitle());
        assertEquals("", last.getTransliteration());
        assertEquals("", last.getAudio());
        assertEquals("সুনানে তিরমিযী", last.getSource());
    }

    @Test
    public void searchMatchesTitlesWithLike() throws Exception {
        DatabaseAccessor.initDB(context);
        // The key matches anywhere in the title; the apostrophe in "দু'আ" must not break the
        // query.
        assertEquals(Arrays.asList("2"), ids(DatabaseAccessor.getDua("জাগার")));
        assertEquals(Arrays.asList("1"), ids(DatabaseAccessor.getDua("দু'আ")));
        // Searches only within category "1", where just dua 6 has "দোয়া" in its title.
        assertEquals(Arrays.asList("6"), ids(DatabaseAccessor.getDuaByCategoryId("1", "দোয়া")));
    }

    @Test
    public void closeThenInitReopens() throws Exception {
        DatabaseAccessor.initDB(context);
        DatabaseAccessor.closeDB();
        // After closeDB the accessor returns null rather than reopening on its own.
        assertNull(DatabaseAccessor.getAllCategoryItems());
        DatabaseAccessor.initDB(context);
        assertEquals(6, DatabaseAccessor.getAllDua().size());
    }

    @Test
    public void writeToFileReplacesContentUnderRootDir() throws Exception {
        startMain();
        // Writing a longer text first shows that the second write truncates the file rather than
        // appending to it or overwriting only the start.
        DatabaseAccessor.writeToFile("note", "long first content");
        DatabaseAccessor.writeToFile("note", "সালাম");
        // The file is expected at folderName/note.txt under the root directory, in UTF-8.
        File f = new File(FileUtils.getRootDir(), "folderName/note.txt");
        assertEquals("সালাম", new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
    }
}
