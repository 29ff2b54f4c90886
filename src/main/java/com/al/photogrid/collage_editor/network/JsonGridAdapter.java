/*
 * Backs a BaseAdapter with at most six Application entries, each row showing the app icon loaded
 * through Glide and the app name in white. Tapping a row opens the app's URL with an ACTION_VIEW
 * intent. The list is cut once in the constructor, and positions double as item ids.
 */
package com.al.photogrid.collage_editor.network;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.al.photogrid.collage_editor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

public class JsonGridAdapter extends BaseAdapter {
    private Context mContext;

    List<Application> mAppList;

    public JsonGridAdapter(Context context, List<Application> appList) {

        this.mContext = context;

        // Show at most six apps
        if (appList.size() > 6){

            // Clearing the subList view removes entries from index 6 onward in the caller's own
            // list, so a list of 9 keeps indices 0 to 5, and the caller sees it shortened too.
            appList.subList(6,appList.size()).clear();
            this.mAppList = appList;

        }else {

            this.mAppList = appList;
        }
    }

    public int getCount() {
        return mAppList.size();
    }

    public Application getItem(int position) {

        return mAppList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    // Inflate a row with the app's icon and name; tapping it opens the app's URL
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A recycled convertView is reused as is and only a null one is inflated; the child views
        // are still looked up again on every call.
        if (view == null) {
            view = inflater.inflate(R.layout.row_ads, parent, false);


        }


        final ImageView imgFront = view.findViewById(R.id.imgFront);
        final TextView name = view.findViewById(R.id.name);


        // Loading through the application context ties the request to the app rather than the
        // activity, and skipMemoryCache makes Glide load each icon again instead of taking it from
        // its memory cache.
        Glide.with(mContext.getApplicationContext())
                .load(mAppList.get(position).getIcon()).centerCrop()
                .skipMemoryCache(true).into(imgFront);

        name.setTextColor(mContext.getResources().getColor(R.color.white));
        name.setText(mAppList.get(position).getAppName());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mAppList.get(position).getAppUrl()));
                mContext.startActivity(browserIntent);
            }
        });

        return view;
    }
}
