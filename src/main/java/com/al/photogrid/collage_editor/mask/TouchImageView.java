/*
 * Image view whose picture is panned with one finger and zoomed with two, all through a single
 * matrix. fit sets the starting state, an image that covers the whole view and is centred in it.
 * fit runs when the view size changes or when a bitmap with new dimensions arrives, so a
 * same-sized replacement keeps the user's pan and zoom.
 */
package com.al.photogrid.collage_editor.mask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class TouchImageView extends ImageView {
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;
    /**
     * Dimensions of the last bitmap that triggered fit, used to recognise a same-sized
     * replacement.
     */
    private int bitmapWidth, bitmapHeight;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Each scale step multiplies the matrix by that step's factor around the fingers'
                // focus, so zooms compound over the gesture.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        boolean sameSize = bm != null && bm.getWidth() == bitmapWidth && bm.getHeight() == bitmapHeight;
        super.setImageBitmap(bm);
        if (!sameSize && bm != null) {
            bitmapWidth = bm.getWidth();
            bitmapHeight = bm.getHeight();
            fit();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private void fit() {
        if (getDrawable() == null || getWidth() == 0 || getHeight() == 0)
            return;
        float dw = getDrawable().getIntrinsicWidth(), dh = getDrawable().getIntrinsicHeight();
        // Example: a 60x40 image in a 300x300 view gives max(5, 7.5) = 7.5, so it becomes 450x300,
        // shifted by (-75, 0), with the sides cropped.
        float scale = Math.max(getWidth() / dw, getHeight() / dh);
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - dw * scale) / 2, (getHeight() - dh * scale) / 2);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first. The pan below is skipped while two or more
        // pointers are down, but lastX and lastY keep tracking, so the pan can resume without a
        // jump.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, tracking moves to one that stays: index 1 if pointer 0
                // left, otherwise 0. Without this, the next one-finger move would jump by the gap
                // between the fingers.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(index);
                lastY = event.getY(index);
                break;
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        // Every event is consumed; taking the down is what makes the following moves come to this
        // view.
        return true;
    }
}
