/*
 * Shows collage layouts as thumbnail-only rows and passes the tapped row's index to the context.
 * The context is cast to CollageCallback on every click, so it must implement it.
 */
package com.al.photogrid.collage_editor.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.al.photogrid.collage_editor.Models.Collage;
import com.al.photogrid.collage_editor.R;

import java.util.ArrayList;

public class CollageAdapter extends RecyclerView.Adapter<ItemHolder> {
    Context context;
    ArrayList<Collage> list;

    public interface CollageCallback {
        void CollageMethod(int position);
    }

    public CollageAdapter(Context context, ArrayList<Collage> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        // getThumb gives a drawable resource id that is shown as the row's picture.
        holder.image.setImageResource(list.get(position).getThumb());
        // Rebinding replaces the listener, so a recycled row reports the position of the data it
        // now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CollageCallback) context).CollageMethod(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
