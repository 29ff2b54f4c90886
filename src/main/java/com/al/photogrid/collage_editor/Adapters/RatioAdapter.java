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

import com.al.photogrid.collage_editor.Models.Ratio;
import com.al.photogrid.collage_editor.R;

import java.util.ArrayList;

public class RatioAdapter extends RecyclerView.Adapter<RatioAdapter.ViewHolder> {
    Context context;
    ArrayList<Ratio> list;
    int selected = -1;

    public RatioAdapter(Context context, ArrayList<Ratio> list) {
        this.context = context;
        this.list = list;
    }

    public void selection(int pos) {
        selected = pos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_image_text, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.image.setImageResource(list.get(position).getIcon());
        holder.title.setText(list.get(position).getTitle());
        holder.itemView.setBackgroundColor(position == selected ? ContextCompat.getColor(context, R.color.indicatorColor) : Color.TRANSPARENT);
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
