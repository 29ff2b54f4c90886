/*
 * Robolectric tests of ActivityMyAlbum's picture grid, and of the viewer and the share, details
 * and delete actions it leads to. Each test calls open, which writes zero or three coloured photos
 * with set modification times, sorts paths newest first and then builds the activity. After that,
 * grid position k, paths.get(k), NAMES[k] and COLORS[k] all describe the same picture. The helpers
 * sheet and modeItem drive the per-picture option sheet and the multi-select action mode.
 * assertShares and assertKept check what was shared and which files are left after a delete.
 */
package com.al.photogrid.collage_editor.photo_gallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.al.photogrid.collage_editor.CustomClass.Constants;
import com.al.photogrid.collage_editor.Host;
import com.al.photogrid.collage_editor.R;
import com.al.photogrid.collage_editor.TestUtil;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    // newest first, written in another order
    static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};
    /**
     * Pictures 0, 1, 2 are b.png, c.png, a.png. This order is neither alphabetical nor the order
     * of writing, so a grid sorted by name or by creation would fail the order checks.
     */
    static final String[] NAMES = {"b.png", "c.png", "a.png"};
    List<String> paths = new ArrayList<>();
    ActivityController<ActivityMyAlbum> controller;
    ActivityMyAlbum album;
    GridView grid;

    void open(boolean save) throws Exception {
        Host.setUp();
        String folder = RuntimeEnvironment.getApplication().getString(R.string.folder_name);
        new File(Environment.getExternalStorageDirectory(), folder).mkdirs();
        for (int i : save ? new int[]{1, 2, 0} : new int[0]) {
            paths.add(TestUtil.photo(folder, NAMES[i], COLORS[i]));
            // Picture 0 gets 1_600_000_000_000 ms, picture 1 sixty seconds less and picture 2 two
            // minutes less. Newest first is therefore 0, 1, 2, although they are written as 1, 2,
            // 0.
            new File(paths.get(paths.size() - 1)).setLastModified(1_600_000_000_000L - i * 60_000L); // each older than the one before
        }
        // Sorting by modification time, newest first, gives [b.png, c.png, a.png], the grid order
        // the tests expect.
        paths.sort((a, b) -> Long.compare(new File(b).lastModified(), new File(a).lastModified()));
        controller = Robolectric.buildActivity(ActivityMyAlbum.class).setup();
        album = controller.get();
        TestUtil.settle();
        grid = album.findViewById(R.id.gvMyalbum);
    }

    /**
     * Opens the option sheet of grid item i, taps the action with the given id and checks that the
     * sheet closed. It returns the latest dialog: the one the action opened, or the closed sheet
     * itself if the action opened none.
     */
    Dialog sheet(int i, int action) throws Exception {
        grid.getChildAt(i).findViewById(R.id.imgMore).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(action).performClick();
        TestUtil.settle();
        assertFalse(sheet.isShowing());
        return ShadowDialog.getLatestDialog();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Passes only if the URI comes from the app's provider and reading it through the content
     * resolver yields exactly the file's bytes.
     */
    void assertShares(String path, Uri uri) throws Exception {
        assertEquals("com.al.photogrid.collage_editor.provider", uri.getAuthority());
        try (InputStream in = album.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(new File(path).toPath()), in.readAllBytes());
        }
    }

    /**
     * kept[k] tells whether paths.get(k) must still exist, and NAMES[k] labels any failure. A
     * delete must also finish the album and start it again.
     */
    void assertKept(boolean... kept) {
        for (int i = 0; i < kept.length; i++) assertEquals(NAMES[i], kept[i], new File(paths.get(i)).exists());
        assertTrue(album.isFinishing());
        assertEquals(ActivityMyAlbum.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsEmptyMessageWithoutPictures() throws Exception {
        open(false);
        assertEquals(View.VISIBLE, album.findViewById(R.id.no_data).getVisibility());
        assertEquals(0, grid.getCount());
    }

    @Test
    public void listsNewestFirstAndTapOpensViewerPagingFromThatPicture() throws Exception {
        open(true);
        assertEquals(View.GONE, album.findViewById(R.id.no_data).getVisibility());
        assertEquals(3, grid.getCount());
        for (int i = 0; i < 3; i++) assertEquals(NAMES[i], text(grid.getChildAt(i), R.id.txtimgname));
        controller.pause().stop().restart().resume(); // back from another screen: the same order
        TestUtil.settle();
        for (int i = 0; i < 3; i++) assertEquals(NAMES[i], text(grid.getChildAt(i), R.id.txtimgname));
        // Tapping position 1 (c.png) must pass the whole newest-first list to the viewer and set
        // the static current position to 1.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent intent = shadowOf(album).getNextStartedActivity();
        assertEquals(MyPhotoGalleryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(paths, intent.getStringArrayListExtra(Constants.imgList));
        assertEquals(1, ActivityMyAlbum.currentposition);

        ViewPager pager = Robolectric.buildActivity(MyPhotoGalleryActivity.class, intent).setup().get().findViewById(R.id.galleryViewPager);
        assertEquals(1, pager.getCurrentItem());
        // Pages 1, 2, 0 cover the starting page, the last page and a jump back to the first.
        // Smooth scrolling is off so each page lands at once.
        for (int page : new int[]{1, 2, 0}) {
            pager.setCurrentItem(page, false);
            TestUtil.settle();
            int shown = 0;
            // The pager keeps neighbouring pages as children too, so the page on screen is the
            // child whose left edge equals the pager's scroll offset. Its pixel at (15, 10) must
            // be that page's colour.
            for (int i = 0; i < pager.getChildCount(); i++) {
                View v = pager.getChildAt(i);
                if (v.getLeft() == pager.getScrollX()) shown = ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap().getPixel(15, 10);
            }
            assertEquals(COLORS[page], shown);
        }
    }

    @Test
    public void sheetSharesShowsDetailsAndDeletes() throws Exception {
        open(true);
        // Share on item 1 must go through a chooser wrapping an ACTION_SEND whose stream holds
        // c.png's bytes.
        sheet(1, R.id.llDialogshare);
        Intent chooser = shadowOf(album).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertShares(paths.get(1), send.getParcelableExtra(Intent.EXTRA_STREAM));

        View details = sheet(1, R.id.llDialogDetails).getWindow().getDecorView();
        File f = new File(paths.get(1));
        assertEquals(f.getName(), text(details, R.id.txtTitle));
        assertEquals(Constants.getFileSize(f.length()), text(details, R.id.txtSize));
        assertEquals(f.getAbsolutePath(), text(details, R.id.txtPath));

        // Delete first opens a confirmation dialog. The file must survive until its positive
        // button is clicked, after which only c.png is gone.
        AlertDialog confirm = (AlertDialog) sheet(1, R.id.llDialogdelete);
        assertTrue(f.exists());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestUtil.settle();
        assertKept(true, false, true);
    }

    @Test
    public void multiSelectSharesAndDeletes() throws Exception {
        open(true);
        // modeItem checks pictures 0 and 2, so the multiple share must carry exactly their two
        // URIs, in grid order.
        modeItem("Share");
        Intent share = shadowOf(album).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        assertShares(paths.get(0), uris.get(0));
        assertShares(paths.get(2), uris.get(1));
        // No confirmation is clicked after Delete, so b.png and a.png must be gone right after the
        // menu tap.
        modeItem("Delete");
        assertKept(false, true, false);
    }

    void modeItem(String title) throws Exception {
        grid.setItemChecked(0, true);
        grid.setItemChecked(2, true);
        TestUtil.settle();
        ArrayList<View> found = new ArrayList<>();
        // Finds the menu entry by its visible text anywhere in the window; exactly one match is
        // required so that the click is unambiguous.
        album.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        found.get(0).performClick();
        TestUtil.settle();
    }
}
