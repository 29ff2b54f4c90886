// Stand-in for GPUImage 1.x's base filter: leaves the colour as it is.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {
    /** Changes one pixel's red, green and blue (0..1) in place. */
    void apply(float[] rgb) {
    }
}
