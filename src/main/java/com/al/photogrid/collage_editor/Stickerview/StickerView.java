/*
 * Overlay that draws stickers above its children and lets the user move, scale, rotate, flip and
 * delete the selected one by touch. Stickers are kept in z-order with the last on top; the
 * selected one, handling, gets a grey border and three corner icons. A gesture runs through
 * onDown, which picks an icon or a sticker and records the start matrix, centre, distance and
 * angle. onMove then rebuilds the matrix from that start on every event, and onUp reports the
 * outcome to the listener. Stickers added before the view has a size are positioned in onLayout.
 */
package com.al.photogrid.collage_editor.Stickerview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.al.photogrid.collage_editor.R;

import java.util.ArrayList;

public class StickerView extends FrameLayout {
    /**
     * This class only ORs it to true, on any down that hits a sticker or one of its icons, and
     * never clears it.
     */
    public static boolean isStickerTouch;
    /**
     * The modes double as icon indices: DELETE, FLIP and ZOOM are positions in icons and
     * ICON_CORNER. That is why iconAt can return a mode directly, and why mode < ZOOM means a
     * gesture on delete or flip.
     */
    private static final int NONE = -1, DELETE = 0, FLIP = 1, ZOOM = 2, DRAG = 3;
    /**
     * Offsets into the corners() array: 0 is left-top, 2 right-top, 4 left-bottom and 6
     * right-bottom. Icons sit on left-top (delete), right-top (flip) and right-bottom (zoom).
     * BORDER walks the corners round in order, so consecutive pairs draw a closed outline.
     */
    private static final int[] ICON_CORNER = {0, 2, 6}, BORDER = {0, 2, 6, 4};
    /**
     * unplaced holds stickers added while the view had no size; they are also in stickers, and
     * onLayout places them and empties this list.
     */
    private final ArrayList<Sticker> stickers = new ArrayList<>(), unplaced = new ArrayList<>();
    private final Bitmap[] icons = new Bitmap[3];
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF iconRect = new RectF();
    private final Matrix downMatrix = new Matrix();
    private final float iconRadius, touchSlop;
    /**
     * handling is the selected sticker or null; lastTapped is the sticker of the previous single
     * tap, used to detect a double tap.
     */
    private Sticker handling, lastTapped;
    private OnStickerOperationListener listener;
    /**
     * constrained keeps a moved sticker inside the view; moved turns true once the finger passes
     * the touch slop.
     */
    private boolean locked, constrained, moved;
    private int mode = NONE;
    /**
     * Captured at each down: the touch point, the selected sticker's centre and the touch's
     * distance and angle from it, all read by onMove.
     */
    private float downX, downY, midX, midY, downDist, downAngle;
    private long lastTapTime;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = getResources();
        icons[DELETE] = BitmapFactory.decodeResource(res, R.drawable.sticker_ic_delete);
        icons[FLIP] = BitmapFactory.decodeResource(res, R.drawable.sticker_ic_flip);
        icons[ZOOM] = BitmapFactory.decodeResource(res, R.drawable.sticker_ic_zoom);
        iconRadius = 14 * res.getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.GRAY);
        borderPaint.setStrokeWidth(2 * res.getDisplayMetrics().density);
    }

    public interface OnStickerOperationListener {
        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public boolean isLocked() {
        return locked;
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    /**
     * The new sticker goes on top and is selected; it is centred now if the view has a size, or
     * else at the next layout.
     */
    public void addSticker(Sticker sticker) {
        stickers.add(sticker);
        if (getWidth() > 0 && getHeight() > 0) {
            place(sticker);
        } else {
            unplaced.add(sticker);
        }
        select(sticker);
    }

    /**
     * Swaps the selected sticker for another while keeping its position, scale, rotation and flip.
     * The matrix is copied, then pre-translated by half the size difference so both centres
     * coincide; for example, replacing a 100x40 sticker with a 120x40 one shifts it by (-10, 0)
     * locally. Needs a selected sticker that is still in the list.
     */
    public void replace(Sticker sticker) {
        sticker.matrix.set(handling.matrix);
        sticker.matrix.preTranslate((handling.getWidth() - sticker.getWidth()) / 2f, (handling.getHeight() - sticker.getHeight()) / 2f);
        sticker.flipped = handling.flipped;
        stickers.set(stickers.indexOf(handling), sticker);
        select(sticker);
    }

    // centred; a picture sticker fills half the shorter side, a text sticker only shrinks to it
    private void place(Sticker sticker) {
        // Example: a 1000x600 view and a 200x100 picture give 600 / 2 / 200 = 1.5, so the picture
        // is drawn 300x150 and offset by (350, 225).
        float scale = Math.min(getWidth(), getHeight()) / 2f / Math.max(sticker.getWidth(), sticker.getHeight());
        if (sticker instanceof TextSticker) {
            scale = Math.min(scale, 1);
        }
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f, (getHeight() - sticker.getHeight() * scale) / 2f);
    }

    private void select(Sticker sticker) {
        handling = sticker;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Placing needs the final size, so pending stickers are centred on the first layout with a
        // nonzero size and then redrawn.
        if (getWidth() > 0 && getHeight() > 0 && !unplaced.isEmpty()) {
            for (Sticker sticker : unplaced) {
                place(sticker);
            }
            unplaced.clear();
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so every sticker sits above them, in list order.
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        // While locked, stickers draw without a border or icons.
        if (handling != null && !locked) {
            float[] c = handling.corners();
            for (int i = 0; i < BORDER.length; i++) {
                // The modulo wraps the last corner back to the first, closing the outline.
                int a = BORDER[i], b = BORDER[(i + 1) % BORDER.length];
                canvas.drawLine(c[a], c[a + 1], c[b], c[b + 1], borderPaint);
            }
            // icons[i] is drawn on corner ICON_CORNER[i], inside a square of side 2 * iconRadius
            // centred on that corner.
            for (int i = 0; i < icons.length; i++) {
                int k = ICON_CORNER[i];
                iconRect.set(c[k] - iconRadius, c[k + 1] - iconRadius, c[k] + iconRadius, c[k + 1] + iconRadius);
                canvas.drawBitmap(icons[i], null, iconRect, null);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the down is intercepted, and only when it hits an icon or a sticker; this view then
        // gets the rest of the gesture in onTouchEvent, while misses go to the children.
        return !locked && ev.getActionMasked() == MotionEvent.ACTION_DOWN && onDown(ev.getX(), ev.getY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no active mode, for example after a cancel, the rest of the gesture is refused.
        if (locked || mode == NONE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                onMove(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                onUp(ev);
                break;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        return true;
    }

    private boolean onDown(float x, float y) {
        downX = x;
        downY = y;
        moved = false;
        // An icon of the selected sticker wins over any sticker under the finger, even one drawn
        // above it.
        mode = handling == null ? NONE : iconAt(x, y);
        if (mode == NONE) {
            Sticker touched = null;
            // Searches from the end of the list, the topmost sticker, and stops at the first hit;
            // a miss selects null, which clears the selection.
            for (int i = stickers.size() - 1; i >= 0 && touched == null; i--) {
                touched = stickers.get(i).contains(x, y) ? stickers.get(i) : null;
            }
            select(touched);
            mode = touched == null ? NONE : DRAG;
        }
        // The centre, matrix, distance and angle are taken once here, so onMove can rebuild from
        // them each time rather than adding up small steps.
        if (handling != null) {
            float[] c = handling.corners();
            midX = c[8];
            midY = c[9];
            downMatrix.set(handling.matrix);
            downDist = (float) Math.hypot(x - midX, y - midY);
            downAngle = angle(x, y);
        }
        isStickerTouch |= mode != NONE;
        return mode != NONE;
    }

    private void onMove(float x, float y) {
        // Nothing changes until the finger passes the touch slop, so a tap with slight jitter
        // still counts as a tap.
        if (!moved && Math.hypot(x - downX, y - downY) < touchSlop) {
            return;
        }
        moved = true;
        // Delete and flip act only on release; moving while on them does nothing.
        if (mode < ZOOM) {
            return;
        }
        Matrix m = handling.matrix;
        // Starting from the down matrix makes each move relative to the down point, not to the
        // previous move.
        m.set(downMatrix);
        if (mode == DRAG) {
            m.postTranslate(x - downX, y - downY);
        } else {
            // Zoom scales by the ratio of the current distance from the centre to the starting
            // one, and rotates by the angle swept, both about the centre. Example: a down 50 px
            // from the centre, with the finger now 100 px away and 90 degrees further round, gives
            // scale 2 and a 90 degree turn.
            float scale = (float) Math.hypot(x - midX, y - midY) / downDist;
            m.postScale(scale, scale, midX, midY);
            m.postRotate(angle(x, y) - downAngle, midX, midY);
        }
        if (constrained) {
            // The mapped bounding box of the possibly rotated sticker is pushed back inside the
            // view on each axis through shift.
            RectF r = new RectF(0, 0, handling.getWidth(), handling.getHeight());
            m.mapRect(r);
            m.postTranslate(shift(r.left, r.right, getWidth()), shift(r.top, r.bottom, getHeight()));
        }
        invalidate();
    }

    private void onUp(MotionEvent ev) {
        Sticker sticker = handling;
        // A DRAG that never moved is a tap. It is a double tap when it hits the same sticker and
        // its down comes within the double-tap timeout of the previous tap's up; lastTapped is
        // then cleared, so a third tap starts over.
        if (mode == DRAG && !moved) {
            if (sticker == lastTapped && ev.getDownTime() - lastTapTime < ViewConfiguration.getDoubleTapTimeout()) {
                lastTapped = null;
                listener.onStickerDoubleTapped(sticker);
            } else {
                lastTapped = sticker;
                lastTapTime = ev.getEventTime();
                listener.onStickerClicked(sticker);
            }
        } else if (mode == DRAG) {
            listener.onStickerDragFinished(sticker);
        } else if (mode == ZOOM) {
            // A zoom that never passed the slop reports nothing.
            if (moved) {
                listener.onStickerZoomFinished(sticker);
            }
        } else if (iconAt(ev.getX(), ev.getY()) == mode) {
            if (mode == DELETE) {
                // The sticker is removed and the selection cleared before the listener hears of
                // the deletion.
                stickers.remove(sticker);
                select(null);
                listener.onStickerDeleted(sticker);
            } else {
                sticker.flipped = !sticker.flipped;
                invalidate();
                listener.onStickerFlipped(sticker);
            }
        }
        // Resetting the mode ends the gesture, so any further events are refused until the next
        // down.
        mode = NONE;
    }

    /**
     * Tests the icon corners in ICON_CORNER order and returns the index of the first whose centre
     * lies within 1.5 * iconRadius; that index is the mode. Needs a selected sticker.
     */
    private int iconAt(float x, float y) {
        float[] c = handling.corners();
        for (int i = 0; i < ICON_CORNER.length; i++) {
            if (Math.hypot(x - c[ICON_CORNER[i]], y - c[ICON_CORNER[i] + 1]) <= iconRadius * 1.5f) {
                return i;
            }
        }
        return NONE;
    }

    private float angle(float x, float y) {
        // atan2 gives degrees in (-180, 180], so a swept angle can come out 360 off; the rotation
        // is the same either way, because onMove rebuilds from the down matrix.
        return (float) Math.toDegrees(Math.atan2(y - midY, x - midX));
    }

    // offset that brings [lo, hi] inside [0, size]; a span wider than the view keeps only its centre inside
    private static float shift(float lo, float hi, int size) {
        // Example with size 100: [-10, 40] gives +10 and [80, 120] gives -20. [-50, 150] is wider
        // than the view and its centre 50 is inside, so it gives 0, while [-200, -50] is wider
        // with centre -125 and gives +125.
        if (hi - lo > size) {
            float centre = (lo + hi) / 2;
            return centre < 0 ? -centre : centre > size ? size - centre : 0;
        }
        return lo < 0 ? -lo : hi > size ? size - hi : 0;
    }
}
