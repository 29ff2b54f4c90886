package com.al.photogrid.collage_editor.CustomClass;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.al.photogrid.collage_editor.R;

public class TintableImageView extends ImageView {

    public TintableImageView(Context context) {
        super(context);
    }

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isSelected()) {
            setColorFilter(ContextCompat.getColor(getContext(), R.color.selected_color));
        } else {
            clearColorFilter();
        }
    }
}
