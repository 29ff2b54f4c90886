/*
 * An ImageView that adds no behaviour; only the constructor used by layout inflation exists.
 */
package com.al.photogrid.collage_editor.CustomClass;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PorterShapeImageView extends ImageView {

    public PorterShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
