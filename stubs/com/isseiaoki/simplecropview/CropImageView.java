// Stand-in for simplecropview's CropImageView: a centred crop frame of the chosen ratio, drawn over the image.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CropImageView extends AppCompatImageView {
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private CropMode cropMode = CropMode.FREE;

    public enum CropMode {
        FREE(0), FIT_IMAGE(0), SQUARE(1), RATIO_3_4(3f / 4), RATIO_4_3(4f / 3), RATIO_9_16(9f / 16), RATIO_16_9(16f / 9);

        final float ratio;

        CropMode(float ratio) {
            this.ratio = ratio;
        }
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        invalidate();
    }

    public Bitmap getCroppedBitmap() {
        Rect frame = getFrame();
        return Bitmap.createBitmap(bitmap, frame.left, frame.top, frame.width(), frame.height());
    }

    /**
     * The frame here is fixed: centred and sized only by the crop mode. This is unlike
     * simplecropview, where the user can drag and resize it, so getCroppedBitmap always cuts this
     * same rectangle.
     */
    private Rect getFrame() {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if (cropMode.ratio == 0) {
            return new Rect(0, 0, w, h);
        }
        int fw = w, fh = Math.round(w / cropMode.ratio);
        if (fh > h) {
            fh = h;
            fw = Math.round(h * cropMode.ratio);
        }
        int x = (w - fw) / 2, y = (h - fh) / 2;
        return new Rect(x, y, x + fw, y + fh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF frame = new RectF(getFrame());
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.preScale((float) getDrawable().getIntrinsicWidth() / bitmap.getWidth(),
                (float) getDrawable().getIntrinsicHeight() / bitmap.getHeight());
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        matrix.mapRect(frame);
        canvas.drawRect(frame, framePaint);
    }
}
