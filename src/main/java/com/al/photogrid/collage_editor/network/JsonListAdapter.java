/*
 * RecyclerView adapter over a list of Application entries, kept by reference and not trimmed.
 * onCreateViewHolder inflates row_ads_recyclerview and caches its icon and name views in a
 * ViewHolder. onBindViewHolder fills those views from the entry at the bound position and loads
 * the icon through Glide. Only a tap on the icon opens the app's URL in an ACTION_VIEW intent.
 */
package com.al.photogrid.collage_editor.network;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.al.photogrid.collage_editor.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class JsonListAdapter extends RecyclerView.Adapter<JsonListAdapter.ViewHolder> {

    private Context mContext;
    List<Application> mAppList;

    public JsonListAdapter(Context context, List<Application> appList) {

        this.mContext = context;
        this.mAppList = appList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_ads_recyclerview, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        Glide.with(mContext)
                .load(mAppList.get(position).getIcon())
                .into(holder.imgFront);

        holder.name.setText(mAppList.get(position).getAppName());

        // The listener captures the position given at bind time, so it reads whatever entry sits
        // at that index when tapped; each bind replaces the previous listener.
        holder.imgFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mAppList.get(position).getAppUrl()));
                mContext.startActivity(browserIntent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mAppList.size();
    }

    /**
     * The position serves as the id; RecyclerView relies on ids only when stable ids are enabled.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgFront;
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);

            imgFront = itemView.findViewById(R.id.imgFront);
            name = itemView.findViewById(R.id.name);

        }
    }


}
