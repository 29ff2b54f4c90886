/*
 * Shows one page of a list of image file paths in a grid. The constructor fixes the page's offset
 * and size, getCount shortens the last page at the list's end, and getView loads each image with
 * Glide and tags it with its absolute index. The adapter is also its own click listener: it
 * decodes the tapped file into a BitmapDrawable and passes it as a sticker to a static method of
 * whichever editor or collage activity hosts it.
 */
package com.al.photogrid.collage_editor.pager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.al.photogrid.collage_editor.Collage.CollageActivity;
import com.al.photogrid.collage_editor.R;
import com.al.photogrid.collage_editor.photo_editor.EditorActivity1;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

public class GridImageAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;

    private ArrayList<String> mImagePaths;

    int currentPos;

    private int mImageOffset = 0;
    private int mImageCount = -1;
    private int mNumImages = 0;


    public GridImageAdapter(Activity context, ArrayList<String> arrImages, int imgOffset, int imgCount) {

        mImagePaths = arrImages;

        this.mContext = context;

        mImageOffset = imgOffset;

        mImageCount = imgCount;

        // A null path list counts as zero images.
        mNumImages = ((mImagePaths != null) ? mImagePaths.size() : 0);
    }

    public int getCount() {
        int count = mImageCount;
        // With 25 images, offset 20 and page size 12, the sum 32 is at least 25, so the count
        // becomes 5; a page at offset 0 keeps 12.
        if ((mImageOffset + mImageCount) >= mNumImages) {
            count = mNumImages - mImageOffset;
        }
        return count;
    }

    public String getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return mImageOffset + position;
    }

    // Adds the tapped image as a sticker to the hosting editor or collage screen
    @Override
    public void onClick(View v) {

        if (v != null && v.getTag() != null) {

            // The tag set in getView is the absolute index into mImagePaths, not the grid
            // position.
            int pos = Integer.parseInt(v.getTag().toString());

            Bitmap bitmap = null;
            try {

                bitmap = BitmapFactory.decodeFile(mImagePaths.get(pos));

            } catch (Exception e) {
                e.printStackTrace();
            }
            BitmapDrawable sticker_bmp = new BitmapDrawable(mContext.getResources(), bitmap);

            if (mContext instanceof EditorActivity1) {
                EditorActivity1.addStickereditorlayout(sticker_bmp);
            } else if (mContext instanceof CollageActivity){
                CollageActivity.addStickercollagelayout(sticker_bmp);
            }
        }
    }

    // Inflate a grid item showing the image at this page's offset
    public View getView(final int position, View view, ViewGroup parent) {

        int totalnum = mImagePaths.size();

        ViewHolder holder;

        if (view == null) {
            // The cast requires mContext to be an Activity; the constructor accepts only an
            // Activity, so this holds.
            view = ((Activity) mContext).getLayoutInflater().inflate(
                    R.layout.griditem, null);
            holder = new ViewHolder();

            holder.imgGridItem = view.findViewById(R.id.imgGridItem);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (holder != null) {


            // The index is clamped into 0 to totalnum-1, so a position past the list's end shows
            // the last image; with 25 images, offset 20 and position 7, it becomes 24.
            currentPos = position + mImageOffset;

            if (currentPos < 0)
                currentPos = 0;

            if (currentPos >= totalnum)
                currentPos = totalnum - 1;

            try {
                Glide.with(mContext)
                        .load(mImagePaths.get(currentPos))
                        .placeholder(R.drawable.icon_placeholder)
                        .into(holder.imgGridItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.imgGridItem.setOnClickListener(this);
            holder.imgGridItem.setTag(currentPos);
        }

        // The holder is stored on the row view and the image index on the ImageView, so the two
        // tags do not overwrite each other.
        view.setTag(holder);

        return view;
    }

    class ViewHolder {
        ImageView imgGridItem;
    }
}
