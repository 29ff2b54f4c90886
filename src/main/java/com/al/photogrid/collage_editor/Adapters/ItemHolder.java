package com.al.photogrid.collage_editor.Adapters;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.al.photogrid.collage_editor.R;

/** The row of every adapter here: an image, a title where the row layout has one, and the chosen-row mark. */
public class ItemHolder extends RecyclerView.ViewHolder {
    ImageView image;
    TextView title;

    public ItemHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.adapterImage);
        title = itemView.findViewById(R.id.adapterTitle);
    }

    void mark(boolean selected) {
        itemView.setBackgroundColor(selected ? ContextCompat.getColor(itemView.getContext(), R.color.indicatorColor) : Color.TRANSPARENT);
    }
}
