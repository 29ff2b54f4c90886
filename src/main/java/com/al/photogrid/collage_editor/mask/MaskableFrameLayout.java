/*
 * Frame that clips its children to the shape of a mask drawable. Children draw into an offscreen
 * layer, and the mask draws into a second layer whose paint uses DST_IN. Restoring both keeps the
 * children's pixels only where the mask is opaque, scaled by the mask's alpha. Without a mask it
 * draws normally.
 */
package com.al.photogrid.collage_editor.mask;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

public class MaskableFrameLayout extends FrameLayout {
    private final Paint maskPaint = new Paint();
    private Drawable mask;

    public MaskableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setMask(int drawableRes) {
        mask = ContextCompat.getDrawable(getContext(), drawableRes);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mask == null) {
            super.dispatchDraw(canvas);
            return;
        }
        int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        // When this layer is restored, the mask is composited onto the children's layer with
        // DST_IN; restoreToCount pops both layers at once.
        canvas.saveLayer(0, 0, getWidth(), getHeight(), maskPaint);
        // The mask is stretched over the whole view, whatever its own proportions.
        mask.setBounds(0, 0, getWidth(), getHeight());
        mask.draw(canvas);
        canvas.restoreToCount(count);
    }
}
