/*
 * Robolectric tests of the home screen and the settings and about screens it leads to. Each test
 * runs against a host set up fresh in setUp: the apps server, the media store and granted storage.
 * Most tests build MainActivity through start(), click its views, and read what it tried to launch
 * from the shadow's started-activity queue, one intent per getNextStartedActivity call. Tests that
 * depend on background work (asset copying, the apps server's answer, Firebase values) call
 * settle() so posted results reach the main looper before asserting. Shared preferences under
 * Constants.PRFS_NAME carry state between two starts within one test.
 */
package com.al.photogrid.collage_editor;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.al.photogrid.collage_editor.TestUtil.settle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.al.photogrid.collage_editor.Collage.ImageSelectionForCollageActivity;
import com.al.photogrid.collage_editor.CustomClass.Constants;
import com.al.photogrid.collage_editor.photo_editor.ImageSelectionForEditorActivity;
import com.al.photogrid.collage_editor.photo_gallery.ActivityMyAlbum;

import java.io.File;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Builds the expected store, share and report strings, so it has to equal the app's package
     * name.
     */
    static final String PKG = "com.al.photogrid.collage_editor";
    /**
     * Set before every test; its files dir, assets, preferences and shadow permissions are what
     * the tests read and change.
     */
    Application app;

    @Before
    public void setUp() throws Exception {
        // Host.setUp registers the media store provider again, grants storage and clears
        // FileProvider's root cache each time, so no test sees another's roots or permissions.
        app = Host.setUp();
    }

    MainActivity start() {
        // setup() runs create, start, resume and visible, so views and click listeners are live as
        // soon as this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; this is the same file the screens write, so values a screen
        // stores can be checked here.
        return app.getSharedPreferences(Constants.PRFS_NAME, 0);
    }

    @Test
    public void firstStartCopiesStickersAndPatternsOnce() throws Exception {
        // settle() is needed because the copy into the files dir finishes only after posted work
        // runs.
        start();
        settle();
        File stickers = new File(app.getFilesDir(), "stickers"), patterns = new File(app.getFilesDir(), "PatternImage");
        // Every file in each of the eight sticker asset folders must arrive non-empty, under the
        // same name, in files/stickers.
        for (String dir : new String[]{"bubble", "cartoon", "christmas", "cute", "emoji", "fresh", "social", "summer"})
            for (String n : app.getAssets().list(dir)) assertTrue(n, new File(stickers, n).length() > 0);
        // These counts pin how many bundled stickers and patterns there are; adding or removing
        // assets changes them.
        assertEquals(35, stickers.list().length);
        assertEquals(18, patterns.list().length);
        // One file of each kind is deleted so that a repeated copy on the second start would bring
        // it back; its absence at 194 shows the copy is not repeated.
        assertTrue(new File(stickers, "bubble_1.png").delete() && new File(patterns, "autumn_1.png").delete());
        start();
        settle();
        assertFalse(new File(stickers, "bubble_1.png").exists() || new File(patterns, "autumn_1.png").exists());
    }

    @Test
    public void bannerFollowsTheStoredAdIdUntilTheScreenCloses() throws Exception {
        // The controller is kept, not just the activity, because the helper must pause, stop and
        // destroy the screen itself.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        ViewGroup ads = c.get().findViewById(R.id.adContainerLayout);
        // The helper stores one id, expects the container's first child to exist, closes the
        // screen, stores a second id and expects the very same child object.
        TestUtil.assertFollowedOnlyWhileOpen(c, "https://collage-db.example/AM_MAIN_SCREEN_BANNER", () -> ads.getChildAt(0));
    }

    @Test
    public void mainButtonsAskForStorageThenOpenTheirScreens() {
        // Only WRITE is denied; READ stays granted from Host.setUp.
        shadowOf(app).denyPermissions(WRITE_EXTERNAL_STORAGE);
        for (int id : new int[]{R.id.btncollage, R.id.btneditor, R.id.btngallery}) {
            // A fresh activity per button, so each check sees only the intents from that one
            // click.
            MainActivity d = start();
            d.findViewById(id).performClick();
            // Robolectric records a permission request as a started activity with this action; the
            // following null proves no screen was opened alongside it.
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(d).getNextStartedActivity().getAction());
            assertNull(shadowOf(d).getNextStartedActivity());
            ShadowActivity.PermissionsRequest r = shadowOf(d).getLastRequestedPermission();
            assertEquals(d.PERMISSION_CODE_WRITE, r.requestCode);
            assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, r.requestedPermissions);
        }

        // Once granted, each click opens its screen directly with no request intent in front of
        // it.
        Host.grantStorage(app);
        MainActivity a = start();
        a.btncollage.performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageSelectionForCollageActivity.class.getName(), i.getComponent().getClassName());
        // The extra is a string, not an int: the collage picker gets "9" and the editor picker
        // "1".
        assertEquals("9", i.getStringExtra("noOfImage"));
        a.btneditor.performClick();
        i = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageSelectionForEditorActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("1", i.getStringExtra("noOfImage"));
        assertEquals(Constants.Editor_main_call, i.getStringExtra("editorcall"));
        a.btngallery.performClick();
        assertEquals(ActivityMyAlbum.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    Intent pick(MainActivity a, int id) {
        // Each call opens the popup again, because clicking an entry dismisses it, as the next
        // assertion checks.
        a.imgdrawer.performClick();
        assertTrue(a.mypopupWindow.isShowing());
        a.mypopupWindow.getContentView().findViewById(id).performClick();
        assertFalse(a.mypopupWindow.isShowing());
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void drawerPopupOpensEachEntry() {
        MainActivity a = start();
        assertEquals(SettingSreenActivity.class.getName(), pick(a, R.id.llsetting).getComponent().getClassName());
        assertEquals(AboutusActivity.class.getName(), pick(a, R.id.llabout).getComponent().getClassName());
        // With no activity checking, the rate entry's market-scheme intent is recorded as started
        // even though nothing could handle it.
        Intent rate = pick(a, R.id.lllikeapp);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + PKG, rate.getDataString());
        assertEquals(a.getString(R.string.more_apps), pick(a, R.id.llmoreapp).getDataString());
        Intent share = pick(a, R.id.llshareapp);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=" + PKG + "&hl=en"));

        // No store app: Rate falls back to the store's web page
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + PKG));
        // A fake browser is registered only for the web intent; checkActivities(true) then makes a
        // start with no resolver fail, so the market intent fails and the rate entry must fall
        // back to this web address.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Web";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(app).checkActivities(true);
        assertEquals(web.getDataString(), pick(a, R.id.lllikeapp).getDataString());
    }

    @Test
    public void moreAppsListAndInstallReport() throws Exception {
        // Settling before clearing lets any report still posted from an earlier start land first,
        // so the count below covers only this start.
        settle();
        Host.appsServer.reports.clear();
        MainActivity a = start();
        settle();
        // A second settle gives another round of posted work before the list is checked.
        settle();
        assertEquals(View.VISIBLE, a.llmarketinglayout.getVisibility());
        RecyclerView rv = a.recyclerViewMoreApps;
        assertEquals(6, rv.getAdapter().getItemCount());
        // Nothing lays the list out under test, so it is measured and laid out at 2000x300 by
        // hand; without this, findViewHolderForAdapterPosition finds no holder for position 1.
        rv.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 2000, 300);
        View row = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Sky Weather", ((TextView) row.findViewById(R.id.name)).getText().toString());
        row.findViewById(R.id.imgFront).performClick();
        // Position 1 is the second app served by the stub apps server; its front image opens that
        // app's store page.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app2", shadowOf(a).getNextStartedActivity().getDataString());

        // Exactly one install report is sent, carrying the package and app name; the preference
        // then records PRFS_INSTALLED, and the restart at 288 must send nothing more.
        assertEquals(1, Host.appsServer.reports.size());
        Map<String, String> report = Host.appsServer.reports.get(0);
        assertEquals(PKG, report.get("package_name"));
        assertEquals(a.getString(R.string.app_name), report.get("app_name"));
        assertEquals(Constants.PRFS_INSTALLED, prefs().getString(Constants.PRFS_INSTALL_COUNT, ""));
        start();
        settle();
        assertEquals(1, Host.appsServer.reports.size());
    }

    @Test
    public void settingsStoreAndShowPhotoSize() {
        // With no stored size the 1024 button starts checked; a click stores the chosen size, and
        // a newly built screen shows the stored one.
        SettingSreenActivity s = Robolectric.buildActivity(SettingSreenActivity.class).setup().get();
        assertEquals(R.id.rbSize1024, s.rgPhotoSize.getCheckedRadioButtonId());
        s.findViewById(R.id.rbSize720).performClick();
        assertEquals(720, prefs().getInt(Constants.PRFS_PHOTO_SIZE, 0));
        s = Robolectric.buildActivity(SettingSreenActivity.class).setup().get();
        assertEquals(R.id.rbSize720, s.rgPhotoSize.getCheckedRadioButtonId());
        s.findViewById(R.id.rbSize1024).performClick();
        assertEquals(1024, prefs().getInt(Constants.PRFS_PHOTO_SIZE, 0));
    }

    @Test
    public void aboutShowsNameAndVersion() {
        // The version text is compared as a literal, so it changes with the app's version name.
        AboutusActivity a = Robolectric.buildActivity(AboutusActivity.class).setup().get();
        assertEquals(a.getString(R.string.app_name), a.txtAppName.getText().toString());
        assertEquals("Version 1.0", a.txtVersion.getText().toString());
    }
}
