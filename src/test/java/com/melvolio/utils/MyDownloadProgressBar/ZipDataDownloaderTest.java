/*
 * Exercises ZipDataDownloader end to end against a local HttpServer and records the order of its
 * listener callbacks. The server returns the current `served` bytes only for /files/dua.zip and a
 * 404 for every other path. heard() waits for a final event and collapses repeated callbacks. The
 * tests then check the event sequences and the files the downloader leaves in the folder.
 */
package com.melvolio.utils.MyDownloadProgressBar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ZipDataDownloaderTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;
    /**
     * Volatile because the test thread sets it while the server's thread reads it.
     */
    private volatile byte[] served;
    /**
     * Callbacks may arrive on the downloader's thread or on the main looper, so the list is
     * synchronized.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private String folder;
    /**
     * Events after which no further callback is expected; heard() stops waiting when one of them
     * is the latest.
     */
    private static final List<String> FINAL = Arrays.asList("unZipSuccess", "unZipError", "downloadError");

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; start() reads the actual port back from the
        // server's address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] body = served;
            // With no archive set, every request gets a 404; the missing-download test relies on
            // this.
            if (body == null || !ex.getRequestURI().getPath().equals("/files/dua.zip")) {
                ex.sendResponseHeaders(404, -1);
            } else {
                ex.sendResponseHeaders(200, body.length);
                try (OutputStream out = ex.getResponseBody()) { out.write(body); }
            }
            ex.close();
        });
        server.start();
        // The trailing separator matters because the test builds file paths by simple
        // concatenation, as in folder + "gallery.db".
        folder = new File(tmp.getRoot(), "data").getPath() + File.separator;
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static byte[] zip(String name, byte[] content) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(bytes)) {
            z.putNextEntry(new ZipEntry(name));
            // Passing null content writes an entry with no data, which is how the test builds a
            // directory entry such as "../outside/".
            if (content != null) z.write(content);
            z.closeEntry();
        }
        return bytes.toByteArray();
    }

    private List<String> download() throws Exception {
        start("gallery");
        return heard();
    }

    /**
     * Whatever name is given, the success tests only pass if the request resolves to
     * /files/dua.zip, since that is the only path the server answers.
     */
    private ZipDataDownloader start(String name) {
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/";
        ZipDataDownloader downloader = new ZipDataDownloader(folder, name, base, new OnProgressListener() {
            public void startDownload() { events.add("startDownload"); }
            public void downloadProgress(int progress, double fileSize) { events.add("downloadProgress"); }
            public void downloadSuccess() { events.add("downloadSuccess"); }
            public void downloadError(String message) { events.add("downloadError"); }
            public void unZipStart() { events.add("unZipStart"); }
            public void unZipSuccess() { events.add("unZipSuccess"); }
            public void unZipError(String message) { events.add("unZipError"); }
        });
        downloader.startDownload();
        return downloader;
    }

    private List<String> heard() throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        // Idles the main looper on each pass so that callbacks posted there run; the run fails
        // after 15 seconds without a final event.
        while (events.isEmpty() || !FINAL.contains(events.get(events.size() - 1))) {
            assertTrue("timed out, heard " + events, System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle lets any callbacks still queued behind the final event run before the list
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> distinct = new ArrayList<>();
        // Iterating a synchronizedList requires holding its lock. Adjacent repeats collapse into
        // one, so [startDownload, downloadProgress, downloadProgress, downloadSuccess] becomes
        // [startDownload, downloadProgress, downloadSuccess].
        synchronized (events) {
            for (String e : events)
                if (distinct.isEmpty() || !distinct.get(distinct.size() - 1).equals(e)) distinct.add(e);
        }
        return distinct;
    }

    @Test
    public void downloadsAndUnpacksArchiveIntoNamedDatabase() throws Exception {
        byte[] content = new byte[5000];
        // Fills the content with a varied byte pattern, so a truncated or reordered copy would
        // fail the byte comparison.
        for (int i = 0; i < content.length; i++) content[i] = (byte) (i * 31);
        served = zip("whatever.sqlite", content);
        assertEquals(Arrays.asList("startDownload", "downloadProgress", "downloadSuccess", "unZipStart", "unZipSuccess"),
                download());
        // The entry is named whatever.sqlite, yet it must land as gallery.db, named after the
        // download; the zip itself must be gone afterwards.
        assertArrayEquals(content, Files.readAllBytes(new File(folder + "gallery.db").toPath()));
        assertFalse(new File(folder + "gallery.zip").exists());
    }

    @Test
    public void audioImageArchiveAlsoUnpacksEachEntryUnderItsName() throws Exception {
        byte[] content = "image".getBytes();
        served = zip("images/one.png", content);
        start("audio-image");
        assertEquals(Arrays.asList("startDownload", "downloadProgress", "downloadSuccess", "unZipStart", "unZipSuccess"),
                heard());
        // For the name "audio-image", the entry is kept under its own path, here in a subfolder,
        // and is also written as the named .db file.
        assertArrayEquals(content, Files.readAllBytes(new File(folder + "images/one.png").toPath()));
        assertArrayEquals(content, Files.readAllBytes(new File(folder + "audio-image.db").toPath()));
    }

    @Test
    public void missingOrCancelledDownloadReportsDownloadErrorWithoutUnzip() throws Exception {
        // No archive is served yet, so the 404 must end the run before any progress or unzip
        // event, and no .db file may appear.
        assertEquals(Arrays.asList("startDownload", "downloadError"),
                download());
        assertFalse(new File(folder + "gallery.db").exists());

        events.clear();
        served = zip("whatever.sqlite", new byte[5000]);
        // Cancelling right after the start must still end in downloadError, never in
        // downloadSuccess.
        start("gallery").cancelDownload();
        List<String> heard = heard();
        assertEquals("downloadError", heard.get(heard.size() - 1));
        assertFalse(heard.contains("downloadSuccess"));
        assertFalse(new File(folder + "gallery.db").exists());
    }

    @Test
    public void directoryEntryEscapingFolderIsRejected() throws Exception {
        served = zip("../outside/", null);
        // The download itself succeeds, but an entry whose path leaves the folder must end the
        // unzip with unZipError and create nothing outside it.
        assertEquals(Arrays.asList("startDownload", "downloadProgress", "downloadSuccess", "unZipStart", "unZipError"),
                download());
        assertFalse(new File(tmp.getRoot(), "outside").exists());
    }
}
