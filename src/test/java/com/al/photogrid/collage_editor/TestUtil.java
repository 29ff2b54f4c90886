package com.al.photogrid.collage_editor;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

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

    /** Lets background tasks, Retrofit and Glide post back, idling the main looper meanwhile. */
    public static void settle() throws Exception {
        for (int i = 0; i < 20; i++) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle(); }
    }
}
