/*
 * Lists filters as preview-and-name rows with one marked as chosen. A tap moves the mark and
 * reports the index to the context, which must implement FilterCallback. The mark can also be set
 * from outside through selection.
 */
package com.al.photogrid.collage_editor.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.al.photogrid.collage_editor.Models.Filter;
import com.al.photogrid.collage_editor.R;

import java.util.ArrayList;

public class FilterAdapter extends RecyclerView.Adapter<ItemHolder> {
    Context context;
    ArrayList<Filter> list;
    /**
     * Starts at 0, so the first filter is marked before any choice is made.
     */
    int selected = 0;

    public interface FilterCallback {
        void FilterMethod(int position, boolean filterClick);
    }

    public FilterAdapter(Context context, ArrayList<Filter> list) {
        this.context = context;
        this.list = list;
    }

    public void selection(String pos) {
        // The index arrives as text, and a string that is not a whole number makes parseInt throw
        // NumberFormatException. Example: "3" marks the fourth row.
        selected = Integer.parseInt(pos);
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_image_text, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        holder.image.setImageResource(list.get(position).getImgFilterID());
        holder.title.setText(list.get(position).getFilterName());
        holder.mark(position == selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mark is moved and all rows are redrawn before the callback, so the strip
                // already shows the new choice when the callback runs.
                selected = position;
                notifyDataSetChanged();
                ((FilterCallback) context).FilterMethod(position, true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
