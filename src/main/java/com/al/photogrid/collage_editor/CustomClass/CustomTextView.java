/*
 * A TextView that adds nothing; only the inflation constructor exists, so create it from layout
 * XML.
 */
package com.al.photogrid.collage_editor.CustomClass;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
