/*
 * An ImageView tinted with the selected colour while it is selected and untinted otherwise.
 */
package com.al.photogrid.collage_editor.CustomClass;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;


public class TintableImageView extends ImageView {

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Runs on each state change. clearColorFilter also removes any filter set by other code,
        // so the tint follows only the selected state.
        if (isSelected()) {
            setColorFilter(ContextCompat.getColor(getContext(), Constants.selectedColor));
        } else {
            clearColorFilter();
        }
    }
}
