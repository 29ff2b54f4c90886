/*
 * Builds a 4x5 colour matrix for one adjustment from a slider value and sets it as the image
 * view's colour filter. The helpers do not combine, so only the last adjustment applied is
 * visible.
 */
package com.al.photogrid.collage_editor.CustomClass;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Each call replaces the view's colour filter. Values run -100..100 (hue: degrees), 0 = unchanged.
 */
public class ColorFilterGenerator {

    public static void adjustBrightness(ImageView imageView, int value) {
        // Example: a value of 40 adds an offset of 102 to red, green and blue, and leaves alpha
        // unchanged.
        float o = value * 255f / 100f;
        apply(imageView, new ColorMatrix(new float[]{
                1, 0, 0, 0, o,
                0, 1, 0, 0, o,
                0, 0, 1, 0, o,
                0, 0, 0, 1, 0}));
    }

    public static void adjustContrast(ImageView imageView, int value) {
        // s scales each channel and t keeps mid-grey fixed. A value of 50 gives s = 1.5 and t =
        // -64, so 128 stays 128 and 200 becomes 236.
        float s = (value + 100) / 100f, t = 128f * (1 - s);
        apply(imageView, new ColorMatrix(new float[]{
                s, 0, 0, 0, t,
                0, s, 0, 0, t,
                0, 0, s, 0, t,
                0, 0, 0, 1, 0}));
    }

    public static void adjustHue(ImageView imageView, int value) {
        // At 0 degrees cos is 1 and sin is 0, and each row reduces to the identity, for example
        // 0.213 + 0.787 = 1.
        double rad = Math.toRadians(value);
        float c = (float) Math.cos(rad), s = (float) Math.sin(rad);
        apply(imageView, new ColorMatrix(new float[]{
                0.213f + c * 0.787f - s * 0.213f, 0.715f - c * 0.715f - s * 0.715f, 0.072f - c * 0.072f + s * 0.928f, 0, 0,
                0.213f - c * 0.213f + s * 0.143f, 0.715f + c * 0.285f + s * 0.140f, 0.072f - c * 0.072f - s * 0.283f, 0, 0,
                0.213f - c * 0.213f - s * 0.787f, 0.715f - c * 0.715f + s * 0.715f, 0.072f + c * 0.928f + s * 0.072f, 0, 0,
                0, 0, 0, 1, 0}));
    }

    public static void adjustSaturation(ImageView imageView, int value) {
        ColorMatrix cm = new ColorMatrix();
        // Maps -100..100 to a factor of 0..2: -100 gives full greyscale, 0 the original, and 100
        // double saturation.
        cm.setSaturation((value + 100) / 100f);
        apply(imageView, cm);
    }

    private static void apply(ImageView imageView, ColorMatrix cm) {
        imageView.setColorFilter(new ColorMatrixColorFilter(cm));
    }
}
