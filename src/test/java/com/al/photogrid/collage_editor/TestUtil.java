package com.al.photogrid.collage_editor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.firebase.client.Firebase;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Supplier;

import org.robolectric.android.controller.ActivityController;

/** Shared test helpers: photos on external storage, a view drawn to a bitmap and a settled main looper. */
public final class TestUtil {
    private TestUtil() {
    }

    /** Writes a 60x40 PNG of one colour to external storage under folder and returns its path. */
    public static String photo(String folder, String name, int color) throws Exception {
        Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return photo(folder, name, b);
    }

    /** Writes the bitmap as a PNG to external storage under folder and returns its path. */
    public static String photo(String folder, String name, Bitmap b) throws Exception {
        File d = new File(Environment.getExternalStorageDirectory(), folder);
        d.mkdirs();
        File f = new File(d, name);
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
        return f.getAbsolutePath();
    }

    /** What the view draws, as a bitmap of its size. */
    public static Bitmap render(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /**
     * Stores two values at the remote path url, closing the screen in between: what seen reads
     * follows the first and stays as it was after the second.
     */
    public static void assertFollowedOnlyWhileOpen(ActivityController<?> screen, String url, Supplier<Object> seen) throws Exception {
        Firebase id = new Firebase(url);
        id.setValue("id-1");
        settle();
        Object before = seen.get();
        assertNotNull(before);
        screen.pause().stop().destroy();
        id.setValue("id-2");
        settle();
        assertSame(before, seen.get());
    }

    /** Lets background tasks, Retrofit and Glide post back, idling the main looper meanwhile. */
    public static void settle() throws Exception {
        for (int i = 0; i < 20; i++) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle(); }
    }
}
