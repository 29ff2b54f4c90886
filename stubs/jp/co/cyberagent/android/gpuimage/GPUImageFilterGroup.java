// Stand-in for GPUImage 1.x's filter group: applies its filters in order, on the CPU.
package jp.co.cyberagent.android.gpuimage;

import java.util.List;

public class GPUImageFilterGroup extends GPUImageFilter {
    private final List<GPUImageFilter> filters;

    public GPUImageFilterGroup(List<GPUImageFilter> filters) {
        this.filters = filters;
    }

    @Override
    void apply(float[] rgb) {
        for (GPUImageFilter filter : filters) filter.apply(rgb);
    }
}
