// Stand-in for GPUImage 1.x's hue filter (a rotation of the hue by the given degrees), on the CPU.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Color;

public class GPUImageHueFilter extends GPUImageFilter {
    private final float hue;

    public GPUImageHueFilter(float hue) {
        this.hue = hue;
    }

    @Override
    void apply(float[] rgb) {
        float[] hsv = new float[3];
        Color.RGBToHSV(Math.round(rgb[0] * 255), Math.round(rgb[1] * 255), Math.round(rgb[2] * 255), hsv);
        hsv[0] = ((hsv[0] + hue) % 360f + 360f) % 360f;
        int c = Color.HSVToColor(hsv);
        rgb[0] = Color.red(c) / 255f;
        rgb[1] = Color.green(c) / 255f;
        rgb[2] = Color.blue(c) / 255f;
    }
}
