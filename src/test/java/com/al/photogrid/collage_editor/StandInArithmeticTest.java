package com.al.photogrid.collage_editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.CropImageView.CropMode;

import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StandInArithmeticTest {

    /** Filters a row of colours; each channel must come out within 1 of expected. */
    static void check(GPUImageFilter filter, int[] in, int... expected) {
        GPUImage gpu = new GPUImage(RuntimeEnvironment.getApplication());
        gpu.setFilter(filter);
        int[] out = new int[in.length];
        gpu.getBitmapWithFilterApplied(Bitmap.createBitmap(in, in.length, 1, Bitmap.Config.ARGB_8888)).getPixels(out, 0, in.length, 0, 0, in.length, 1);
        for (int i = 0; i < in.length; i++) {
            for (int s = 0; s < 32; s += 8) assertTrue(i + ": " + Integer.toHexString(out[i]), Math.abs((out[i] >>> s & 0xff) - (expected[i] >>> s & 0xff)) <= 1);
        }
    }

    static GPUImageLookupFilter lookup(Bitmap table) {
        GPUImageLookupFilter f = new GPUImageLookupFilter();
        f.setBitmap(table);
        return f;
    }

    @Test
    public void lookupTableIsSampledInProportionToItsSize() {
        int[] px = new int[512 * 512];
        for (int i = 0, x = 0, y = 0; i < px.length; i++, x = i % 512, y = i / 512) {
            px[i] = Color.rgb(Math.round(x % 64 * 255f / 63), Math.round(y % 64 * 255f / 63), Math.round((y / 64 * 8 + x / 64) * 255f / 63));
        }
        Bitmap identity = Bitmap.createBitmap(px, 512, 512, Bitmap.Config.ARGB_8888);
        int[] colors = {Color.BLACK, Color.WHITE, Color.RED, Color.rgb(85, 170, 255), Color.rgb(170, 85, 0), Color.rgb(0, 255, 85)};
        check(lookup(identity), colors, colors);
        check(lookup(Bitmap.createScaledBitmap(identity, 1024, 1024, false)), colors, colors);

        int[] t = new int[64 * 64];
        for (int i = 0; i < t.length; i++) t[i] = i % 64 < 8 && i < 512 ? Color.YELLOW : i % 64 >= 56 && i >= 56 * 64 ? Color.CYAN : Color.GRAY;
        Bitmap tiles = Bitmap.createBitmap(t, 64, 64, Bitmap.Config.ARGB_8888);
        check(lookup(tiles), new int[]{Color.BLACK, Color.RED, Color.BLUE, Color.WHITE}, Color.YELLOW, Color.YELLOW, Color.CYAN, Color.CYAN);
    }

    @Test
    public void adjustmentFormulas() {
        check(new GPUImageBrightnessFilter(0.2f), new int[]{Color.rgb(100, 150, 250), Color.BLACK}, Color.rgb(151, 201, 255), Color.rgb(51, 51, 51));
        check(new GPUImageBrightnessFilter(-1f), new int[]{Color.WHITE}, Color.BLACK);
        check(new GPUImageContrastFilter(0.5f), new int[]{Color.rgb(0, 255, 128)}, Color.rgb(64, 191, 128));
        check(new GPUImageContrastFilter(2f), new int[]{Color.rgb(51, 204, 128)}, Color.rgb(0, 255, 128));
        check(new GPUImageSaturationFilter(0f), new int[]{Color.RED, Color.GREEN}, Color.rgb(54, 54, 54), Color.rgb(182, 182, 182));
        check(new GPUImageSaturationFilter(2f), new int[]{Color.rgb(200, 100, 100), Color.GRAY}, Color.rgb(255, 79, 79), Color.GRAY);
        check(new GPUImageHueFilter(120f), new int[]{Color.RED, Color.GREEN}, Color.GREEN, Color.BLUE);
        check(new GPUImageHueFilter(-120f), new int[]{Color.RED}, Color.BLUE);
        GPUImageFilter brighten = new GPUImageBrightnessFilter(0.5f), contrast = new GPUImageContrastFilter(2f);
        check(new GPUImageFilterGroup(Arrays.asList(brighten, contrast)), new int[]{Color.BLACK}, Color.rgb(128, 128, 128));
        check(new GPUImageFilterGroup(Arrays.asList(contrast, brighten)), new int[]{Color.BLACK}, Color.BLACK);
    }

    @Test
    public void cropFrameIsTheLargestCentredRectangleOfItsRatio() {
        // CropMode ordinal (FREE, FIT_IMAGE, SQUARE, 3:4, 4:3, 9:16, 16:9), image w, h, then the frame's x, y, w, h
        int[][] table = {{0, 200, 100, 0, 0, 200, 100}, {1, 200, 100, 0, 0, 200, 100}, {2, 200, 100, 50, 0, 100, 100},
                {3, 200, 100, 62, 0, 75, 100}, {4, 200, 100, 33, 0, 133, 100}, {5, 200, 100, 72, 0, 56, 100},
                {6, 200, 100, 11, 0, 178, 100}, {2, 100, 200, 0, 50, 100, 100}, {3, 100, 200, 0, 33, 100, 133}, {6, 100, 200, 0, 72, 100, 56}};
        CropImageView view = new CropImageView(RuntimeEnvironment.getApplication(), null);
        for (int[] row : table) {
            int w = row[1], h = row[2], x = row[3], y = row[4];
            int[] px = new int[w * h];
            for (int i = 0; i < px.length; i++) px[i] = Color.rgb(i % w, i / w, 0);
            view.setImageBitmap(Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888));
            view.setCropMode(CropMode.values()[row[0]]);
            Bitmap crop = view.getCroppedBitmap();
            String at = CropMode.values()[row[0]] + " " + w + "x" + h;
            assertEquals(at, row[5] + "x" + row[6], crop.getWidth() + "x" + crop.getHeight());
            assertEquals(at, Color.rgb(x, y, 0), crop.getPixel(0, 0));
            assertEquals(at, Color.rgb(x + row[5] - 1, y + row[6] - 1, 0), crop.getPixel(row[5] - 1, row[6] - 1));
        }
    }
}
