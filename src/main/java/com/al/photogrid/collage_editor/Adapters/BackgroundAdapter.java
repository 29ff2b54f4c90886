/*
 * Lists background choices as image-and-title rows and reports a tapped row's index to the hosting
 * context. That context must implement BackgroundCallback, since each click casts the context to
 * it.
 */
package com.al.photogrid.collage_editor.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.al.photogrid.collage_editor.Models.Background;
import com.al.photogrid.collage_editor.R;

import java.util.ArrayList;

public class BackgroundAdapter extends RecyclerView.Adapter<ItemHolder> {
    Context context;
    ArrayList<Background> list;

    /**
     * Implemented by the context passed in; it receives the list index of the tapped row.
     */
    public interface BackgroundCallback {
        void BackgroundMethod(int position);
    }

    public BackgroundAdapter(Context context, ArrayList<Background> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_image_text, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        // The image and the title come from the same list entry, and the image is a drawable
        // resource id.
        holder.image.setImageResource(list.get(position).getImage());
        holder.title.setText(list.get(position).getTitle());
        // The listener is replaced on every bind, so a recycled row reports the position it was
        // last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BackgroundCallback) context).BackgroundMethod(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
