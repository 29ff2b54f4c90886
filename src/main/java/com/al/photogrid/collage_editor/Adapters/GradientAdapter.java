/*
 * Shows images loaded by Glide from a list of entries, with one marked as chosen. source turns a
 * row's entry into the address Glide loads, and SubPatternAdapter overrides it to use each entry
 * as a full path.
 */
package com.al.photogrid.collage_editor.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.al.photogrid.collage_editor.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class GradientAdapter extends RecyclerView.Adapter<ItemHolder> {
    Context context;
    ArrayList<String> list;
    int selected = RecyclerView.NO_POSITION;

    public GradientAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }

    public void selection(String pos) {
        // Only stores the index, parsed from text; no redraw is requested here, so rows show the
        // new mark when they are next bound.
        selected = Integer.parseInt(pos);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Glide loads asynchronously and ties the request to the target view, replacing any
        // earlier load for a recycled row.
        Glide.with(context).load(source(position)).into(holder.image);
        holder.mark(position == selected);
    }

    /** Where row position's picture is: a file in assets/gradient. */
    String source(int position) {
        return "file:///android_asset/gradient/" + list.get(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
