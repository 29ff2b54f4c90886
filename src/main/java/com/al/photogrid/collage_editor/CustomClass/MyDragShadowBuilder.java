/*
 * Uses the default drag shadow, which draws the given view as it appears on screen.
 */
package com.al.photogrid.collage_editor.CustomClass;

import android.view.View;

public class MyDragShadowBuilder extends View.DragShadowBuilder {

    public MyDragShadowBuilder(View view) {
        super(view);
    }
}
