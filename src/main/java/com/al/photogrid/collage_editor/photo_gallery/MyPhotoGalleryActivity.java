/*
 * Full-screen, swipeable gallery of saved images. The path list arrives as an intent extra, and a
 * PagerAdapter builds one ImageView per page, loaded by Glide. The pager opens on a position read
 * from a static field of the album screen, which has to be set before this screen starts. The up
 * arrow finishes the screen.
 */
package com.al.photogrid.collage_editor.photo_gallery;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.al.photogrid.collage_editor.CustomClass.Constants;
import com.al.photogrid.collage_editor.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class MyPhotoGalleryActivity extends AppCompatActivity {
    ArrayList<String> imgPathList;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_photo_gallery);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        imgPathList = getIntent().getStringArrayListExtra(Constants.imgList);
        viewPager = findViewById(R.id.galleryViewPager);
        viewPager.setAdapter(new GalleryPagerAdapter());
        // The starting page comes from static state on the album screen, not from this intent.
        viewPager.setCurrentItem(ActivityMyAlbum.currentposition);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    public class GalleryPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgPathList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its ImageView, so an identity check is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A fresh ImageView per page; Glide loads the file asynchronously and fills the view
            // later.
            ImageView imageView = new ImageView(MyPhotoGalleryActivity.this);
            Glide.with(MyPhotoGalleryActivity.this).load(imgPathList.get(position)).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the view returned by instantiateItem, so removing it is all the
            // cleanup needed.
            container.removeView((View) object);
        }
    }
}
