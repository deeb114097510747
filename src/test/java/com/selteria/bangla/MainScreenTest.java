/*
 * Covers the launch path and the main screen: Splash routing by its extras, the category grid, the
 * drawer list and its search, the menu, back handling, the daily app suggestion, permissions and
 * ads. startMain builds, starts and idles a MainActivity. drawFrames moves the clock while
 * drawing, so the drawer's slide can end. afterSplash polls Splash for the intent it starts, and
 * install registers a package name so that checks for other apps see it. Preferences written by
 * one start, such as the first-run drawer state and the suggestion date, are seen by later starts
 * in the same test.
 */
package com.selteria.bangla;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.melvolio.db.DatabaseAccessor;
import com.melvolio.dua.R;
import com.melvolio.push.PushNotificationActivity;
import com.melvolio.utils.Utils;
import com.melvolio.utils.ad_utils.BannerAdUtil;
import com.melvolio.utils.ad_utils.InterstitialAdUtil;
import com.melvolio.utils.permissions.PermissionUtils;
import com.melvolio.utils.permissions.SimplePermissions;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The Robolectric application for this test; its shadow package manager and its granted
     * permissions are what the app sees.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        DatabaseAccessor.closeDB();
        // These flags are static and survive from test to test in the same run, so a purchase set
        // in the banner test must not reach later tests.
        BannerAdUtil.isAdPurchased = false;
        InterstitialAdUtil.isAdPurchased = false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Draws frames for a second, so that the drawer's slide comes to its end. */
    private static void drawFrames(Activity activity) {
        // DrawerLayout advances its slide from computeScroll, which runs while drawing. Moving the
        // clock alone would leave the drawer part way; sixty 16 ms frames give close to a second.
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(new Canvas(bitmap));
        }
    }

    private Intent afterSplash(Intent launch) throws InterruptedException {
        Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals("© " + year + ", Bluefield Labs",
                ((TextView) splash.findViewById(R.id.splash2)).getText().toString());
        Intent next;
        // Polls at most 100 times, 50 ms apart. On a timeout it returns null, and the caller then
        // fails when it reads the component.
        for (int i = 0; (next = shadowOf(splash).getNextStartedActivity()) == null && i < 100; i++) {
            Thread.sleep(50);
            idle();
        }
        return next;
    }

    private static String pageTitle(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.pager_layout);
        // Tags pair a name with a position, so the current item's index picks out its title.
        return ((TextView) pager.findViewWithTag("tvPagerTitle" + pager.getCurrentItem())).getText().toString();
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Only the name is set, which is enough for lookups that ask whether a package is
        // installed.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static String today() {
        // Gives the two-digit day of the month, such as 05 on the fifth, which is the form the app
        // stores under formattedDate.
        return new SimpleDateFormat("dd").format(Calendar.getInstance().getTime());
    }

    @Test
    public void splashOpensMainOrTheLaunchExtrasPage() throws Exception {
        // With no extras, Splash moves on to MainActivity.
        Intent next = afterSplash(new Intent(app, Splash.class));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // A url extra sends the launch to PushNotificationActivity instead, and its WebView loads
        // that address.
        next = afterSplash(new Intent(app, Splash.class).putExtra("url", "https://news.example/today"));
        assertEquals(PushNotificationActivity.class.getName(), next.getComponent().getClassName());
        PushNotificationActivity push = Robolectric.buildActivity(PushNotificationActivity.class, next).setup().get();
        assertEquals("https://news.example/today", shadowOf((android.webkit.WebView) push.findViewById(R.id.webView)).getLastLoadedUrl());

        // A playstore extra becomes a view intent for that package's store page.
        next = afterSplash(new Intent(app, Splash.class).putExtra("playstore", "com.example.other"));
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.other"), next.getData());
    }

    @Test
    public void mainShowsCategoryGridAndOpensDrawerOnFirstRunOnly() {
        MainActivity main = startMain();
        assertEquals("দু'আ দুরূদ", ((TextView) main.findViewById(R.id.tvTitle)).getText().toString());
        GridView grid = main.findViewById(R.id.gridView);
        // There are three categories. The first label is read from a laid-out tile and the third
        // from the adapter, which needs no child view.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("ঘুম ও জাগরণ", ((TextView) grid.getChildAt(0).findViewById(R.id.tvGridBase)).getText().toString());
        assertEquals("সকাল-সন্ধ্যা", grid.getAdapter().getItem(2));
        // The drawer opens on the first start only; a second start in the same test finds that
        // recorded and leaves the drawer shut.
        assertTrue(MainActivity.mDrawerLayout.isDrawerOpen(MainActivity.leftDrawer));

        MainActivity again = startMain();
        assertFalse(MainActivity.mDrawerLayout.isDrawerOpen(MainActivity.leftDrawer));
        assertEquals(3, ((GridView) again.findViewById(R.id.gridView)).getAdapter().getCount());
    }

    @Test
    public void drawerDuaTapClosesDrawerAndOpensPagerAtThatDua() {
        MainActivity main = startMain();
        ExpandableListView list = main.findViewById(R.id.left_drawer_expand_list);
        // After expanding, the list must be measured and laid out by hand before its rows exist as
        // children. 600 by 2000 pixels leaves room for the group and its children.
        list.expandGroup(0);
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 2000);
        // Group 0's row is flat position 0 and its first child is 1, so child 1 maps to 2.
        // Subtracting the first visible position turns that into the child view's index.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1));
        View row = list.getChildAt(flat - list.getFirstVisiblePosition());
        assertEquals("ঘুম থেকে জাগার দোয়া", ((TextView) row.findViewById(R.id.lblListItem)).getText().toString());
        list.performItemClick(row, flat, list.getItemIdAtPosition(flat));
        idle();
        // The tap starts the drawer closing, and frames must be drawn for it to finish.
        drawFrames(main);
        assertFalse(MainActivity.mDrawerLayout.isDrawerOpen(MainActivity.leftDrawer));
        // The tapped child is the second dua of its category, so the pager opens at position 1.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.pager_layout)).getCurrentItem());
        assertEquals("ঘুম থেকে জাগার দোয়া", pageTitle(main));
    }

    @Test
    public void searchFiltersHighlightsShowsNotFoundAndCloseClears() {
        MainActivity main = startMain();
        EditText search = main.findViewById(R.id.search);
        ExpandableListView list = main.findViewById(R.id.left_drawer_expand_list);
        View empty = main.findViewById(R.id.tvEmpty);
        View close = main.findViewById(R.id.searchClose);

        // setText runs the search at once. One dua of the first group matches, and none of the
        // second group do.
        search.setText("জাগার");
        android.widget.ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(1, adapter.getChildrenCount(0));
        assertEquals(0, adapter.getChildrenCount(1));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, close.getVisibility());
        TextView child = adapter.getChildView(0, 0, true, null, list).findViewById(R.id.lblListItem);
        // The row keeps the tag 2 rather than taking its new child index 0, and one
        // ForegroundColorSpan colors the matched text.
        assertEquals("2", child.getTag().toString());
        assertEquals(1, ((Spanned) child.getText()).getSpans(0, child.length(), ForegroundColorSpan.class).length);

        for (String key : new String[]{"নেই এমন", "দু'আ"}) {
            // Neither key matches an entry, so the list hides and the empty view shows the
            // not-found text.
            search.setText(key);
            assertEquals(View.GONE, list.getVisibility());
            assertEquals(View.VISIBLE, empty.getVisibility());
            assertEquals(main.getString(R.string.not_found), ((TextView) empty).getText().toString());
        }

        // Close empties the field, brings back the hint, hides itself and restores the full list,
        // with two children in group 0.
        close.performClick();
        assertEquals("", search.getText().toString());
        assertEquals(main.getString(R.string.search), search.getHint().toString());
        assertEquals(View.GONE, close.getVisibility());
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void gridTapOpensFirstDuaOfCategory() {
        MainActivity main = startMain();
        GridView grid = main.findViewById(R.id.gridView);
        // Position 1 in the grid is the second category, and the pager opens at its first dua,
        // position 0.
        grid.performItemClick(grid.getChildAt(1), 1, grid.getItemIdAtPosition(1));
        idle();
        assertEquals(0, ((ViewPager) main.findViewById(R.id.pager_layout)).getCurrentItem());
        assertEquals("খাওয়ার শুরুতে দোয়া", pageTitle(main));
    }

    @Test
    public void menuItemsSendTheirIntentsOrShowTheirDialog() {
        MainActivity main = startMain();
        // Drops intents recorded during start-up, so each read below sees only the intent from its
        // own menu item.
        shadowOf(main).clearNextStartedActivities();
        shadowOf(main).clickMenuItem(R.id.action_rate);
        assertEquals(Uri.parse("market://details?id=com.melvolio.dua"), shadowOf(main).getNextStartedActivity().getData());

        shadowOf(main).clickMenuItem(R.id.action_feedback);
        // With no app resolving the mailto intent, nothing starts and a toast says so.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.email_app_not_found), ShadowToast.getTextOfLatestToast());
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + main.getString(R.string.feedback_email)));
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new android.content.pm.ActivityInfo();
        mailApp.activityInfo.packageName = "com.example.mail";
        mailApp.activityInfo.name = "Compose";
        // Registering a handler for the same mailto intent lets the second tap find one and send
        // it with the subject.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(mail, mailApp);
        shadowOf(main).clickMenuItem(R.id.action_feedback);
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals(main.getString(R.string.feedback_email_subject), sent.getStringExtra(Intent.EXTRA_SUBJECT));

        shadowOf(main).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.melvolio.dua"));

        shadowOf(main).clickMenuItem(R.id.action_more);
        Dialog more = ShadowDialog.getLatestDialog();
        assertTrue(more.isShowing());
        // The entries are counted as the children of layout_quran's container, less one, which
        // gives eight.
        assertEquals(8, ((ViewGroup) more.findViewById(R.id.layout_quran).getParent()).getChildCount() - 1);
        more.findViewById(R.id.layout_bangla_arabic_dictionary).performClick();
        // Tapping an entry dismisses the dialog before the store page of that app opens.
        assertFalse(more.isShowing());
        assertEquals(Uri.parse("market://details?id=com.ar.bn"), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void backClosesDrawerThenReturnsToGridWithInterstitialThenFinishes() {
        install("com.google.android.gms");
        MainActivity main = startMain();
        // On a first start the drawer is open, so the first back only closes it and the activity
        // keeps running.
        main.onBackPressed();
        drawFrames(main);
        assertFalse(MainActivity.mDrawerLayout.isDrawerOpen(MainActivity.leftDrawer));
        assertFalse(main.isFinishing());

        main.loadViewPagerFragment("2", "0");
        idle();
        // Cleared so the log check sees only what this back press produced.
        ShadowLog.clear();
        main.onBackPressed();
        idle();
        // Back from the pager puts the grid fragment back and goes through the interstitial, whose
        // load failure is logged.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof GridViewFragment);
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").stream().anyMatch(l -> l.msg.equals("onAdFailedToLoad: called")));
        assertFalse(main.isFinishing());

        // With the grid showing and the drawer shut, back finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void dailySuggestionShowsOnceADayAfterTenSecondsWhileAnAppIsMissing() {
        String[] others = {"com.melvolio.quran", "com.melvolio.namajtime", "com.melvolio.hafeziquran",
                "com.melvolio.bnalphabet", "com.melvolio.contact", "com.melvolio.banglanote", "com.melvolio.job.advertise"};
        // Seven of the listed apps are installed, which leaves the dictionary app as the one
        // missing.
        for (String other : others) install(other);
        // a screen destroyed within the ten seconds shows nothing
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        // Eleven seconds pass the ten-second delay, yet a destroyed screen neither shows the
        // dialog nor saves the date.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertNull(ShadowDialog.getLatestDialog());
        assertNotEquals(today(), Utils.getString(app, "formattedDate"));

        MainActivity main = startMain();
        // Nine seconds falls short of the delay; two more pass it, and the dialog appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dialog suggestion = ShadowDialog.getLatestDialog();
        assertTrue(suggestion.isShowing());
        // the only app of the list that is not installed
        assertEquals("বাংলা আরবি অভিধান", ((TextView) suggestion.findViewById(R.id.tvChangeTranslator)).getText().toString());
        // Showing the dialog saves today's day, which blocks another showing later the same day.
        assertEquals(today(), Utils.getString(main, "formattedDate"));
        suggestion.findViewById(R.id.buttonDownload).performClick();
        assertFalse(suggestion.isShowing());
        assertEquals(Uri.parse("market://details?id=com.ar.bn"), shadowOf(main).getNextStartedActivity().getData());

        startMain();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // The latest dialog is still the old one, so the third start on the same day showed
        // nothing.
        assertSame(suggestion, ShadowDialog.getLatestDialog());

        // the last missing app is installed while the suggestion waits
        Utils.putString(main, "formattedDate", "");
        startMain();
        install("com.ar.bn");
        // The missing app is checked only once the delay ends, so installing it in the meantime
        // prevents the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertSame(suggestion, ShadowDialog.getLatestDialog());

        Utils.putString(main, "formattedDate", "");
        startMain();
        // With every listed app installed, no suggestion shows, even though the saved day is
        // cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertSame(suggestion, ShadowDialog.getLatestDialog());
    }

    @Test
    public void permissionsAreAskedAtStartAndChecked() {
        // Create and start are split so that SimplePermissions is registered before the activity
        // starts.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        SimplePermissions storage = SimplePermissions.register(controller.get());
        MainActivity main = controller.start().resume().visible().get();
        idle();
        // At start only the notification permission is requested, since the SDK here is above 32.
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);

        // from API 33 there is no storage permission to ask: granted, not refused
        List<String> heard = new ArrayList<>();
        PermissionUtils.getStoragePermission(storage, () -> heard.add("granted"), () -> heard.add("rejected"));
        idle();
        assertEquals(Arrays.asList("granted"), heard);
        // below it, one of the two refused
        heard.clear();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is changed by reflection and put back in finally, so no later code sees 32.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            PermissionUtils.getStoragePermission(storage, () -> heard.add("granted"), () -> heard.add("rejected"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Below 33, both storage permissions are requested in one request.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                request.requestedPermissions);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals(Arrays.asList("rejected"), heard);

        String[] both = {Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.CAMERA};
        assertFalse(SimplePermissions.isGranted(main, Manifest.permission.POST_NOTIFICATIONS));
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        assertTrue(SimplePermissions.isGranted(main, Manifest.permission.POST_NOTIFICATIONS));
        // areGranted needs every permission in the array, so a single missing one gives false.
        assertFalse(SimplePermissions.areGranted(main, both));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(SimplePermissions.areGranted(main, both));

        assertTrue(SimplePermissions.isAvailable(Manifest.permission.POST_NOTIFICATIONS));
        assertFalse(SimplePermissions.isAvailable(Manifest.permission.READ_EXTERNAL_STORAGE));
        assertFalse(SimplePermissions.isAvailable(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertFalse(SimplePermissions.isAvailable(Manifest.permission.READ_CONTACTS));
        assertFalse(SimplePermissions.isAvailable(null));
    }

    @Test
    public void bannerFillsItsSlotAndPurchaseStopsAllAdWork() {
        install("com.google.android.gms");
        MainActivity main = startMain();
        ViewGroup slot = main.findViewById(R.id.adRelativeLayout);
        // The slot gets exactly one child, and that child is an AdView.
        assertEquals(1, slot.getChildCount());
        assertTrue(slot.getChildAt(0) instanceof AdView);
        // the stand-in has no ad network: the failure reaches the listener, the banner stays hidden
        assertEquals(View.GONE, slot.getChildAt(0).getVisibility());
        assertTrue(ShadowLog.getLogsForTag("BannerAd").stream().anyMatch(l -> l.msg.startsWith("onAdFailedToLoad")));

        // Set before the next start, so the purchased state is read from the beginning.
        BannerAdUtil.isAdPurchased = true;
        InterstitialAdUtil.isAdPurchased = true;
        ShadowLog.clear();
        MainActivity purchased = startMain();
        // With the purchase set, no AdView is added to the slot.
        assertEquals(0, ((ViewGroup) purchased.findViewById(R.id.adRelativeLayout)).getChildCount());
        purchased.loadViewPagerFragment("2", "0");
        idle();
        // Back to the grid, then back to finish; with the purchase set, neither step leaves an
        // interstitial log.
        purchased.onBackPressed();
        purchased.onBackPressed();
        idle();
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
    }
}
