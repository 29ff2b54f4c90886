/*
 * Robolectric tests of the single-photo editor, EditorActivity1. Each test opens it on a 60x40
 * photo whose four quarters have distinct colours, so any crop, flip, blur or filter can be
 * checked at known pixels. setUp first starts MainActivity and settles so the stickers and
 * patterns the editor lists are already copied. open() puts the photo path in the static
 * Constants.selectedImagePath, builds the activity and runs the clock past its delayed first blur;
 * tab() picks a bottom tool tab by index 0 to 9. The helpers move the main looper's fake clock
 * with idleFor, so delayed posts run in test order, while the real sleeps in settle() give
 * background threads time.
 */
package com.al.photogrid.collage_editor.photo_editor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.al.photogrid.collage_editor.Host;
import com.al.photogrid.collage_editor.MainActivity;
import com.al.photogrid.collage_editor.R;
import com.al.photogrid.collage_editor.TestUtil;
import com.al.photogrid.collage_editor.ShareActivity;
import com.al.photogrid.collage_editor.Collage.ImageSelectionForCollageActivity;
import com.al.photogrid.collage_editor.CustomClass.Constants;
import com.al.photogrid.collage_editor.CustomClass.DataBinder;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.io.File;
import java.time.Duration;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * ARGB colours of the quarters; every pair differs by far more than the tolerances near() is
     * given, so a blurred or compressed pixel still matches only its own quarter.
     */
    static final int TL = 0xFFC03020, TR = 0xFF2040C0, BL = 0xFF20A040, BR = 0xFF808080;
    Application app;
    MainActivity main;
    String photo;

    @Before
    public void setUp() throws Exception {
        app = Host.setUp();
        // The default photo that open() hands to the editor.
        photo = photo("DCIM", "a.png", TL, TR, BL, BR);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(); // the first start copies the stickers and patterns the editor lists
    }

    /** A 60x40 PNG with four coloured quarters: top-left, top-right, bottom-left, bottom-right. */
    static String photo(String dir, String name, int... q) throws Exception {
        Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        // Rows 0 to 19 use q[0] or q[1], rows 20 to 39 use q[2] or q[3], and x below 30 picks the
        // left one; e.g. (55, 35) gives index 2 + 1 = 3, the bottom-right colour.
        for (int y = 0; y < 40; y++) for (int x = 0; x < 60; x++) b.setPixel(x, y, q[(y < 20 ? 0 : 2) + (x < 30 ? 0 : 1)]);
        return TestUtil.photo(dir, name, b);
    }

    static void idle(long ms) {
        // idleFor advances the looper's fake clock by ms and runs whatever becomes due, so posts
        // delayed by up to ms run too; plain idle() runs only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void settle() throws Exception {
        // Twenty rounds of 50 ms real sleep plus 50 ms of fake time: about a second of each.
        for (int i = 0; i < 20; i++) { Thread.sleep(50); idle(50); }
    }

    /** The editor as the picker starts it, once its photo is loaded and first blurred (2 s). */
    EditorActivity1 open(Intent intent) throws Exception {
        EditorActivity1 a = Robolectric.buildActivity(EditorActivity1.class, intent).setup().get();
        // The first settle lets the background photo load post back; the 2100 ms then passes the 2
        // s delay before the first blur.
        settle();
        idle(2100);
        return a;
    }

    EditorActivity1 open() throws Exception {
        // The path goes in through the static field, not the intent, so it has to be set before
        // the activity is built.
        Constants.selectedImagePath = photo;
        return open(new Intent(app, EditorActivity1.class));
    }

    static void tab(EditorActivity1 a, int i) {
        ((SmartTabLayout) a.findViewById(R.id.viewPagerBottomTab)).getTabAt(i).performClick();
        // Lets the work the tab click posts run before the test looks at the panel.
        idle(100);
    }

    static Bitmap bmp(Activity a, int id) {
        BitmapDrawable d = (BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable();
        // Returns null when the ImageView has no drawable, which the blur-off check relies on; a
        // drawable that is not a BitmapDrawable throws a ClassCastException here.
        return d == null ? null : d.getBitmap();
    }

    static int px(Activity a, int id, int x, int y) {
        return bmp(a, id).getPixel(x, y);
    }

    static void touch(View v, float x, float y) {
        // A down and an up at the same point 10 ms apart, a tap, with x and y in the coordinates
        // of v itself.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
    }

    /** A tap on a row, which the editor's RecyclerItemClickListener lists read from touches. */
    static void tapRow(Activity a, int list, int pos) {
        RecyclerView rv = a.findViewById(list);
        View row = rv.getLayoutManager().findViewByPosition(pos);
        // Row bounds are in the RecyclerView's own coordinates, so the centre of the row is a
        // point inside it; a row not laid out gives null and this throws.
        touch(rv, (row.getLeft() + row.getRight()) / 2f, (row.getTop() + row.getBottom()) / 2f);
    }

    static View row(Activity a, int list, int pos) {
        return ((RecyclerView) a.findViewById(list)).getLayoutManager().findViewByPosition(pos);
    }

    static View parent(Activity a, int id) {
        // These clicks go to the parent layout of each icon, where the listener is set.
        return (View) a.findViewById(id).getParent();
    }

    static int diff(Bitmap a, Bitmap b) {
        int n = 0;
        // Counts differing pixels; b must be at least as large as a, or getPixel throws.
        for (int y = 0; y < a.getHeight(); y++) for (int x = 0; x < a.getWidth(); x++) if (a.getPixel(x, y) != b.getPixel(x, y)) n++;
        return n;
    }

    static void near(int expected, int actual, int tol) {
        // Checks the four bytes in turn (shift 0 blue, 8 green, 16 red, 24 alpha); e.g. near(TL,
        // 0xFFC12F20, 2) passes with differences 1, 1, 0 and 0.
        for (int s = 0; s < 32; s += 8)
            assertTrue(Integer.toHexString(expected) + " vs " + Integer.toHexString(actual), Math.abs((expected >> s & 0xff) - (actual >> s & 0xff)) <= tol);
    }

    @Test
    public void theEditorPickerOpensTheEditorWithThePhoto() throws Exception {
        main.findViewById(R.id.btneditor).performClick();
        // Built from the intent MainActivity launched; the picker activity is used through its
        // collage picker supertype.
        ImageSelectionForCollageActivity p = Robolectric.buildActivity(ImageSelectionForEditorActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
        ListView albums = p.findViewById(R.id.listViewAlbumName);
        // Album row 0, then the first grid image: the photo from setUp is the only picture on
        // storage at this point.
        albums.performItemClick(albums.getAdapter().getView(0, null, albums), 0, 0);
        idle(100);
        ((GridView) p.findViewById(R.id.gridViewImages)).getChildAt(0).findViewById(R.id.imageView).performClick();
        // Next sends the chosen photo on to the editor, whose intent is then opened as the picker
        // would.
        p.findViewById(R.id.txtNext).performClick();
        Intent next = shadowOf(p).getNextStartedActivity();
        assertEquals(EditorActivity1.class.getName(), next.getComponent().getClassName());
        EditorActivity1 a = open(next);
        Bitmap shown = bmp(a, R.id.originalImage);
        assertEquals(60, shown.getWidth());
        assertEquals(40, shown.getHeight());
        assertEquals(TL, shown.getPixel(5, 5));
        assertEquals(TR, shown.getPixel(55, 5));
        assertEquals(BL, shown.getPixel(5, 35));
        assertEquals(BR, shown.getPixel(55, 35));
        Bitmap back = bmp(a, R.id.backImage); // the centre square, blurred (radius 10)
        // The centre square of a 60x40 photo has the shorter side, 40, and covers x from 10 to 49.
        assertEquals(40, back.getWidth());
        assertEquals(40, back.getHeight());
        // Back pixel (0, 0) is photo pixel (10, 0), 20 px from both quarter borders, so a
        // radius-10 blur leaves it TL within 2; (15, 15) is photo (25, 15), 5 px from the border
        // with TR, so it is mixed.
        near(TL, back.getPixel(0, 0), 2);
        assertNotEquals(TL, back.getPixel(15, 15));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRatioRowSetsTheFramesRatio() throws Exception {
        EditorActivity1 a = open();
        tab(a, 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.fitLayout).getVisibility());
        // Row 1 of the ratio list is 4:5.
        tapRow(a, R.id.rvRatio, 1);
        View frame = a.findViewById(R.id.framelayoutmain);
        assertEquals("4:5", ((ConstraintLayout.LayoutParams) frame.getLayoutParams()).dimensionRatio);
        // The frame's new size appears only after later layout passes, hence the wait; width times
        // 5 must equal height times 4 within 5 px.
        idle(1100);
        assertEquals(frame.getWidth() * 5, frame.getHeight() * 4, 5);
        View img = a.findViewById(R.id.originalImage);
        // The photo view is sized to the frame, not to the photo.
        assertEquals(frame.getWidth(), img.getLayoutParams().width);
        assertEquals(frame.getHeight(), img.getLayoutParams().height);
    }

    @Test
    public void blurOnOffStrengthAndANewBackgroundPhoto() throws Exception {
        EditorActivity1 a = open();
        tab(a, 1);
        Bitmap blurred = bmp(a, R.id.backImage);
        a.findViewById(R.id.blurImageOff).performClick();
        assertNull(bmp(a, R.id.backImage));
        assertEquals(View.VISIBLE, a.findViewById(R.id.blurImageOn).getVisibility());
        SeekBar bar = a.findViewById(R.id.blurSeekbar);
        assertFalse(bar.isEnabled());
        a.findViewById(R.id.blurImageOn).performClick();
        // Turning blur back on restores the very bitmap shown before, not a recomputed one, and
        // enables the bar again.
        assertSame(blurred, bmp(a, R.id.backImage));
        assertTrue(bar.isEnabled());
        assertEquals(TR, blurred.getPixel(35, 5)); // 15 px from the edge: out of a radius-10 blur
        // A tap at the right end sets the bar to its maximum, 25; after the settle the stronger
        // blur reaches (35, 5) and changes it.
        touch(bar, bar.getWidth() - 1, bar.getHeight() / 2f);
        settle();
        assertEquals(25, bar.getProgress());
        assertNotEquals(TR, bmp(a, R.id.backImage).getPixel(35, 5));
        touch(bar, 0, bar.getHeight() / 2f);
        assertEquals(0, bar.getProgress());
        // At strength 0 back pixel (21, 10), photo pixel (31, 10), is 1 px into TR and comes out
        // exactly TR, so nothing is blurred.
        assertEquals(TR, bmp(a, R.id.backImage).getPixel(21, 10));

        ((ViewGroup) a.findViewById(R.id.blurmainlayout)).getChildAt(3).performClick();
        // Child 3 of the blur panel opens the picker for a new background photo, with the request
        // code, editor call and image count checked below.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(259, pick.requestCode);
        assertEquals(ImageSelectionForEditorActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals("editorcall", pick.intent.getStringExtra("editorcall"));
        assertEquals("1", pick.intent.getStringExtra("noOfImage"));
        // The new photo is yellow on top and cyan below; the picker's result is the path in the
        // static field, set before the result arrives.
        Constants.selectedImagePath = photo("Pics", "b.png", Color.YELLOW, Color.YELLOW, Color.CYAN, Color.CYAN);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, null);
        // Right after the result the new photo shows unblurred and the bar resets to 20.
        assertEquals(Color.CYAN, px(a, R.id.backImage, 5, 35));
        assertEquals(20, bar.getProgress());
        // After 600 ms the blurred version is in place: 60 wide, and (5, 21), one row below the
        // colour border, now mixes in yellow.
        idle(600);
        Bitmap b = bmp(a, R.id.backImage);
        assertEquals(60, b.getWidth());
        assertNotEquals(Color.CYAN, b.getPixel(5, 21));
    }

    @Test
    public void backgroundColourGradientAndPattern() throws Exception {
        EditorActivity1 a = open();
        tab(a, 2);
        ImageView back = a.findViewById(R.id.backImage);
        // Rows 0, 1 and 2 of the background list are colour, gradient and pattern; each opens its
        // own sub-list.
        row(a, R.id.rvBackground, 0).performClick();
        idle(100);
        tapRow(a, R.id.rvColor1, 2);
        // Choosing a colour removes the back image's bitmap and paints its background with primary
        // colour 2.
        assertNull(bmp(a, R.id.backImage));
        assertEquals(DataBinder.fetchPrimaryColor(a).get(2).intValue(), ((ColorDrawable) back.getBackground()).getColor());
        assertEquals(View.VISIBLE, a.findViewById(R.id.blurImageOn).getVisibility());
        // llback1 goes back from a sub-list to the background type list.
        a.findViewById(R.id.llback1).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.llbackround).getVisibility());

        row(a, R.id.rvBackground, 1).performClick();
        idle(100);
        tapRow(a, R.id.rvGradient, 0);
        // The expected gradient is the first file listed in the gradient asset folder, compared at
        // (60, 60).
        Bitmap gradient = BitmapFactory.decodeStream(a.getAssets().open("gradient/" + a.getAssets().list("gradient")[0]));
        assertEquals(gradient.getPixel(60, 60), ((BitmapDrawable) back.getBackground()).getBitmap().getPixel(60, 60));
        a.findViewById(R.id.llback1).performClick();

        row(a, R.id.rvBackground, 2).performClick();
        settle();
        RecyclerView patterns = a.findViewById(R.id.rvSubPatternBackground);
        // The pattern group lists two patterns, which come from the files MainActivity copied
        // during setUp.
        assertEquals(2, patterns.getAdapter().getItemCount());
        idle(100);
        tapRow(a, R.id.rvSubPatternBackground, 1);
        BitmapDrawable tiled = (BitmapDrawable) back.getBackground();
        // The chosen pattern is drawn tiled; position 1 is autumn_2.png from the copied pattern
        // folder.
        assertEquals(Shader.TileMode.REPEAT, tiled.getTileModeX());
        Bitmap autumn = BitmapFactory.decodeFile(new File(a.getFilesDir(), "PatternImage/autumn_2.png").getPath());
        assertEquals(autumn.getPixel(32, 32), tiled.getBitmap().getPixel(32, 32));
    }

    @Test
    public void theFourAdjustSliders() throws Exception {
        EditorActivity1 a = open();
        tab(a, 3);
        SeekBar light = a.findViewById(R.id.lightnessSeekbar), contrast = a.findViewById(R.id.contrastSeekbar),
                hue = a.findViewById(R.id.warmthSeekbar), saturation = a.findViewById(R.id.saturationSeekbar);
        light.setProgress(100); // +0.5
        // Lightness +0.5 takes the grey bottom-right quarter to white, in both the photo view and
        // the mask view.
        assertEquals(0xFFFFFFFF, px(a, R.id.originalImage, 55, 35));
        assertEquals(0xFFFFFFFF, px(a, R.id.maskImage, 55, 35));
        light.setProgress(50); // from the loaded photo again, not on top of the last result
        assertEquals(BR, px(a, R.id.originalImage, 55, 35));
        contrast.setProgress(0); // 0.4: (192 / 255 - 0.5) * 0.4 + 0.5
        assertEquals(153, Color.red(px(a, R.id.originalImage, 5, 5)), 1);
        // Contrast is set back before hue changes, so the hue test starts from a near-original
        // red.
        contrast.setProgress(37);
        hue.setProgress(33); // about 119 degrees: red turns green
        int c = px(a, R.id.originalImage, 5, 5);
        assertTrue(Color.green(c) > 150 && Color.red(c) < 60);
        hue.setProgress(0);
        // Hue is set back to 0 first, so the saturation step works on the red quarter alone; at 0
        // all three channels agree within 1.
        saturation.setProgress(0); // grey
        c = px(a, R.id.originalImage, 5, 5);
        assertEquals(Color.red(c), Color.green(c), 1);
        assertEquals(Color.red(c), Color.blue(c), 1);
    }

    @Test
    public void aFilterRow() throws Exception {
        EditorActivity1 a = open();
        tab(a, 4);
        row(a, R.id.rvFilter, 1).performClick();
        // The expected result is made the same way, with GPUImage and DataBinder's filter 1 on the
        // file itself.
        GPUImage gpu = new GPUImage(a);
        gpu.setFilter(DataBinder.applyFilter(a, 1));
        Bitmap expected = gpu.getBitmapWithFilterApplied(BitmapFactory.decodeFile(photo));
        assertNotEquals(TL, expected.getPixel(5, 5));
        assertEquals(expected.getPixel(5, 5), px(a, R.id.originalImage, 5, 5));
        assertEquals(expected.getPixel(55, 35), px(a, R.id.originalImage, 55, 35));
        row(a, R.id.rvFilter, 0).performClick();
        // Row 0 gives back the unfiltered photo.
        assertEquals(TL, px(a, R.id.originalImage, 5, 5));
    }

    @Test
    public void aFrameAndItsScale() throws Exception {
        EditorActivity1 a = open();
        tab(a, 5);
        View mask = a.findViewById(R.id.maskLayout);
        // Frame row 2 shows the mask layout and hides the plain photo view; both views share one
        // bitmap.
        row(a, R.id.recyclerView_frame, 2).performClick();
        idle(100);
        assertEquals(View.VISIBLE, mask.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.originalImage).getVisibility());
        assertSame(bmp(a, R.id.originalImage), bmp(a, R.id.maskImage));
        Bitmap drawn = TestUtil.render(mask);
        // The frame shape clears the corner and keeps the centre opaque in what the mask layout
        // draws.
        assertEquals(0, Color.alpha(drawn.getPixel(0, 0)));
        assertEquals(255, Color.alpha(drawn.getPixel(mask.getWidth() / 2, mask.getHeight() / 2)));
        SeekBar scale = a.findViewById(R.id.frameSeekbar);
        assertEquals(View.VISIBLE, scale.getVisibility());
        // Progress 80 scales the mask to 0.8 and shows "30" as its label.
        scale.setProgress(80);
        assertEquals(0.8f, mask.getScaleX(), 0.001f);
        assertEquals(0.8f, mask.getScaleY(), 0.001f);
        assertEquals("30", ((TextView) a.findViewById(R.id.frameTxtSeekbar)).getText().toString());
        // Progress 10 leaves the scale at 0.8.
        scale.setProgress(10);
        assertEquals(0.8f, mask.getScaleX(), 0.001f);
        row(a, R.id.recyclerView_frame, 0).performClick();
        assertEquals(View.GONE, mask.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.originalImage).getVisibility());
    }

    Bitmap crop(EditorActivity1 a, int button, int result) {
        // Tab 6 launches the crop screen for a result with request code 4; the test builds that
        // screen from the launched intent.
        tab(a, 6);
        ShadowActivity.IntentForResult out = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(4, out.requestCode);
        assertEquals(CropAcitivity1.class.getName(), out.intent.getComponent().getClassName());
        CropAcitivity1 c = Robolectric.buildActivity(CropAcitivity1.class, out.intent).setup().get();
        c.findViewById(button).performClick();
        c.findViewById(R.id.txtCrop).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        assertTrue(c.isFinishing());
        // The crop's own result data is not passed on: null data is delivered with the given code,
        // and the editor's static newBitmap is read after the 1100 ms wait.
        shadowOf(a).receiveResult(out.intent, result, null);
        idle(1100);
        return EditorActivity1.newBitmap;
    }

    @Test
    public void cropWithAndWithoutAFrame() throws Exception {
        EditorActivity1 a = open();
        Bitmap square = crop(a, R.id.button1_1, Activity.RESULT_OK);
        assertSame(square, bmp(a, R.id.originalImage));
        // A 1:1 crop of 60x40 keeps the centre 40x40, x from 10 to 49: (0, 0) is photo (10, 0),
        // TL, and (39, 39) is photo (49, 39), BR; the frame ratio becomes 1:1.
        assertEquals(40, square.getWidth());
        assertEquals(40, square.getHeight());
        assertEquals(TL, square.getPixel(0, 0));
        assertEquals(BR, square.getPixel(39, 39));
        assertEquals("1:1", ((ConstraintLayout.LayoutParams) a.findViewById(R.id.framelayoutmain).getLayoutParams()).dimensionRatio);

        tab(a, 5);
        row(a, R.id.recyclerView_frame, 2).performClick();
        Bitmap wide = crop(a, R.id.button16_9, Activity.RESULT_OK); // from the framed picture
        assertEquals(40, wide.getWidth());
        // 16:9 of the 40-wide picture: 40 * 9 / 16 = 22.5, which comes out as 23.
        assertEquals(23, wide.getHeight());
        assertSame(wide, bmp(a, R.id.maskImage));
        assertSame(wide, bmp(a, R.id.originalImage));

        crop(a, R.id.button3_4, Activity.RESULT_CANCELED);
        // A cancelled crop leaves the mask's bitmap as it was.
        assertSame(wide, bmp(a, R.id.maskImage));
    }

    @Test
    public void rotateFlipsAndZoom() throws Exception {
        EditorActivity1 a = open();
        tab(a, 7);
        View img = a.findViewById(R.id.originalImage), mask = a.findViewById(R.id.maskImage);
        parent(a, R.id.imagerotateleft).performClick();
        // Each rotate click turns by 10 degrees: one left gives -10, two rights then give +10, and
        // the mask view follows.
        assertEquals(-10f, img.getRotation(), 0f);
        parent(a, R.id.imagerotateright).performClick();
        parent(a, R.id.imagerotateright).performClick();
        assertEquals(10f, img.getRotation(), 0f);
        assertEquals(10f, mask.getRotation(), 0f);
        parent(a, R.id.imageflipH).performClick();
        // A horizontal flip puts TR at (5, 5); a vertical flip after it puts BR there, in both
        // views.
        assertEquals(TR, px(a, R.id.originalImage, 5, 5));
        parent(a, R.id.imageflipV).performClick();
        assertEquals(BR, px(a, R.id.originalImage, 5, 5));
        assertEquals(BR, px(a, R.id.maskImage, 5, 5));
        parent(a, R.id.zoomRI).performClick();
        SeekBar zoom = a.findViewById(R.id.zoomSeekbar);
        assertEquals(View.VISIBLE, zoom.getVisibility());
        zoom.setProgress(150);
        // Zoom progress 150 scales the photo view to 1.5 and shows "25" as its label.
        assertEquals(1.5f, img.getScaleX(), 0.001f);
        assertEquals(1.5f, img.getScaleY(), 0.001f);
        assertEquals("25", ((TextView) a.findViewById(R.id.zoomTxtSeekbar)).getText().toString());
        assertEquals(BR, px(a, R.id.originalImage, 5, 5)); // the flips stay
    }

    @Test
    public void aStickerAndATextSticker() throws Exception {
        EditorActivity1 a = open();
        View stickers = a.findViewById(R.id.sticker_view);
        // Rendered before any tab is opened, as the baseline for the pixel counts.
        Bitmap before = TestUtil.render(stickers);
        tab(a, 8);
        ViewPager pager = a.findViewById(R.id.stickerPager);
        GridView grid = (GridView) pager.getChildAt(0);
        // The first sticker in the first pager page; over 100 changed pixels means it was drawn
        // onto the sticker view.
        grid.getChildAt(0).findViewById(R.id.imgGridItem).performClick();
        idle(100);
        Bitmap withSticker = TestUtil.render(stickers);
        assertTrue(diff(before, withSticker) > 100);

        tab(a, 9);
        View text = a.findViewById(R.id.textFullLayout);
        assertEquals(View.VISIBLE, text.getVisibility());
        ((EditText) a.findViewById(R.id.addTxtEditText)).setText("Hello");
        ((SmartTabLayout) a.findViewById(R.id.viewpagertextsticker)).getTabAt(5).performClick();
        // Typing text and then clicking tab 5 of the text tabs closes the text panel and adds the
        // text to the sticker view.
        idle(100);
        assertEquals(View.GONE, text.getVisibility());
        assertTrue(diff(withSticker, TestUtil.render(stickers)) > 100);
    }

    @Test
    public void saveWritesThePictureAndOpensTheShareScreen() throws Exception {
        EditorActivity1 a = open();
        a.findViewById(R.id.btnSave).performClick();
        File dir = new File(Environment.getExternalStorageDirectory(), a.getString(R.string.folder_name));
        // The file name comes from string resources and lands in the album folder named by
        // folder_name.
        File saved = new File(dir, a.getString(R.string.save_image_name_2) + ".jpg");
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(saved.getAbsolutePath(), share.getStringExtra(Constants.INT_STOREPATH));
        Bitmap b = BitmapFactory.decodeFile(saved.getPath());
        // With no stored size the save is 1024x1024; (256, 410) must be TL within 12, allowing for
        // JPEG loss.
        assertEquals(1024, b.getWidth());
        assertEquals(1024, b.getHeight());
        near(TL, b.getPixel(256, 410), 12);
        a.getSharedPreferences(Constants.PRFS_NAME, 0).edit().putInt(Constants.PRFS_PHOTO_SIZE, 720).commit();
        a.findViewById(R.id.btnSave).performClick();
        // The second save gets a "_1" suffix, so the first file is kept, and follows the stored
        // 720 size.
        assertEquals(720, BitmapFactory.decodeFile(new File(dir, a.getString(R.string.save_image_name_2) + "_1.jpg").getPath()).getWidth());
        tab(a, 0);
        // Two tab clicks open and close the panel, so back has no panel to close first.
        tab(a, 0);
        // Nothing was changed after the last save, so back finishes without asking.
        a.onBackPressed(); // saved: no question
        assertTrue(a.isFinishing());
    }

    @Test
    public void aFailedSaveSaysSoAndBackStillAsks() throws Exception {
        EditorActivity1 a = open();
        // A plain file at the album path makes the save fail.
        assertTrue(new File(Environment.getExternalStorageDirectory(), a.getString(R.string.folder_name)).createNewFile()); // a file where the album goes
        a.findViewById(R.id.btnSave).performClick();
        // No share screen opens, a toast reports the error, and back still asks with a dialog.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(a.getString(R.string.img_save_error), ShadowToast.getTextOfLatestToast());
        a.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertFalse(a.isFinishing());
    }

    @Test
    public void aPhotoThatCannotBeReadClosesTheEditor() throws Exception {
        Constants.selectedImagePath = photo + ".gone";
        // open() must not throw when the path does not exist: the editor finishes itself and shows
        // the load error toast.
        EditorActivity1 a = open(new Intent(app, EditorActivity1.class));
        assertTrue(a.isFinishing());
        assertEquals(a.getString(R.string.img_load_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAdIdIsFollowedOnlyWhileTheScreenLives() throws Exception {
        Constants.selectedImagePath = photo;
        // Built without open(), so the delayed blur has not run; the helper's own settles advance
        // the looper.
        ActivityController<EditorActivity1> c = Robolectric.buildActivity(EditorActivity1.class, new Intent(app, EditorActivity1.class)).setup();
        // The interstitial field is read reflectively; it must stay the same object after the
        // screen is destroyed and a new id is stored.
        TestUtil.assertFollowedOnlyWhileOpen(c, "https://collage-app.example/AM_EDITOR_ACTIVITY_INTERSTITIAL", () -> ReflectionHelpers.getField(c.get(), "interstitial"));
    }

    @Test
    public void backClosesThePanelThenAsks() throws Exception {
        EditorActivity1 a = open();
        tab(a, 0);
        // The first back only hides the open tool panel.
        a.onBackPressed();
        assertEquals(View.GONE, a.findViewById(R.id.topMenu).getVisibility());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.dialog_no), d.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // The dialog's No button just dismisses it and keeps the editor open.
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // The neutral button opens the share screen without finishing the editor.
        idle(100);
        assertEquals(ShareActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(a.isFinishing());
        // A fresh editor, so nothing is saved; tab 0 twice leaves no panel open.
        a = open();
        tab(a, 0);
        tab(a, 0);
        a.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button finishes the editor.
        idle(100);
        assertTrue(a.isFinishing());
    }
}
