/*
 * A sticker that draws multi-line text centred over a background drawable. Text, typeface, colour,
 * alpha and shadow are all held in one TextPaint. resizeText lays the text out as a StaticLayout
 * and fixes the width and height that the parent view uses for placing, hit tests and corners.
 * setText and setDrawable do not call it, so a drawable must be set and resizeText run before the
 * sticker is placed or drawn.
 */
package com.al.photogrid.collage_editor.Stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class TextSticker extends Sticker {
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final int padding;
    private String text = "";
    private StaticLayout layout;
    /**
     * alpha is kept apart from the colour because setColor also replaces the paint's alpha, so
     * setTextColor reapplies it.
     */
    private int textColor = Color.BLACK, alpha = 255, width, height;

    public TextSticker(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Given in sp, so the text size follows the user's font scale.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28, metrics));
        textPaint.setColor(textColor);
        padding = Math.round(8 * metrics.density);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        resizeText();
    }

    public Typeface getTypeface() {
        return textPaint.getTypeface();
    }

    public void setTextColor(int color) {
        textColor = color;
        textPaint.setColor(color);
        textPaint.setAlpha(alpha);
    }

    public int getTextColor() {
        return textColor;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
        textPaint.setAlpha(alpha);
    }

    public int getAlpha() {
        return alpha;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setTextShadowColor(float radius, float dx, float dy, int color) {
        textPaint.setShadowLayer(radius, dx, dy, color);
    }

    // lays the text out (one line per paragraph, centred) and makes the bounds the background's size, grown to hold the text
    public void resizeText() {
        // getDesiredWidth measures the widest paragraph; the minimum of 1 keeps the layout width
        // positive for empty text.
        int textWidth = Math.max(1, (int) Math.ceil(Layout.getDesiredWidth(text, textPaint)));
        layout = new StaticLayout(text, textPaint, textWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        // Example: with a 200x100 background, 8 px padding and text 150 px wide and 50 px tall,
        // 166 < 200 and 66 < 100 give 200x100; text 300 px wide would make the width 316.
        width = Math.max(drawable.getIntrinsicWidth(), textWidth + 2 * padding);
        height = Math.max(drawable.getIntrinsicHeight(), layout.getHeight() + 2 * padding);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    void drawContent(Canvas canvas) {
        // The background is first stretched over the whole width x height, then the layout is
        // centred inside it.
        super.drawContent(canvas);
        canvas.translate((width - layout.getWidth()) / 2f, (height - layout.getHeight()) / 2f);
        layout.draw(canvas);
    }
}
