// Stand-in for GPUImage 1.x's brightness filter (-1..1 added to each channel), on the CPU.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageBrightnessFilter extends GPUImageFilter {
    private final float brightness;

    public GPUImageBrightnessFilter(float brightness) {
        this.brightness = brightness;
    }

    @Override
    void apply(float[] rgb) {
        for (int i = 0; i < 3; i++) rgb[i] += brightness;
    }
}
