// Stand-in for GPUImage 1.x's saturation filter (0 = grey, 1 = unchanged, 2 = double), on the CPU.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSaturationFilter extends GPUImageFilter {
    private final float saturation;

    public GPUImageSaturationFilter(float saturation) {
        this.saturation = saturation;
    }

    @Override
    void apply(float[] rgb) {
        float luminance = rgb[0] * 0.2125f + rgb[1] * 0.7154f + rgb[2] * 0.0721f;
        for (int i = 0; i < 3; i++) rgb[i] = luminance + (rgb[i] - luminance) * saturation;
    }
}
