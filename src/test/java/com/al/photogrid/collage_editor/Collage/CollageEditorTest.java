/*
 * Robolectric tests that drive the collage editor screen through its features. They cover starting
 * with generated photos, switching grids, spacing and corners, backgrounds, picture and text
 * stickers, ratio and saving, per-slot edits, drag swapping and the back-press flow. Helpers build
 * coloured test photos, start the screen, run the paused main looper, click tabs and list rows,
 * synthesise taps and read pixels from slot bitmaps or rendered views. Colours are compared
 * through near, a per-channel tolerance, because scaling and filtering blur exact values. Before
 * each test, the bubble and cartoon sticker sets and the pattern backgrounds are copied into
 * internal storage.
 */
package com.al.photogrid.collage_editor.Collage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.al.photogrid.collage_editor.CropAcitivity;
import com.al.photogrid.collage_editor.Host;
import com.al.photogrid.collage_editor.R;
import com.al.photogrid.collage_editor.TestUtil;
import com.al.photogrid.collage_editor.ShareActivity;
import com.al.photogrid.collage_editor.CustomClass.Constants;
import com.al.photogrid.collage_editor.CustomClass.DataBinder;
import com.al.photogrid.collage_editor.Fragments.Fragment_Text;
import com.al.photogrid.collage_editor.Stickerview.TextSticker;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CollageEditorTest {
    /**
     * Photo i is painted COLORS[i], so start(n) works for n up to 2.
     */
    static final int[] COLORS = {Color.RED, Color.BLUE};
    Application app;
    ActivityController<CollageActivity> c;
    CollageActivity a;

    @Before
    public void setUp() throws Exception {
        app = Host.setUp();
        DataBinder.copyStickersToInternal(app, "bubble");
        DataBinder.copyStickersToInternal(app, "cartoon");
        DataBinder.copyBackgroundToInternal(app, "PatternImage");
    }

    /** A 60x40 photo of one colour whose top-left quarter is black, so turns and flips show. */
    static String photo(String name, int color) throws Exception {
        // A default Paint is opaque black, so the 30x20 rectangle blackens exactly the top-left
        // quarter; points at (.75, .75) read the photo's colour and (.25, .25) read black.
        Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        new Canvas(b).drawRect(0, 0, 30, 20, new Paint());
        return TestUtil.photo("DCIM", name, b);
    }

    /** Starts the editor as the picker does, with n photos of COLORS, and waits for the first layout. */
    void start(int n) throws Exception {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < n; i++) list.add(photo("p" + i + ".png", COLORS[i]));
        start(list);
    }

    void start(ArrayList<String> list) throws Exception {
        // setup() runs create, start and resume; photos load in the background, so the loop waits
        // up to 100 rounds for mainFrame to be set or for the screen to finish on a load error,
        // then settles once more.
        c = Robolectric.buildActivity(CollageActivity.class, new Intent().putStringArrayListExtra("selectedImgList", list)).setup();
        a = c.get();
        for (int i = 0; i < 100 && a.mainFrame == null && !a.isFinishing(); i++) settle();
        settle();
    }

    static void settle() throws Exception {
        // Each of the five rounds sleeps 20 ms for background threads, then advances the paused
        // main looper by 100 ms so posted and delayed work runs.
        for (int i = 0; i < 5; i++) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); }
    }

    void tab(int i) throws Exception {
        ((SmartTabLayout) a.findViewById(R.id.viewPagerBottomTab)).getTabAt(i).performClick();
        settle();
    }

    static View row(RecyclerView rv, int pos) throws Exception {
        // Scrolling only requests a layout; the holder appears after the looper runs, so this
        // polls for up to 40 settles.
        rv.scrollToPosition(pos);
        for (int i = 0; i < 40 && rv.findViewHolderForAdapterPosition(pos) == null; i++) settle();
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** A tap on a row of a list that listens through RecyclerItemClickListener. */
    static void touch(RecyclerView rv, int pos) throws Exception {
        View c = row(rv, pos);
        // Sends a real down/up pair at the row's centre in list coordinates, because performClick
        // would bypass a touch listener on the list.
        tap(rv, c.getX() + c.getWidth() / 2f, c.getY() + c.getHeight() / 2f, 1);
    }

    View slot(int i) {
        return a.findViewById(new int[]{R.id.image_add1, R.id.image_add2}[i]);
    }

    static Bitmap bmp(View v) {
        // Expects the slot to show a BitmapDrawable; any other drawable fails the cast.
        return ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
    }

    /** The pixel at a fraction of the width and height of a slot's picture. */
    static int px(View v, float fx, float fy) {
        Bitmap b = bmp(v);
        // The fractions index the bitmap, not the view, so the checks hold at any display scale;
        // on a 60x40 bitmap, (.75, .75) reads pixel (45, 30).
        return b.getPixel((int) (fx * b.getWidth()), (int) (fy * b.getHeight()));
    }

    static boolean near(int c, int d) {
        // Each channel may differ by up to 69, enough to absorb blurring while still telling red,
        // blue, green and black apart.
        return Math.abs(Color.red(c) - Color.red(d)) < 70 && Math.abs(Color.green(c) - Color.green(d)) < 70 && Math.abs(Color.blue(c) - Color.blue(d)) < 70;
    }

    @Test
    public void photosFillTheFirstGridAndTheGridTabSwitchesIt() throws Exception {
        start(2);
        // Photo 0 lands in slot 0 and photo 1 in slot 1, and the first grid's frame is taller than
        // it is wide.
        assertTrue(near(px(slot(0), .75f, .75f), Color.RED) && near(px(slot(0), .25f, .25f), Color.BLACK));
        assertTrue(near(px(slot(1), .75f, .75f), Color.BLUE));
        View f = a.findViewById(R.id.frame1);
        assertTrue(f.getWidth() > 0 && f.getWidth() < f.getHeight());
        tab(0);
        // Row 1 of the grid list has a first frame wider than it is tall; both photos must keep
        // their slots through the switch.
        row(a.rvCollage, 1).performClick();
        settle();
        f = a.findViewById(R.id.frame1);
        assertTrue(f.getWidth() > f.getHeight());
        assertTrue(near(px(slot(0), .75f, .75f), Color.RED) && near(px(slot(1), .75f, .75f), Color.BLUE));
    }

    @Test
    public void photosThatCannotBeReadAreLeftOut() throws Exception {
        // A path in the app's files directory that is never written, so it cannot be decoded.
        String gone = new File(app.getFilesDir(), "gone.png").getPath();
        start(new ArrayList<>(Arrays.asList(gone, photo("p1.png", Color.BLUE))));
        // The unreadable path is dropped and the readable photo moves up into slot 0.
        assertEquals(1, a.noOfImage);
        assertTrue(near(px(slot(0), .75f, .75f), Color.BLUE));
        // When every path fails, the editor finishes and shows the load-error toast.
        start(new ArrayList<>(Arrays.asList(gone)));
        assertTrue(a.isFinishing());
        assertEquals(a.getString(R.string.img_load_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAdIdIsFollowedOnlyWhileTheScreenLives() throws Exception {
        start(1);
        TestUtil.assertFollowedOnlyWhileOpen(c, "https://ads-config.example/AM_COLLAGE_ACTIVITY_INTERSTITIAL", () -> ReflectionHelpers.getField(a, "interstitial"));
    }

    @Test
    public void adjustSetsSpacingCornersAndPaddingAndTheyCarryToTheNextGrid() throws Exception {
        start(2);
        tab(1);
        // Spacing maps straight to the main frame's padding: progress 20 gives 20 px.
        a.findViewById(R.id.llAdjustSpacing).performClick();
        ((SeekBar) a.findViewById(R.id.sbSpacing)).setProgress(20);
        View f = a.findViewById(R.id.frame1);
        assertEquals(20, a.mainFrame.getPaddingLeft());
        // Pixel (3, 3) is in the frame's top-left corner; with spacing alone it is opaque, and
        // radius 40 rounds that corner away, leaving it transparent.
        assertNotEquals(0, Color.alpha(TestUtil.render(f).getPixel(3, 3)));
        a.findViewById(R.id.llAdjustRadius).performClick();
        ((SeekBar) a.findViewById(R.id.sbRadius)).setProgress(40);
        assertEquals(0, Color.alpha(TestUtil.render(f).getPixel(3, 3)));
        a.findViewById(R.id.llAdjustPadding).performClick();
        ((SeekBar) a.findViewById(R.id.sbPadding)).setProgress(15);
        // Padding becomes each frame's margin.
        assertEquals(15, ((ViewGroup.MarginLayoutParams) f.getLayoutParams()).leftMargin);
        tab(1);
        tab(0);
        row(a.rvCollage, 6).performClick(); // a grid of RelativeLayout cells: the gap is their padding
        settle();
        // All three settings carry over to the new grid: spacing on the main frame, padding on the
        // cells and the rounded corner.
        assertEquals(20, a.mainFrame.getPaddingLeft());
        assertEquals(15, a.findViewById(R.id.rel1).getPaddingLeft());
        assertEquals(0, Color.alpha(TestUtil.render(a.findViewById(R.id.frame1)).getPixel(3, 3)));
    }

    @Test
    public void backgroundColourPatternAndGradient() throws Exception {
        start(2);
        tab(2);
        // As the following rows show, background row 0 is plain colours, row 1 gradients and row 2
        // patterns.
        row(a.rvBackground, 0).performClick();
        touch(a.rvColor1, 2);
        assertEquals((int) a.listColor1.get(2), ((ColorDrawable) a.mainFrame.getBackground()).getColor());
        a.findViewById(R.id.llback1).performClick();
        row(a.rvBackground, 2).performClick();
        touch(a.rvSubPatternBackground, 0);
        BitmapDrawable p = (BitmapDrawable) a.mainFrame.getBackground();
        // A pattern is tiled with REPEAT and equals the decoded first file of the copied
        // PatternImage set.
        assertEquals(Shader.TileMode.REPEAT, p.getTileModeX());
        assertTrue(a.subBGArrayListImage.get(0).contains("PatternImage/autumn"));
        assertTrue(p.getBitmap().sameAs(BitmapFactory.decodeFile(a.subBGArrayListImage.get(0))));
        tab(0);
        row(a.rvCollage, 1).performClick();
        // A grid change keeps the very same background drawable object.
        assertSame(p, a.mainFrame.getBackground());
        tab(2);
        a.findViewById(R.id.llback1).performClick();
        row(a.rvBackground, 1).performClick();
        touch(a.rvGradient, 0);
        // Gradients come from the gradient asset folder; the background must match the asset pixel
        // for pixel, and still match after a grid change.
        Bitmap g = BitmapFactory.decodeStream(app.getAssets().open("gradient/" + a.listGradientImage.get(0)));
        assertTrue(((BitmapDrawable) a.mainFrame.getBackground()).getBitmap().sameAs(g));
        tab(0);
        row(a.rvCollage, 1).performClick();
        assertTrue(((BitmapDrawable) a.mainFrame.getBackground()).getBitmap().sameAs(g));
    }

    @Test
    public void aStickerFromAPageOfTheChosenCategory() throws Exception {
        start(2);
        View sv = a.findViewById(R.id.stickerView);
        // The centre pixel is read before any sticker is added, so the later check fails if the
        // sticker's centre merely matches the collage.
        int before = TestUtil.render(sv).getPixel(sv.getWidth() / 2, sv.getHeight() / 2);
        tab(3);
        // Row 1 of the category list opens the cartoon set, whose pages show in stickerPager.
        row(a.rvStickers, 1).findViewById(R.id.sticker_img).performClick();
        settle();
        // First grid item on the first page; its tag is the sticker's index into
        // allstickerArrayList.
        View item = ((ViewGroup) a.stickerPager.getChildAt(0)).getChildAt(0).findViewById(R.id.imgGridItem);
        item.performClick();
        settle();
        File f = new File(a.allstickerArrayList.get((Integer) item.getTag()));
        assertTrue(f.getName().startsWith("cartoon"));
        Bitmap s = BitmapFactory.decodeFile(f.getPath());
        int mid = s.getPixel(s.getWidth() / 2, s.getHeight() / 2);
        assertFalse(near(before, mid));
        // A new picture sticker is centred, so the view's centre shows the sticker's own centre
        // pixel.
        assertTrue(near(TestUtil.render(sv).getPixel(sv.getWidth() / 2, sv.getHeight() / 2), mid));
    }

    void text(String s) throws Exception {
        // Opens the text tab, types s and presses text tab 5, which ends editing.
        tab(4);
        ((EditText) a.findViewById(R.id.addTxtEditText)).setText(s);
        textTab(5);
    }

    void textTab(int i) throws Exception {
        ((SmartTabLayout) a.findViewById(R.id.viewpagertextsticker)).getTabAt(i).performClick();
        settle();
    }

    /** A tap, or two taps 50 ms apart, at (x, y) of v. */
    static void tap(View v, float x, float y, int taps) throws Exception {
        long t = SystemClock.uptimeMillis();
        // Each down is followed by an up 10 ms later, and taps start 50 ms apart, inside the
        // double-tap timeout; onUp compares each second tap's down time with the first tap's up
        // time.
        for (int i = 0; i < taps; i++, t += 50) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        }
        settle();
    }

    @Test
    public void textStickerIsAddedEditedByDoubleTapAndDeletedByItsIcon() throws Exception {
        start(2);
        View sv = a.findViewById(R.id.stickerView);
        Bitmap before = TestUtil.render(sv);
        // Empty text adds no sticker and still closes the editor.
        text("");
        assertNull(a.editingTextSticker);
        assertEquals(View.GONE, a.textFullLayout.getVisibility());
        text("Hello");
        TextSticker t = a.editingTextSticker;
        assertEquals("Hello", t.getText());
        assertEquals(View.GONE, a.textFullLayout.getVisibility());
        // Non-empty text adds a sticker, which changes the rendered view.
        assertFalse(TestUtil.render(sv).sameAs(before));
        text("Bye"); // after the first text, the editor keeps the sticker and Done edits it
        assertSame(t, a.editingTextSticker);
        assertEquals("Bye", t.getText());
        int w = sv.getWidth(), h = sv.getHeight();
        // A double tap at the centre hits the sticker and reopens the editor with its text.
        tap(sv, w / 2f, h / 2f, 2);
        assertEquals(View.VISIBLE, a.textFullLayout.getVisibility());
        assertEquals("Bye", a.addTxtEditText.getText().toString());
        a.addTxtEditText.setText("Edited");
        textTab(5);
        assertEquals("Edited", t.getText());
        // k repeats StickerView.place for a text sticker, so the tap lands on the top-left corner
        // of the centred, unrotated sticker. Example: a 400x600 view and a 300x100 sticker give k
        // = min(200 / 300, 1) ≈ 0.67, so the tap is at (100, 267).
        float k = Math.min(Math.min(w, h) / 2f / Math.max(t.getWidth(), t.getHeight()), 1);
        tap(sv, (w - t.getWidth() * k) / 2, (h - t.getHeight() * k) / 2, 1); // the delete icon on its top left corner
        assertNull(a.editingTextSticker);
        // After deletion, the view renders exactly as it did before any text was added.
        assertTrue(TestUtil.render(sv).sameAs(before));
        text("New");
        // After a deletion, new text makes a new sticker rather than editing the old one.
        assertNotSame(t, a.editingTextSticker);
    }

    @Test
    public void textEditorPagesSetFontColourAndPatternBackground() throws Exception {
        start(2);
        tab(4);
        a.addTxtEditText.setText("Hello");
        // Clicks item 7 in every fragment whose view is a ListView, which picks the font checked
        // below.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f.getView() instanceof ListView) ((ListView) f.getView()).performItemClick(null, 7, 7);
        textTab(3);
        ((ViewGroup) a.findViewById(R.id.textColorRow)).getChildAt(4).performClick();
        ((ViewGroup) a.findViewById(R.id.textBgRow)).getChildAt(0).performClick();
        textTab(5);
        assertNotNull(Fragment_Text.fontTypeface);
        assertSame(Fragment_Text.fontTypeface, a.editingTextSticker.getTypeface());
        assertEquals(0xFF9C27B0, a.editingTextSticker.getTextColor());
        Bitmap p = BitmapFactory.decodeResource(a.getResources(), Fragment_Text.bgColor), r = TestUtil.render(a.findViewById(R.id.stickerView));
        int n = 0;
        // Counts rendered pixels near the pattern's centre pixel; more than 100 shows the pattern
        // is drawn behind the text.
        for (int x = 0; x < r.getWidth(); x++) for (int y = 0; y < r.getHeight(); y++) if (near(r.getPixel(x, y), p.getPixel(p.getWidth() / 2, p.getHeight() / 2))) n++;
        assertTrue(n > 100);
        tab(4);
        textTab(3);
        ((ViewGroup) a.findViewById(R.id.textBgRow)).getChildAt(14).performClick();
        textTab(5);
        int c = DataBinder.fetchTextStickerColor(a).get(11);
        r = TestUtil.render(a.findViewById(R.id.stickerView));
        n = 0;
        for (int x = 0; x < r.getWidth(); x++) for (int y = 0; y < r.getHeight(); y++) if (near(r.getPixel(x, y), c)) n++;
        assertTrue(n > 100);
    }

    @Test
    public void ratioSizesTheCollageAndSaveFollowsThePhotoSizeSetting() throws Exception {
        start(2);
        tab(5);
        // Ratio row 5 makes the capture area 9 wide by 16 high.
        touch(a.rvRatio, 5);
        View c = a.findViewById(R.id.captureLayout);
        assertEquals(9 * c.getHeight(), 16 * c.getWidth());
        File album = new File(Environment.getExternalStorageDirectory(), a.getString(R.string.folder_name));
        // Each row holds the stored size, then the expected width and height: the longer side
        // equals the setting and the shorter follows 9:16, as in 1024 * 9 / 16 = 576 and 720 * 9 /
        // 16 = 405.
        int[][] sizes = {{1024, 576, 1024}, {720, 405, 720}};
        for (int[] s : sizes) {
            app.getSharedPreferences(Constants.PRFS_NAME, 0).edit().putInt(Constants.PRFS_PHOTO_SIZE, s[0]).commit();
            a.btnSave.performClick();
            // Saving starts ShareActivity with the saved file's path in INT_STOREPATH, and the
            // file must sit in the album folder on external storage.
            Intent share = shadowOf(a).getNextStartedActivity();
            assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
            File saved = new File(share.getStringExtra(Constants.INT_STOREPATH));
            assertEquals(album, saved.getParentFile());
            Bitmap b = BitmapFactory.decodeFile(saved.getPath());
            assertEquals(s[1], b.getWidth());
            assertEquals(s[2], b.getHeight());
            // A point in the lower left of the saved image shows red photo 0.
            assertTrue(near(b.getPixel(b.getWidth() / 4, b.getHeight() * 3 / 4), Color.RED));
        }
    }

    @Test
    public void slotReplaceRotateFlipsCropAndFilter() throws Exception {
        start(2);
        View s = slot(0);
        s.performClick();
        // Clicking a slot shows the quick-edit bar.
        assertEquals(View.VISIBLE, a.QuickLayout.getVisibility());
        a.findViewById(R.id.imgreplace).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageSelectionForCollageActivity.class.getName(), pick.getComponent().getClassName());
        // Replace opens the picker asking for one image, passed as the string "1".
        assertEquals("1", pick.getStringExtra("noOfImage"));
        // The pick is read from the static Constants.selectedImagePath, since the result intent is
        // empty.
        Constants.selectedImagePath = photo("g.png", Color.GREEN);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertTrue(near(px(s, .75f, .75f), Color.GREEN) && near(px(s, .25f, .25f), Color.BLACK));
        // The slot's tag records the path of its current photo.
        assertEquals(Constants.selectedImagePath, s.getTag());
        s.performClick();
        a.findViewById(R.id.imgrotate).performClick(); // 60x40 turns to 40x60, the black corner goes top right
        assertEquals(40, bmp(s).getWidth());
        assertTrue(near(px(s, .75f, .25f), Color.BLACK) && near(px(s, .25f, .25f), Color.GREEN));
        // The horizontal flip brings the black corner back to the top left, and the vertical flip
        // then moves it to the bottom left.
        a.findViewById(R.id.imgflipH).performClick();
        assertTrue(near(px(s, .25f, .25f), Color.BLACK) && near(px(s, .75f, .25f), Color.GREEN));
        a.findViewById(R.id.imgFlipV).performClick();
        assertTrue(near(px(s, .25f, .75f), Color.BLACK) && near(px(s, .25f, .25f), Color.GREEN));
        a.findViewById(R.id.imgcrop).performClick();
        Intent crop = shadowOf(a).getNextStartedActivity();
        // Crop hands the slot's bitmap over through the static cropcollageBitmap.
        assertSame(bmp(s), CollageActivity.cropcollageBitmap);
        CropAcitivity ca = Robolectric.buildActivity(CropAcitivity.class, crop).setup().get();
        // button1_1 picks a square crop, so the 40x60 picture becomes 40x40.
        ca.findViewById(R.id.button1_1).performClick();
        ca.findViewById(R.id.txtCrop).performClick();
        assertTrue(ca.isFinishing());
        // The crop screen's result code is fed back with null data, and the slot still ends up
        // 40x40, so the cropped picture does not travel in the intent.
        shadowOf(a).receiveResult(crop, shadowOf(ca).getResultCode(), null);
        assertEquals(40, bmp(s).getWidth());
        assertEquals(40, bmp(s).getHeight());
        a.findViewById(R.id.imgfilter).performClick();
        settle();
        // The pixel before filtering; filter row 3 must change it while keeping the 40 px width.
        int green = px(s, .75f, .25f);
        row(a.rvFilter, 3).performClick();
        assertFalse(near(px(s, .75f, .25f), green));
        assertEquals(40, bmp(s).getWidth());
    }

    @Test
    public void dragSwapsTwoSlotsAndTheSwapOutlivesAGridChange() throws Exception {
        start(2);
        View s0 = slot(0), s1 = slot(1);
        // The long click starts the drag; the source slot refuses it, while the other slot accepts
        // it and the drop.
        assertTrue(s0.performLongClick());
        assertFalse(s0.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_STARTED, s0)));
        assertTrue(s1.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_STARTED, s0)));
        assertTrue(s1.dispatchDragEvent(drag(DragEvent.ACTION_DROP, s0)));
        assertTrue(near(px(s0, .75f, .75f), Color.BLUE) && near(px(s1, .75f, .75f), Color.RED));
        // The swap also reorders selectedImgList and the slot tags, which is how it survives the
        // change to grid 1.
        assertTrue(a.selectedImgList.get(0).endsWith("p1.png") && s0.getTag().toString().endsWith("p1.png"));
        tab(0);
        row(a.rvCollage, 1).performClick();
        assertTrue(near(px(slot(0), .75f, .75f), Color.BLUE) && near(px(slot(1), .75f, .75f), Color.RED));
    }

    static DragEvent drag(int action, View dragged) {
        // The dragged slot travels as the event's local state.
        return DragEventBuilder.newBuilder().setAction(action).setLocalState(dragged).build();
    }

    @Test
    public void backClosesPanelsThenAsksYesNoSaveUntilSaved() throws Exception {
        start(2);
        tab(3);
        // The first back only closes the open sticker panel, with no dialog.
        a.onBackPressed();
        assertEquals(View.GONE, a.llsticker.getVisibility());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        a.onBackPressed();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button dismisses the dialog and keeps the editor open.
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(d.isShowing() || a.isFinishing());
        a.onBackPressed();
        d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The neutral button saves: ShareActivity starts with a non-empty file and the editor
        // stays open.
        d.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        settle();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertTrue(new File(share.getStringExtra(Constants.INT_STOREPATH)).length() > 0);
        assertFalse(a.isFinishing());
        a.onBackPressed();
        // Once the collage is saved, back finishes at once and shows no new dialog.
        assertSame(d, ShadowDialog.getLatestDialog());
        assertTrue(a.isFinishing());
        start(1);
        a.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aFailedSaveSaysSoAndBackStillAsks() throws Exception {
        start(2);
        assertTrue(new File(Environment.getExternalStorageDirectory(), a.getString(R.string.folder_name)).createNewFile()); // a file where the album goes
        a.btnSave.performClick();
        // A failed save starts nothing, shows the save-error toast and leaves the sticker view
        // unlocked.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(a.getString(R.string.img_save_error), ShadowToast.getTextOfLatestToast());
        assertFalse(CollageActivity.stickerView.isLocked());
        a.onBackPressed();
        // Since nothing was saved, back still asks.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }
}
