/*
 * Shows a strip of solid colour swatches and marks one chosen index. It handles no taps itself, so
 * the mark moves only through setSelection.
 */
package com.al.photogrid.collage_editor.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.al.photogrid.collage_editor.R;

import java.util.ArrayList;

public class ColorAdapter extends RecyclerView.Adapter<ItemHolder> {
    Context context;
    ArrayList<Integer> list;
    /**
     * NO_POSITION (-1) matches no row, so nothing is marked until setSelection is called.
     */
    int selected = RecyclerView.NO_POSITION;

    public ColorAdapter(Context context, ArrayList<Integer> list) {
        this.context = context;
        this.list = list;
    }

    public void setSelection(int pos) {
        selected = pos;
        // Rebinding every row both clears the old mark and draws the new one.
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Each list entry is an ARGB colour int painted as the swatch's background.
        holder.image.setBackgroundColor(list.get(position));
        holder.mark(position == selected);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
