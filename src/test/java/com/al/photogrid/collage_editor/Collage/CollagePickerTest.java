/*
 * Robolectric tests that drive the photo picker activity through its album list, photo grid,
 * selection strip and Next button. The photos are written by TestUtil: two go in DCIM and one in
 * Pics. openAlbum seeds storage, starts the picker through open, which waits for the loading
 * dialog to close, and then opens one album row. cell, tap, path and count then act on and read
 * the open grid. The main looper is idled after each click so posted UI work runs before the
 * assertions. One test registers a provider that answers every query with null, to reach the
 * storage error path.
 */
package com.al.photogrid.collage_editor.Collage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.al.photogrid.collage_editor.Host;
import com.al.photogrid.collage_editor.TestUtil;
import com.al.photogrid.collage_editor.R;
import com.al.photogrid.collage_editor.CustomClass.Constants;
import com.al.photogrid.collage_editor.photo_editor.EditorActivity1;
import com.al.photogrid.collage_editor.photo_editor.ImageSelectionForEditorActivity;

import java.util.Arrays;

import mediastore.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CollagePickerTest {
    /**
     * Path of the blue photo in the Pics album, set by openAlbum; the single-photo test expects
     * the picker to hand back exactly this path.
     */
    String c;

    /**
     * Starts the picker with the photo limit as a string extra and the editor call mode, then
     * polls up to 200 times at 10 ms, idling the main looper each time, until the picker's dialog
     * is no longer showing.
     */
    ImageSelectionForCollageActivity open(Class<? extends ImageSelectionForCollageActivity> cls, String n, String call) throws Exception {
        ImageSelectionForCollageActivity p = Robolectric.buildActivity(cls, new Intent().putExtra("noOfImage", n).putExtra("editorcall", call)).setup().get();
        for (int i = 0; i < 200 && p.dialog.isShowing(); i++) { Thread.sleep(10); idle(); }
        idle();
        return p;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Seeds two DCIM photos and one Pics photo, opens the picker and clicks album row album: row 0
     * is DCIM with 2 photos and row 1 is Pics with 1, as listsAlbumsAndAnAlbumsPhotos asserts.
     */
    ImageSelectionForCollageActivity openAlbum(String n, int album, String call, Class<? extends ImageSelectionForCollageActivity> cls) throws Exception {
        Host.setUp();
        TestUtil.photo("DCIM", "a.png", Color.RED);
        TestUtil.photo("DCIM", "b.png", Color.GREEN);
        c = TestUtil.photo("Pics", "c.png", Color.BLUE);
        ImageSelectionForCollageActivity p = open(cls, n, call);
        ListView lv = p.findViewById(R.id.listViewAlbumName);
        // The row view passed to the click is built fresh from the adapter, so the click does not
        // depend on the ListView having laid out its children.
        lv.performItemClick(lv.getAdapter().getView(album, null, lv), album, album);
        idle();
        return p;
    }

    /**
     * Returns the grid child at index i, which the tests treat as the photo at position i of the
     * open album.
     */
    static View cell(Activity p, int i) {
        GridView g = p.findViewById(R.id.gridViewImages);
        return g.getChildAt(i);
    }

    /**
     * Clicks the image view inside cell i, then idles so the count, the strip and the selected
     * overlay are updated before the next assertion.
     */
    static void tap(Activity p, int i) {
        cell(p, i).findViewById(R.id.imageView).performClick();
        idle();
    }

    /**
     * Storage path of the photo at grid position i, read from the picker's own list so the tests
     * need not know the order in which photos are listed.
     */
    static String path(ImageSelectionForCollageActivity p, int i) {
        return p.imageArrayList.get(i).path;
    }

    static String count(Activity p) {
        return ((TextView) p.findViewById(R.id.txtSelectedImgCount)).getText().toString();
    }

    @Test
    public void listsAlbumsAndAnAlbumsPhotos() throws Exception {
        // Opens Pics, row 1: the grid then shows its single photo, and the album list is hidden.
        ImageSelectionForCollageActivity p = openAlbum("9", 1, null, ImageSelectionForCollageActivity.class);
        ListView lv = p.findViewById(R.id.listViewAlbumName);
        assertEquals(2, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("DCIM", ((TextView) row.findViewById(R.id.album_name)).getText().toString());
        assertEquals("2 Photos", ((TextView) row.findViewById(R.id.album_total)).getText().toString());
        GridView g = p.findViewById(R.id.gridViewImages);
        assertEquals(View.VISIBLE, g.getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.llListView).getVisibility());
        assertEquals(1, g.getAdapter().getCount());
        assertEquals("Pics", ((TextView) p.findViewById(R.id.txtToolbarTitle)).getText().toString());
        // Back from an open album returns to the album list instead of finishing the picker.
        p.onBackPressed();
        assertEquals(View.GONE, g.getVisibility());
        assertEquals(View.VISIBLE, p.findViewById(R.id.llListView).getVisibility());
        assertFalse(p.isFinishing());
    }

    @Test
    public void selectsRemovesClearsAndOpensTheCollage() throws Exception {
        ImageSelectionForCollageActivity p = openAlbum("9", 0, null, ImageSelectionForCollageActivity.class);
        tap(p, 0);
        tap(p, 1);
        assertEquals("2", count(p));
        assertEquals(View.VISIBLE, cell(p, 0).findViewById(R.id.selectedLayout).getVisibility());
        RecyclerView rv = p.findViewById(R.id.rvSelectedImage);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Deleting the strip item at position 0 removes the first selected photo, leaving only
        // photo 1 selected.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_img).performClick();
        idle();
        assertEquals("1", count(p));
        assertEquals(Arrays.asList(path(p, 1)), p.selectedImageList);
        p.findViewById(R.id.txtClearAllImage).performClick();
        assertEquals("0", count(p));
        assertEquals(0, rv.getAdapter().getItemCount());
        // With nothing selected, Next only shows a toast and starts no activity.
        p.findViewById(R.id.txtNext).performClick();
        assertEquals(p.getString(R.string.select_images), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(p).getNextStartedActivity());
        // Selecting in the order 1 then 0 checks that the collage receives the paths in tap order,
        // not in grid order.
        tap(p, 1);
        tap(p, 0);
        p.findViewById(R.id.txtNext).performClick();
        Intent next = shadowOf(p).getNextStartedActivity();
        assertEquals(CollageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList(path(p, 1), path(p, 0)), next.getStringArrayListExtra("selectedImgList"));
        assertTrue(p.isFinishing());
    }

    @Test
    public void refusesMoreThanTheLimit() throws Exception {
        ImageSelectionForCollageActivity p = openAlbum("2", 0, null, ImageSelectionForCollageActivity.class);
        tap(p, 0);
        tap(p, 1);
        int toasts = ShadowToast.shownToastCount();
        // A third tap, here on an already selected photo, is refused at the limit of 2: the count
        // and the strip stay at 2 and exactly one more toast is shown.
        tap(p, 0);
        assertEquals("2", count(p));
        assertEquals(2, ((RecyclerView) p.findViewById(R.id.rvSelectedImage)).getAdapter().getItemCount());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void onePhotoIsReturnedOrOpensTheEditor() throws Exception {
        // The three runs pair a picker class with a call mode: no call, "editorcall" and
        // Constants.Editor_main_call; only the last one is expected to also start EditorActivity1.
        Class<?>[] pickers = {ImageSelectionForCollageActivity.class, ImageSelectionForEditorActivity.class, ImageSelectionForEditorActivity.class};
        String[] calls = {null, "editorcall", Constants.Editor_main_call};
        for (int i = 0; i < 3; i++) {
            // Cleared on each run so that the assertion below proves this run wrote the path.
            Constants.selectedImagePath = null;
            // Limit 1 and album row 1, whose only photo is c.
            ImageSelectionForCollageActivity p = openAlbum("1", 1, calls[i], (Class<? extends ImageSelectionForCollageActivity>) pickers[i]);
            tap(p, 0);
            p.findViewById(R.id.txtNext).performClick();
            assertEquals(c, Constants.selectedImagePath);
            assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
            assertTrue(p.isFinishing());
            Intent next = shadowOf(p).getNextStartedActivity();
            assertEquals(i == 2 ? EditorActivity1.class.getName() : null, next == null ? null : next.getComponent().getClassName());
        }
    }

    /**
     * Media provider whose query returns null for every uri, used to make the picker's media
     * lookup come back empty-handed.
     */
    public static class NoStore extends MediaStoreProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }
    }

    @Test
    public void withoutAMediaStoreShowsTheError() throws Exception {
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        // Registering NoStore under the media store authority routes the picker's queries to it.
        Robolectric.buildContentProvider(NoStore.class).create(info);
        ImageSelectionForCollageActivity p = open(ImageSelectionForCollageActivity.class, "9", null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals(p.getString(R.string.sdcard_error), shadowOf(d).getMessage().toString());
        // Pressing the positive button of the error dialog must finish the picker.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(p.isFinishing());
    }
}
