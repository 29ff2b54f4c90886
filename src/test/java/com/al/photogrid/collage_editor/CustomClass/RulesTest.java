/*
 * Robolectric tests of the static helpers in DataBinder, ImageOperation and Constants. They cover
 * the collage layout catalogue for each photo count, the filters chosen by position, and asset
 * listings after copying to internal storage. They also cover screenshot saving, bitmap rotation,
 * blur and centre crop, and the formatting of file sizes. setUp builds a fresh plain Activity
 * before each test, giving the helpers a Context, resources and assets. id and sorted turn
 * resource names and file paths into comparable values, and solid builds single-colour bitmaps.
 */
package com.al.photogrid.collage_editor.CustomClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.al.photogrid.collage_editor.Models.Background;
import com.al.photogrid.collage_editor.Models.Collage;
import com.al.photogrid.collage_editor.Models.Ratio;
import com.al.photogrid.collage_editor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * Plain activity rebuilt before each test; it is the Context, resource and asset source for
     * every helper call.
     */
    Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void collageLayoutsHoldOneFramePerPhotoAndMatchTheirType() {
        // Expected catalogue size and number of type-2 layouts for photo counts 0 through 10; for
        // example n=3 must give 14 layouts, 2 of them type 2, while 0 and 10 photos give no
        // layouts.
        int[] counts = {0, 6, 9, 14, 23, 28, 20, 18, 13, 9, 0}, type2 = {0, 5, 3, 2, 1, 2, 0, 0, 0, 1, 0};
        for (int n = 0; n < counts.length; n++) {
            List<Collage> list = DataBinder.fetchCollageData(n);
            int twos = 0;
            for (Collage c : list) {
                // The layout's resource name labels each assertion, so a failing layout can be
                // identified.
                String at = activity.getResources().getResourceEntryName(c.getLayout());
                twos += c.getType() == 2 ? 1 : 0;
                View v = LayoutInflater.from(activity).inflate(c.getLayout(), null);
                assertTrue(at, v.findViewById(R.id.mainFrame) != null);
                for (int i = 1; i <= 9; i++) {
                    // Frames 1 to n must be RoundedCornerLayout and frames above n must not be, so
                    // each layout holds exactly one frame per photo.
                    View frame = v.findViewById(id("frame" + i));
                    assertEquals(at + " frame" + i, i <= n, frame instanceof RoundedCornerLayout);
                    if (i > n) continue;
                    assertTrue(at, v.findViewById(id("image_add" + i)) instanceof PorterShapeImageView);
                    // Type-1 layouts give each frame LinearLayout parameters; any other type must
                    // wrap each photo slot in a RelativeLayout named rel plus the index.
                    if (c.getType() == 1) assertTrue(at, frame.getLayoutParams() instanceof LinearLayout.LayoutParams);
                    else assertTrue(at, v.findViewById(id("rel" + i)) instanceof RelativeLayout);
                }
            }
            assertEquals("n=" + n, counts[n], list.size());
            assertEquals("n=" + n, type2[n], twos);
        }
    }

    /**
     * Resolves a view id by name in the app package; an unknown name gives 0.
     */
    int id(String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    @Test
    public void filterPositionsGiveTheirFilters() {
        // There are 28 filter entries: position 0 is the plain GPUImageFilter, positions 1 to 27
        // are lookup filters, and any position outside 0..27 returns null.
        assertEquals(28, DataBinder.fetchFilterData().size());
        assertEquals(GPUImageFilter.class, DataBinder.applyFilter(activity, 0).getClass());
        assertNull(DataBinder.applyFilter(activity, 28));
        assertNull(DataBinder.applyFilter(activity, -1));
        int[] colors = {Color.GRAY, Color.RED, Color.rgb(40, 120, 200)};
        // A row of three pixels (grey, red and a blue tone) gives each filter distinct input
        // colours to change.
        Bitmap src = Bitmap.createBitmap(colors, 3, 1, Bitmap.Config.ARGB_8888);
        GPUImage gpu = new GPUImage(activity);
        Set<String> results = new HashSet<>();
        // The unfiltered pixels are seeded into the set, so Set.add returning false fails a filter
        // that leaves the colours unchanged as well as one that matches an earlier filter.
        results.add(Arrays.toString(colors));
        for (int i = 1; i <= 27; i++) {
            GPUImageFilter f = DataBinder.applyFilter(activity, i);
            assertTrue("filter " + i, f instanceof GPUImageLookupFilter);
            gpu.setFilter(f);
            int[] px = new int[3];
            gpu.getBitmapWithFilterApplied(src).getPixels(px, 0, 3, 0, 0, 3, 1);
            assertTrue("filter " + i + " looks like another", results.add(Arrays.toString(px)));
        }
    }

    @Test
    public void listingsByCategoryAfterTheCopies() throws Exception {
        // The gradient listing is compared by file name only; a missing asset folder yields an
        // empty list rather than an exception.
        assertEquals(Arrays.asList("gradient_1.png", "gradient_2.png", "gradient_3.png"), sorted(DataBinder.listassetsgradient(activity, "gradient")));
        assertTrue(DataBinder.listassetsgradient(activity, "no_such_folder").isEmpty());
        String[] stickers = {"bubble", "cartoon", "christmas", "cute", "emoji", "fresh", "social", "summer"};
        // All copies run before any listing below, and each listing must then match its asset
        // folder file for file.
        for (String c : stickers) DataBinder.copyStickersToInternal(activity, c);
        DataBinder.copyBackgroundToInternal(activity, "PatternImage");
        for (String c : stickers) {
            assertEquals(c, sorted(Arrays.asList(activity.getAssets().list(c))), sorted(DataBinder.stickerlistFilesAsset(c, activity)));
        }
        List<String> patterns = Arrays.asList(activity.getAssets().list("PatternImage"));
        // Entries 2 through 10 of the main background list are checked; each must list exactly the
        // PatternImage assets named with its title plus an underscore, through both background
        // listing methods.
        for (Background b : DataBinder.fetchMainBackground(activity).subList(2, 11)) {
            List<String> expected = new ArrayList<>();
            for (String p : patterns) if (p.startsWith(b.getTitle() + "_")) expected.add(p);
            assertEquals(b.getTitle(), expected, sorted(DataBinder.listimageBackgroundFromInternal(b.getTitle(), activity)));
            assertEquals(b.getTitle(), expected, sorted(DataBinder.listBackgroundFromInternal(b.getTitle(), activity)));
        }
        List<String> titles = new ArrayList<>();
        for (Ratio r : DataBinder.fetchRatio()) titles.add(r.getTitle());
        // Ratios must come in this fixed order, starting with square.
        assertEquals(Arrays.asList("1:1", "4:5", "5:4", "3:4", "4:3", "9:16", "16:9"), titles);
    }

    /**
     * Reduces paths to bare file names in natural order, so that listings compare equal whatever
     * their directory or listing order.
     */
    static List<String> sorted(List<String> paths) {
        List<String> names = new ArrayList<>();
        for (String p : paths) names.add(new File(p).getName());
        names.sort(null);
        return names;
    }

    @Test
    public void screenshotsLandInTheAlbumWithoutOverwriting() throws Exception {
        // Expected folder: the app's folder name directly under external storage.
        File album = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.folder_name));
        int[] colors = {Color.RED, Color.BLUE};
        String[] paths = new String[2];
        for (int i = 0; i < 2; i++) paths[i] = ImageOperation.takeScreenshot(activity, solid(4, 4, colors[i]), "Editor");
        // Two saves in a row must get different paths, so the second save does not overwrite the
        // first.
        assertFalse(paths[0].equals(paths[1]));
        for (int i = 0; i < 2; i++) {
            assertEquals(album, new File(paths[i]).getParentFile());
            int got = BitmapFactory.decodeFile(paths[i]).getPixel(2, 2);
            // Compares the blue, green and red bytes (shifts 0, 8 and 16) within 11 levels,
            // allowing for small changes from encoding; alpha is not checked.
            for (int s = 0; s < 24; s += 8) assertTrue(Integer.toHexString(got), Math.abs((colors[i] >> s & 0xff) - (got >> s & 0xff)) < 12);
        }
    }

    @Test
    public void bitmapOperations() {
        Bitmap b = solid(3, 2, Color.BLUE);
        b.setPixel(0, 0, Color.RED);
        // A 3x2 bitmap becomes 2x3, and its top-left red pixel moves to the top-right: a quarter
        // turn clockwise, where (x, y) goes to (height-1-y, x), so (0,0) goes to (1,0).
        Bitmap turned = ImageOperation.rotateBitmap(b);
        assertEquals("2x3", turned.getWidth() + "x" + turned.getHeight());
        assertEquals(Color.RED, turned.getPixel(1, 0));
        assertEquals(Color.BLUE, turned.getPixel(0, 0));

        Bitmap dot = solid(9, 9, Color.BLACK);
        dot.setPixel(4, 4, Color.WHITE);
        // Radius 1 spreads the single white pixel over its 3x3 neighbourhood: 255 shared by 9
        // pixels gives 28 per channel, and every pixel outside that block stays black; scale 1
        // keeps the bitmap at 9x9.
        Bitmap blur = ImageOperation.fastblur(dot, 1f, 1);
        for (int y = 0; y < 9; y++) {
            for (int x = 0; x < 9; x++) {
                boolean near = Math.abs(x - 4) <= 1 && Math.abs(y - 4) <= 1;
                assertEquals(x + "," + y, near ? Color.rgb(28, 28, 28) : Color.BLACK, blur.getPixel(x, y));
            }
        }
        assertNull(ImageOperation.fastblur(null, 1f, 1));

        // Each row gives width, height and the expected crop offset x, y: 6x4 crops to 4x4
        // starting at x=1, which is (6-4)/2, and 4x6 starts at y=1. The pixel colours encode their
        // coordinates, so comparing corners pins the offset.
        for (int[] c : new int[][]{{6, 4, 1, 0}, {4, 6, 0, 1}}) {
            Bitmap src = Bitmap.createBitmap(c[0], c[1], Bitmap.Config.ARGB_8888);
            for (int y = 0; y < c[1]; y++) for (int x = 0; x < c[0]; x++) src.setPixel(x, y, Color.rgb(x * 40, y * 40, 0));
            Bitmap sq = ImageOperation.cropCenter(src);
            assertEquals("4x4", sq.getWidth() + "x" + sq.getHeight());
            assertEquals(src.getPixel(c[2], c[3]), sq.getPixel(0, 0));
            assertEquals(src.getPixel(c[2] + 3, c[3] + 3), sq.getPixel(3, 3));
        }
        assertNull(ImageOperation.cropCenter(null));
    }

    @Test
    public void fileSizeUnitsAndDismiss() {
        // Sizes step by 1024, with grouped thousands and a decimal only where needed: 1536 is 1.5
        // KB, and TB is the largest unit, so 2^50 bytes reads 1,024 TB.
        Object[][] sizes = {{0L, "0 B"}, {1023L, "1,023 B"}, {1024L, "1 KB"}, {1536L, "1.5 KB"},
                {1048576L, "1 MB"}, {1073741824L, "1 GB"}, {5L << 40, "5 TB"}, {1L << 50, "1,024 TB"}};
        for (Object[] s : sizes) assertEquals(s[1], Constants.getFileSize((Long) s[0]));
        // Must accept null without throwing.
        Constants.dismissWithCheck(null);
        Dialog d = new Dialog(activity);
        d.show();
        Constants.dismissWithCheck(d);
        assertFalse(d.isShowing());
    }

    /**
     * Builds a w by h ARGB bitmap filled with one colour.
     */
    static Bitmap solid(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }
}
