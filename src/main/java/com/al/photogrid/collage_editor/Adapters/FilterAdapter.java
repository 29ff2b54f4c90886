package com.al.photogrid.collage_editor.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.al.photogrid.collage_editor.Models.Filter;
import com.al.photogrid.collage_editor.R;

import java.util.ArrayList;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {
    Context context;
    ArrayList<Filter> list;
    int selected = 0;

    public interface FilterCallback {
        void FilterMethod(int position, boolean b);
    }

    public FilterAdapter(Context context, ArrayList<Filter> list) {
        this.context = context;
        this.list = list;
    }

    public void selection(String pos) {
        selected = Integer.parseInt(pos);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_image_text, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.image.setImageResource(list.get(position).getImgFilterID());
        holder.title.setText(list.get(position).getFilterName());
        holder.itemView.setBackgroundColor(position == selected ? ContextCompat.getColor(context, R.color.indicatorColor) : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.adapterImage);
            title = itemView.findViewById(R.id.adapterTitle);
        }
    }
}
