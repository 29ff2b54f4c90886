package com.al.photogrid.collage_editor;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

/** Shared test helpers: photos on external storage and a settled main looper. */
public final class TestUtil {
    private TestUtil() {
    }

    /** Writes a 60x40 PNG of one colour to external storage under folder and returns its path. */
    public static String photo(String folder, String name, int color) throws Exception {
        File d = new File(Environment.getExternalStorageDirectory(), folder);
        d.mkdirs();
        File f = new File(d, name);
        Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
        return f.getAbsolutePath();
    }

    /** Lets background tasks, Retrofit and Glide post back, idling the main looper meanwhile. */
    public static void settle() throws Exception {
        for (int i = 0; i < 20; i++) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle(); }
    }
}
