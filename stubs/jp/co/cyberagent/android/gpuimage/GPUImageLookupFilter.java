// Stand-in for GPUImage 1.x's lookup filter: the 8x8-tile colour lookup table, sampled in proportion
// so that a lookup bitmap of any size works, on the CPU.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageLookupFilter extends GPUImageFilter {
    private int[] table;
    private int width, height;

    public void setBitmap(Bitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        table = new int[width * height];
        bitmap.getPixels(table, 0, width, 0, 0, width, height);
    }

    @Override
    void apply(float[] rgb) {
        if (table == null) return;
        float blue = rgb[2] * 63f;
        int low = (int) Math.floor(blue), high = Math.min(63, (int) Math.ceil(blue));
        float f = blue - low;
        int a = sample(low, rgb[0], rgb[1]), b = sample(high, rgb[0], rgb[1]);
        rgb[0] = (((a >> 16) & 0xff) * (1 - f) + ((b >> 16) & 0xff) * f) / 255f;
        rgb[1] = (((a >> 8) & 0xff) * (1 - f) + ((b >> 8) & 0xff) * f) / 255f;
        rgb[2] = ((a & 0xff) * (1 - f) + (b & 0xff) * f) / 255f;
    }

    /** The table's colour for red and green (0..1) in tile number tile (0..63, 8 a row). */
    private int sample(int tile, float red, float green) {
        float u = ((tile % 8) + (0.5f + red * 63f) / 64f) / 8f;
        float v = ((tile / 8) + (0.5f + green * 63f) / 64f) / 8f;
        int x = Math.min(width - 1, (int) (u * width)), y = Math.min(height - 1, (int) (v * height));
        return table[y * width + x];
    }
}
