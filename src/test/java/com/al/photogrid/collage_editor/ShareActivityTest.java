/*
 * One test that writes a magenta 60x40 PNG under "Photo Collage" on external storage, opens the
 * share screen with that path in Constants.INT_STOREPATH, and checks both the shown image and the
 * share intent. The share's stream must be a content URI on the app's file provider authority.
 * Reading it back through the content resolver shows the provider maps it to the saved file.
 */
package com.al.photogrid.collage_editor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.al.photogrid.collage_editor.CustomClass.Constants;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    @Test
    public void showsAndSharesTheSavedPicture() throws Exception {
        // Must run before the photo is written: it grants storage and clears FileProvider's cached
        // roots for this test's external storage.
        Host.setUp();
        String saved = TestUtil.photo("Photo Collage", "saved.png", Color.MAGENTA);
        ShareActivity a = Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra(Constants.INT_STOREPATH, saved)).setup().get();
        ImageView img = a.findViewById(R.id.imgShare);
        // Pixel (30, 20) is the centre of the 60x40 picture, so a scaled or shifted image would
        // still show magenta there.
        assertEquals(Color.MAGENTA, ((BitmapDrawable) img.getDrawable()).getBitmap().getPixel(30, 20));
        a.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Constants.SHARE_APP, send.getStringExtra(Intent.EXTRA_TEXT));
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.al.photogrid.collage_editor.provider", uri.getAuthority());
        // Opening through the resolver goes through FileProvider; a magenta first pixel means it
        // served the saved file.
        try (InputStream in = a.getContentResolver().openInputStream(uri)) {
            assertEquals(Color.MAGENTA, BitmapFactory.decodeStream(in).getPixel(0, 0));
        }
    }
}
