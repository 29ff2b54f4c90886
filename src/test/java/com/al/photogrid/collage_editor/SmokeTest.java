package com.al.photogrid.collage_editor;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import com.al.photogrid.collage_editor.Collage.CollageActivity;
import com.al.photogrid.collage_editor.Collage.ImageSelectionForCollageActivity;
import com.al.photogrid.collage_editor.CustomClass.Constants;
import com.al.photogrid.collage_editor.photo_editor.EditorActivity1;
import com.al.photogrid.collage_editor.photo_editor.ImageSelectionForEditorActivity;
import com.al.photogrid.collage_editor.photo_gallery.ActivityMyAlbum;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    static String photo(String dir, String name, int color) throws Exception {
        File d = new File(Environment.getExternalStorageDirectory(), dir);
        d.mkdirs();
        File f = new File(d, name);
        Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
        return f.getAbsolutePath();
    }

    static void settle() throws Exception {
        for (int i = 0; i < 20; i++) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle(); }
    }

    @Test
    public void opensScreens() throws Exception {
        Host.setUp();
        assertNotNull(Robolectric.buildActivity(MainActivity.class).setup().get());
        settle();
        String a = photo("DCIM", "a.png", Color.RED), b = photo("DCIM", "b.png", Color.BLUE);
        Robolectric.buildActivity(ImageSelectionForCollageActivity.class, new Intent().putExtra("noOfImage", "9")).setup();
        settle();
        Robolectric.buildActivity(ImageSelectionForEditorActivity.class, new Intent().putExtra("noOfImage", "1").putExtra("editorcall", Constants.Editor_main_call)).setup();
        settle();
        ArrayList<String> list = new ArrayList<>(); list.add(a); list.add(b);
        Robolectric.buildActivity(CollageActivity.class, new Intent().putStringArrayListExtra("selectedImgList", list)).setup();
        settle();
        Constants.selectedImagePath = a;
        Robolectric.buildActivity(EditorActivity1.class).setup();
        settle();
        Robolectric.buildActivity(ActivityMyAlbum.class).setup();
        settle();
        Robolectric.buildActivity(SettingSreenActivity.class).setup();
        Robolectric.buildActivity(AboutusActivity.class).setup();
        Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra(Constants.INT_STOREPATH, a)).setup();
    }
}
