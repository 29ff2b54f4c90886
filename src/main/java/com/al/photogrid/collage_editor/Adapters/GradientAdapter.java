package com.al.photogrid.collage_editor.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.al.photogrid.collage_editor.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class GradientAdapter extends RecyclerView.Adapter<GradientAdapter.ViewHolder> {
    Context context;
    ArrayList<String> list;
    int selected = -1;

    public GradientAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }

    public void selection(String pos) {
        selected = Integer.parseInt(pos);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Glide.with(context).load("file:///android_asset/gradient/" + list.get(position)).into(holder.image);
        holder.itemView.setBackgroundColor(position == selected ? ContextCompat.getColor(context, R.color.indicatorColor) : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.adapterImage);
        }
    }
}
