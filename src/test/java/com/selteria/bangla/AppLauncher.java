/*
 * Boots Splash, waits until it hands over the intent for the next screen, and builds MainActivity
 * from that same intent so its extras carry across. After each stage it walks the visible view
 * tree and prints each text or hint. One bitmap sized to MainActivity's window is made before back
 * is pressed, and each frame of the closing drawer is drawn into it, so the saved PNG holds only
 * the last frame.
 */
package com.selteria.bangla;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Starts the app as a user does, inside Robolectric: the launcher activity Splash, then the
 * MainActivity that it opens. Prints the texts that each screen shows and writes a PNG of
 * MainActivity's window to target/main-activity.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        System.out.println("== Splash");
        printTexts(splash.getWindow().getDecorView());
        Intent next;
        // The loop has no limit, so it waits as long as Splash takes. idle only runs tasks already
        // due on the paused main looper, so the sleeps are what let real time pass between checks.
        while ((next = shadowOf(splash).getNextStartedActivity()) == null) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== MainActivity, with its drawer open on the first run");
        printTexts(main.getWindow().getDecorView());
        View window = main.getWindow().getDecorView();
        // Setup has laid the window out, so its size is known here. The qualifiers give 360 by 640
        // dp at xhdpi, twice mdpi, which is 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        main.onBackPressed();
        // the drawer slides shut as frames are drawn
        for (int frame = 0; frame < 60; frame++) {
            // Each step moves the fake clock by 16 ms, so sixty steps cover 960 ms of the slide.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(new Canvas(bitmap));
        }
        System.out.println("== MainActivity after back closes the drawer");
        printTexts(window);
        try (OutputStream out = new FileOutputStream("target/main-activity.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== wrote target/main-activity.png");
    }

    /**
     * Walks depth first, in child order. isShown is false when the view or any ancestor is hidden,
     * so a hidden group is skipped with all its children. A TextView with empty text falls back to
     * its hint, so an empty input field still prints.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
