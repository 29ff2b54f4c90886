/*
 * Shows aspect-ratio choices as icon-and-title rows with one marked. It sets no click listeners,
 * so taps are handled by whatever owns the RecyclerView, which then calls selection.
 */
package com.al.photogrid.collage_editor.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.al.photogrid.collage_editor.Models.Ratio;
import com.al.photogrid.collage_editor.R;

import java.util.ArrayList;

public class RatioAdapter extends RecyclerView.Adapter<ItemHolder> {
    Context context;
    ArrayList<Ratio> list;
    /**
     * NO_POSITION (-1) leaves every row unmarked at first.
     */
    int selected = RecyclerView.NO_POSITION;

    public RatioAdapter(Context context, ArrayList<Ratio> list) {
        this.context = context;
        this.list = list;
    }

    public void selection(int pos) {
        // No redraw is requested here, so the caller must notify the adapter before the mark moves
        // on screen.
        selected = pos;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_image_text, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.image.setImageResource(list.get(position).getIcon());
        holder.title.setText(list.get(position).getTitle());
        holder.mark(position == selected);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
