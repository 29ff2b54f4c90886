/*
 * A sticker that draws only the drawable it is given, sized by that drawable's intrinsic width and
 * height.
 */
package com.al.photogrid.collage_editor.Stickerview;

import android.graphics.drawable.Drawable;

public class DrawableSticker extends Sticker {

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }
}
