/*
 * Drives the dua pager inside MainActivity against the app's database. open builds the activity
 * once per test and reuses it, loading a new pager fragment on each call. The other helpers find
 * views by a tag made of a name and the page position, so they only reach pages the pager has
 * already built. The main looper stays paused, so each step idles it or moves its clock before
 * asserting. Text sizes, the database and the downloaded audio outlast each open within a test,
 * which the resize and audio tests rely on.
 */
package com.selteria.bangla;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.melvolio.db.DatabaseAccessor;
import com.melvolio.dua.R;
import com.melvolio.utils.FileUtils;
import com.melvolio.utils.PlayerUtils;
import com.melvolio.utils.Utils;
import com.selteria.bangla.items.DuaItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DuaPagesTest {
    /**
     * Toast text expected when plus is pressed at the largest size; SMALLEST is the one for minus
     * at the smallest size.
     */
    private static final String LARGEST = "\u09ab\u09a8\u09cd\u099f \u09b8\u09ac\u099a\u09c7\u09df\u09c7 \u09ac\u09dc \u09b8\u09be\u0987\u099c\u09c7 \u0986\u099b\u09c7\u0964";
    private static final String SMALLEST = "\u09ab\u09a8\u09cd\u099f \u09b8\u09ac\u099a\u09c7\u09df\u09c7 \u099b\u09cb\u099f \u09b8\u09be\u0987\u099c\u09c7 \u0986\u099b\u09c7\u0964";

    /**
     * Null at the start of every test, since JUnit makes a new instance per test method; open
     * fills it on first use.
     */
    private MainActivity main;
    private ViewPager pager;

    @After
    public void tearDown() {
        // Both helpers keep static state that outlives each test's activity, so they are reset
        // after every test, whether it passed or failed.
        PlayerUtils.stopPlaying(null);
        DatabaseAccessor.closeDB();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the pager of a category at a dua, as the grid and the drawer do. */
    private void open(String catId, String duaId) {
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        // The idle lets the fragment transaction and the pager's first page builds run. The pager
        // is fetched again on each call because a new fragment brings a new pager view.
        main.loadViewPagerFragment(catId, duaId);
        idle();
        pager = main.findViewById(R.id.pager_layout);
    }

    private View page(int position) {
        // Tags join a view name and the page position, such as tvPagerTitle1 on page 1. Climbing
        // from the title to the pager's direct child gives that page's root, so an id searched
        // from it cannot match the same id on a neighbouring page.
        View view = pager.findViewWithTag("tvPagerTitle" + position);
        while (view.getParent() != pager) {
            view = (View) view.getParent();
        }
        return view;
    }

    private String text(int position, String name) {
        return ((TextView) pager.findViewWithTag(name + position)).getText().toString();
    }

    private float sp(int position, String name) {
        // getTextSize is in pixels, and dividing by scaledDensity gives sp: 42 px at a scaled
        // density of 2 is 21 sp.
        return ((TextView) pager.findViewWithTag(name + position)).getTextSize() / main.getResources().getDisplayMetrics().scaledDensity;
    }

    private boolean shows(View view, int drawable) {
        // Drawables inflated from one resource share a ConstantState, so equal states show which
        // resource the background came from.
        return view.getBackground().getConstantState() == main.getDrawable(drawable).getConstantState();
    }

    private void swipe(float pixels) {
        // beginFakeDrag returns false while a drag is already under way, so this assert catches
        // overlapping swipes.
        assertTrue(pager.beginFakeDrag());
        // Ten steps of a tenth of the distance, with 10 ms of clock between them, give the
        // velocity tracker steady motion. A positive value moves the content right, toward the
        // previous page.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            pager.fakeDragBy(pixels / 10);
        }
        pager.endFakeDrag();
        // One second of clock lets the settle scroll finish, so getCurrentItem reports the final
        // page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void waitForToast() throws InterruptedException {
        // Polls at most 200 times, 25 ms apart, which is about five seconds of real time. On a
        // timeout it returns quietly and leaves the caller's assertion to fail.
        for (int i = 0; ShadowToast.getLatestToast() == null && i < 200; i++) {
            Thread.sleep(25);
            idle();
        }
    }

    @Test
    public void pagesShowTheirDuasWithEmptySectionsHidden() {
        open("3", "4");
        // Dua id 4 is the second entry of category 3, so the pager opens at position 1. The id is
        // looked up; it is not used as an index.
        assertEquals(1, pager.getCurrentItem());
        DuaItem last = DatabaseAccessor.getDuaByCategoryId("3").get(1);
        assertEquals(last.getTitle(), text(1, "tvPagerTitle"));
        assertEquals(last.getDua(), text(1, "tvPagerDua"));
        assertEquals(View.GONE, pager.findViewWithTag("tvPagerTrans1").getVisibility());
        assertEquals(last.getMeaning(), text(1, "tvPagerMeaning"));
        assertEquals("সুনানে তিরমিযী", text(1, "tvPagerSource"));
        assertEquals(main.getString(R.string.details), text(1, "duaFojilotName"));
        assertEquals(last.getBenefit(), text(1, "duaFojilot"));
        assertEquals(View.VISIBLE, page(1).findViewById(R.id.imgDetails).getVisibility());
        assertEquals(View.GONE, pager.findViewWithTag("imgPlay1").getVisibility());

        // Page 0 is the contrast case: its transliteration shows, while its benefit and details
        // button are hidden.
        assertEquals("বিসমিল্লাহ", text(0, "tvPagerTrans"));
        assertEquals(View.GONE, pager.findViewWithTag("duaFojilot0").getVisibility());
        assertEquals(View.GONE, page(0).findViewById(R.id.imgDetails).getVisibility());
    }

    @Test
    public void swipingPastEitherEndWrapsAround() {
        open("1", "0");
        assertEquals(0, pager.getCurrentItem());
        // A drag toward the previous page from position 0 ends on position 1, so the first page
        // wraps instead of stopping.
        swipe(300);
        assertEquals(1, pager.getCurrentItem());
        swipe(-300);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void plusAndMinusResizeEveryTextSaveItAndStopAtTheirLimits() {
        open("3", "0");
        View plus = page(0).findViewById(R.id.imgPlus);
        // Each press moves every text by 1 sp from its default. Meaning starts at 16 and title at
        // 20, so one press gives 17 and 21.
        plus.performClick();
        assertEquals(21, sp(0, "tvPagerTitle"), 0.01);
        assertEquals(25, sp(0, "tvPagerDua"), 0.01);
        assertEquals(17, sp(0, "tvPagerTrans"), 0.01);
        assertEquals(17, sp(0, "tvPagerMeaning"), 0.01);
        assertEquals(15, sp(0, "tvPagerSource"), 0.01);
        assertEquals(17, sp(0, "duaFojilot"), 0.01);
        assertEquals(19, sp(0, "duaFojilotName"), 0.01);
        // Fourteen presses in all take meaning to 30, title to 34 and dua to 38. The fifteenth
        // press is refused with a toast and changes nothing.
        for (int i = 0; i < 13; i++) plus.performClick();
        assertEquals(30, Utils.getMeaningTextSizeFloat(main, "MEANING_TEXT_SIZE"), 0.01);
        plus.performClick();
        assertEquals(LARGEST, ShadowToast.getTextOfLatestToast());
        assertEquals(30, sp(0, "tvPagerMeaning"), 0.01);
        assertEquals(34, Utils.getTitleTextSizeFloat(main, "TITLE_TEXT_SIZE"), 0.01);

        // a new pager starts at the saved sizes
        main.onBackPressed();
        // Another category gets a new pager, and that pager starts at the sizes the presses above
        // saved.
        open("1", "0");
        assertEquals(34, sp(0, "tvPagerTitle"), 0.01);
        assertEquals(38, sp(0, "tvPagerDua"), 0.01);
        View minus = page(0).findViewById(R.id.imgMinus);
        // Twenty presses bring meaning from 30 down to 10 and title from 34 down to 14; the
        // twenty-first press is refused.
        for (int i = 0; i < 20; i++) minus.performClick();
        assertEquals(10, sp(0, "tvPagerMeaning"), 0.01);
        assertEquals(14, Utils.getTitleTextSizeFloat(main, "TITLE_TEXT_SIZE"), 0.01);
        minus.performClick();
        assertEquals(SMALLEST, ShadowToast.getTextOfLatestToast());
        assertEquals(10, Utils.getMeaningTextSizeFloat(main, "MEANING_TEXT_SIZE"), 0.01);
    }

    @Test
    public void shareCopiesThePageTextAndOpensTheChooser() {
        open("3", "4");
        page(1).findViewById(R.id.imgShare).performClick();
        // The share button first shows a dialog, and the copy and the chooser follow only the OK
        // tap.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtOK).performClick();
        DuaItem dua = DatabaseAccessor.getDuaByCategoryId("3").get(1);
        // The sections run title, dua, labelled meaning, source and details, split by blank lines,
        // with the store link last.
        String expected = dua.getTitle() + "\n\n" + dua.getDua()
                + "\n\n" + main.getString(R.string.meaning_send) + " " + dua.getMeaning()
                + "\n\n" + main.getString(R.string.source_send) + " " + dua.getSource()
                + "\n\n" + main.getString(R.string.details_send) + " \n" + dua.getBenefit()
                + "\n\nhttps://play.google.com/store/apps/details?id=com.melvolio.dua";
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(expected, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The chooser wraps the send intent, and that intent carries the same text as the
        // clipboard.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(expected, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @Config(qualifiers = "w320dp-h200dp")
    public void detailsScrollsDownToTheBenefit() {
        // a short window, as in split screen; the pager builds the neighbour after this page
        open("3", "4");
        // At 200 dp high the page is taller than its ScrollView, so there is room to scroll.
        ScrollView scroll = page(1).findViewById(R.id.scView);
        assertEquals(0, scroll.getScrollY());
        page(1).findViewById(R.id.imgDetails).performClick();
        idle();
        assertTrue(scroll.getScrollY() > 0);
        // The scroll stops where relDua ends, which puts the section below it at the top of the
        // view.
        assertEquals(page(1).findViewById(R.id.relDua).getBottom(), scroll.getScrollY());
    }

    @Test
    public void playDownloadsMissingAudioThenPlaysAndStops() throws Exception {
        open("2", "0");
        View play = pager.findViewWithTag("imgPlay0");
        // The audio file is not on the device yet, so the button shows the download icon.
        assertTrue(shows(play, R.drawable.download));
        String path = FileUtils.getAppDataDir() + "sleep.mp3";
        // ShadowMediaPlayer only prepares sources it has info for. This entry gives the file a
        // duration of 1000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        play.performClick();
        // The download is waited for in real time. Its toast marks the end, and playback has
        // started by then.
        waitForToast();
        assertEquals("Download Complete", ShadowToast.getTextOfLatestToast());
        // The file written at path must match, byte for byte, the copy the test reads from the
        // project directory.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/audio-host/dua/sleep.mp3")), Files.readAllBytes(Paths.get(path)));
        assertTrue(PlayerUtils.isPlaying());
        assertTrue(shows(play, R.drawable.pause));

        play.performClick();
        assertFalse(PlayerUtils.isPlaying());
        assertTrue(shows(play, R.drawable.play));

        // the file is on the device now: play at once, until the audio ends
        play.performClick();
        assertTrue(PlayerUtils.isPlaying());
        // Two seconds of clock run past the 1000 ms duration, so completion resets both the player
        // and the icon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(PlayerUtils.isPlaying());
        assertTrue(shows(play, R.drawable.play));

        play.performClick();
        // Moving to another page stops playback and puts the play icon back on the page that was
        // left.
        pager.setCurrentItem(1);
        idle();
        assertFalse(PlayerUtils.isPlaying());
        assertTrue(shows(play, R.drawable.play));
    }

    @Test
    public void audioFailuresLeaveNoFile() throws Exception {
        // Dua id 2 sits at position 1 in category 2, and its audio is wakeup.mp3, as the file
        // check below shows.
        open("2", "2");
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo connected = connectivity.getActiveNetworkInfo();
        // The original network info is kept so it can be restored before the second half of the
        // test.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pager.findViewWithTag("imgPlay1").performClick();
        assertEquals("Network Connection Disabled. Please Check Your Connection.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(FileUtils.fileExists("wakeup.mp3"));

        // an audio name that the host does not hold
        File db = main.getDatabasePath("dua.db");
        // Writes through a second connection to the app's database file, closed at the end of the
        // block. The update points the row at an audio name the download cannot fetch.
        try (SQLiteDatabase write = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            write.execSQL("UPDATE duas SET audio = ? WHERE id = ?", new Object[]{"absent", 2});
        }
        shadowOf(connectivity).setActiveNetworkInfo(connected);
        // Going back and opening again rebuilds the pager, so its page is made from the changed
        // row.
        main.onBackPressed();
        open("2", "2");
        // Clears the earlier toast; without this, waitForToast would return at once on the old
        // one.
        ShadowToast.reset();
        View play = pager.findViewWithTag("imgPlay1");
        play.performClick();
        waitForToast();
        assertEquals("Download Failed", ShadowToast.getTextOfLatestToast());
        // The failed download leaves no file behind, so the button keeps the download icon.
        assertFalse(FileUtils.fileExists("absent.mp3"));
        assertTrue(shows(play, R.drawable.download));
    }
}
