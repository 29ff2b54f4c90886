/*
 * Lets the user pick gallery images for a collage. A background task queries MediaStore for one
 * entry per bucket and shows the buckets as an album list. Tapping an album loads its images into
 * a grid, and tapping grid cells adds their file paths to a shared list shown in a horizontal
 * strip with a running count, capped by the "noOfImage" intent extra. Next either stores one path
 * in Constants.selectedImagePath and returns RESULT_OK, or hands the whole list to
 * CollageActivity. A remote database value supplies the banner ad unit id, and the banner is
 * rebuilt whenever that value changes.
 */
package com.al.photogrid.collage_editor.Collage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.al.photogrid.collage_editor.CustomClass.Constants;
import com.al.photogrid.collage_editor.MainActivity;
import com.al.photogrid.collage_editor.Models.Album;
import com.al.photogrid.collage_editor.Models.Image;
import com.al.photogrid.collage_editor.R;
import com.bumptech.glide.Glide;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

public class ImageSelectionForCollageActivity extends AppCompatActivity {

    /**
     * Column order matters because both query methods read columns through projection[0..3]:
     * bucket id, bucket name, file path, then row id.
     */
    private final String[] projection = new String[]{"bucket_id", "bucket_display_name", "_data", "_id"};
    /**
     * Running number of picks, mirrored as text into txtSelectedImgCount; the click handlers
     * compare that text, not this int, against the cap and against "0".
     */
    int currentCount = 0;
    /**
     * Assigned on the background thread by getImgAlbumNames; onPostExecute only checks whether it
     * is null to tell whether the media query returned a cursor.
     */
    Cursor cursor;
    ListView listViewAlbumName;
    AlbumSelectAdapter albumSelectAdapter;
    SelectedImageAdapter selectedImageAdapter;
    ArrayList<Album> albumArrayList = new ArrayList<>();
    ArrayList<Image> imageArrayList = new ArrayList<>();
    /**
     * Paths in pick order. The same list object is handed to each SelectedImageAdapter, so
     * deletions there change it directly, and it is what Next sends on.
     */
    ArrayList<String> selectedImageList = new ArrayList<>();
    Activity activity;
    Button btnNext;
    Toolbar toolbar;
    TextView txtToolbarTitle, txtSelectedImgCount;
    ImageView imgClearAllImage;
    GridView gridViewImg;
    LinearLayout llListView,llSelectedImage;
    RecyclerView recyclerViewSelectedImg;
    Animation slide_up, slide_down;
    String albumName;
    GalleryImageAdapter mGalleryImageAdapter;
    SpotsDialog dialog;
    /**
     * Pick cap parsed from the launching intent; the value 1 also switches Next into single-image
     * return mode.
     */
    int totalNoOfImg;

    /**
     * Kept so anonymous listeners and inner adapters can use the activity as a Context.
     */
    public ImageSelectionForCollageActivity() {
        activity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage_image_selection);
        bindToolbar();
        bindControls();

        // Built before the task starts because AsyncFetchImages.onPreExecute shows it straight
        // away.
        dialog = new SpotsDialog(this, getResources().getString(R.string.fetch_album), R.style.Custom);
        // The album query runs off the main thread, and the list adapter is attached later in
        // onPostExecute.
        new AsyncFetchImages().execute();
        bindClickEvents();
        displayGoogleBanner();

    }

    Firebase mFirebase;
    ValueEventListener bannerListener;

    @Override
    protected void onDestroy() {
        // Detaches the listener registered in displayGoogleBanner so onDataChange stops firing for
        // this activity.
        mFirebase.removeEventListener(bannerListener);
        super.onDestroy();
    }

    /**
     * Registers a value listener whose snapshot is the ad unit id. Each delivery builds a fresh
     * smart banner, and the container is made visible only once an ad actually loads.
     */
    private void displayGoogleBanner() {
        mFirebase = new Firebase("https://ads-config.example/AM_IMAGE_SELECTION_BANNER");
        bannerListener = mFirebase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String bannerId = dataSnapshot.getValue(String.class);
                Log.d(MainActivity.class.getCanonicalName(), " ID : " + bannerId);

                RelativeLayout adContainerLayout = findViewById(R.id.adContainerLayout);
                AdView lastestAdView = new AdView(ImageSelectionForCollageActivity.this);
                lastestAdView.setAdSize(AdSize.SMART_BANNER);
                lastestAdView.setAdUnitId(bannerId);
                // Clearing first makes a changed id replace the old banner instead of stacking a
                // second one.
                adContainerLayout.removeAllViews();
                adContainerLayout.addView(lastestAdView);
                // The cast holds only after addView, because the RelativeLayout parent is what
                // assigns RelativeLayout.LayoutParams to the child.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lastestAdView.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                lastestAdView.setLayoutParams(params);

                AdRequest adRequest = new AdRequest.Builder().build();
                lastestAdView.loadAd(adRequest);
                lastestAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError i) {
                        super.onAdFailedToLoad(i);
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLoaded() {
                        RelativeLayout adContainerLayout = findViewById(R.id.adContainerLayout);
                        adContainerLayout.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                Log.d(MainActivity.class.getCanonicalName(), " ID : " + firebaseError.getMessage());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume returns to the album list. The picked paths and the count are left as they
        // were.
        gridViewImg.setVisibility(View.GONE);
        llListView.setVisibility(View.VISIBLE);
        txtToolbarTitle.setText(getResources().getString(R.string.album));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps from the image grid to the album list; the activity is left only when
        // the list is already showing.
        if (gridViewImg.getVisibility() == View.VISIBLE) {
            gridViewImg.startAnimation(slide_down);
            gridViewImg.setVisibility(View.GONE);
            llListView.startAnimation(slide_up);
            llListView.setVisibility(View.VISIBLE);
            txtToolbarTitle.setText(getResources().getString(R.string.album));
        } else {
            super.onBackPressed();
        }
    }

    private void bindToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        final ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.ic_back); // set a custom icon for the default home button
        ab.setDisplayHomeAsUpEnabled(true); // show or hide the default home button
        txtToolbarTitle = findViewById(R.id.txtToolbarTitle);
        txtToolbarTitle.setText(getResources().getString(R.string.album));
    }

    private void bindControls() {
        btnNext = findViewById(R.id.txtNext);
        Bundle bundle = getIntent().getExtras();
        // The extra is read as a String. A missing key gives "1", meaning single-image mode, and a
        // non-numeric value makes parseInt throw.
        totalNoOfImg = Integer.parseInt(bundle.getString("noOfImage", "1"));
        gridViewImg = findViewById(R.id.gridViewImages);
        listViewAlbumName = findViewById(R.id.listViewAlbumName);
        llListView = findViewById(R.id.llListView);
        llSelectedImage = findViewById(R.id.llSelectedImage);
        recyclerViewSelectedImg = findViewById(R.id.rvSelectedImage);
        // Horizontal strip for the thumbnails of picked images.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewSelectedImg.setLayoutManager(layoutManager);
        txtSelectedImgCount = findViewById(R.id.txtSelectedImgCount);
        txtSelectedImgCount.setText("" + currentCount);
        imgClearAllImage = findViewById(R.id.txtClearAllImage);

        slide_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        slide_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);


    }

    private void bindClickEvents() {
        listViewAlbumName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                llListView.startAnimation(slide_down);
                llListView.setVisibility(View.GONE);
                gridViewImg.startAnimation(slide_up);
                gridViewImg.setVisibility(View.VISIBLE);
                llSelectedImage.setVisibility(View.VISIBLE);
                // The position indexes albumArrayList, which the list adapter shares and which was
                // sorted by name before the adapter was set.
                albumName = albumArrayList.get(position).getAlbumName();
                txtToolbarTitle.setText(albumName);
                // Runs a MediaStore query on the main thread and swaps in a new grid adapter.
                getImgFromAlbum(albumName);
            }
        });

        imgClearAllImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list only becomes non-empty through a grid tap, which also creates
                // selectedImageAdapter, so both adapters exist whenever this branch runs. Clearing
                // the shared list and resetting the count keeps the strip, the grid and the
                // counter in step.
                if (selectedImageList != null && selectedImageList.size() > 0) {
                    selectedImageList.clear();
                    selectedImageAdapter.notifyDataSetChanged();
                    mGalleryImageAdapter.notifyDataSetChanged();
                    currentCount = 0;
                    txtSelectedImgCount.setText("" + currentCount);

                } else {
                    Toast.makeText(ImageSelectionForCollageActivity.this, getResources().getString(R.string.no_img_clear), Toast.LENGTH_LONG).show();

                }
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A counter text of "0" means nothing is picked.
                if (!txtSelectedImgCount.getText().equals("0")) {
                    // In single mode the path goes through the static Constants field rather than
                    // an intent extra, since setResult carries no data. The hook runs before the
                    // result is set.
                    if(totalNoOfImg==1) {
                        Constants.selectedImagePath = selectedImageList.get(0);
                        onOneImagePicked();
                        setResult( RESULT_OK);
                        finish();
                    }else {
                        try {
                            // In multi mode the paths travel under "selectedImgList". Finishing
                            // here means back from the collage screen does not land on this
                            // picker.
                            Intent intent = new Intent(activity, CollageActivity.class);
                            intent.putStringArrayListExtra("selectedImgList", selectedImageList);
                            startActivity(intent);
                            finish();

                        } catch (Exception e) {
                            // On failure the activity stays open, and the exception is logged and
                            // sent to Crashlytics.
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }


                } else {
                    Toast.makeText(activity, getResources().getString(R.string.select_images), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Empty here; it runs only in single-image mode, just before RESULT_OK is set.
     */
    protected void onOneImagePicked() {
    }

    /**
     * Lists albums with cover, name and photo count. getView inflates a new row on every call and
     * ignores the recycled view, and getItem returns the position rather than the Album.
     */
    public class AlbumSelectAdapter extends BaseAdapter {


        ArrayList<Album> albumArrayList;
        Context context;

        public AlbumSelectAdapter(Context context, ArrayList<Album> albumArrayList) {
            this.albumArrayList = albumArrayList;
            this.context = context;
        }

        @Override
        public int getCount() {
            return albumArrayList.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_album_select, viewGroup, false);

            Holder holder = new Holder();
            holder.album_img = view.findViewById(R.id.album_img);
            holder.album_name = view.findViewById(R.id.album_name);
            holder.album_total = view.findViewById(R.id.album_total);
            holder.album_name.setText(albumArrayList.get(i).getAlbumName());
            Glide.with(context)
                    .load(albumArrayList.get(i).getAlbumCover())
                    .placeholder(R.drawable.icon_placeholder)
                    .into(holder.album_img);
            // The count comes from Album.getAlbumCount, i.e. the per-name row count computed in
            // getImgAlbumNames.
            holder.album_total.setText(albumArrayList.get(i).getAlbumCount() + " Photos");
            return view;
        }

        public class Holder {
            ImageView album_img;
            TextView album_name;
            TextView album_total;
        }

    }

    /**
     * Shows the picked paths as thumbnails, each with a delete control that removes that entry
     * from the shared list.
     */
    public class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.ViewHolder> {

        ArrayList<String> selectedImageList;
        Context context;


        public SelectedImageAdapter(Context context, ArrayList<String> selectedImageList) {
            this.selectedImageList = selectedImageList;
            this.context = context;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_selected_image, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            Glide.with(context)
                    .load(selectedImageList.get(position))
                    .placeholder(R.drawable.icon_placeholder)
                    .into(holder.imageView);

            holder.delete_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedImageList != null && selectedImageList.size() > 0) {
                        // Removes from the list the activity also holds. notifyItemRangeChanged
                        // rebinds the rows after it so their captured positions match the shifted
                        // indexes: deleting index 0 of [a,b,c] leaves [b,c], rebound at 0 and 1.
                        selectedImageList.remove(position);
                        notifyItemRemoved(position);
                        notifyItemRangeChanged(position, getItemCount());
                        // Keeps the counter, and so the text the cap check reads, equal to the
                        // list size after a deletion.
                        currentCount -= 1;
                        txtSelectedImgCount.setText("" + currentCount);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // Treats a null list as empty.
            return selectedImageList != null ? selectedImageList.size() : 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            RelativeLayout delete_img;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageView);
                delete_img = itemView.findViewById(R.id.delete_img);
            }
        }
    }

    /**
     * One grid cell per Image of the current album; tapping a cell appends its path to the picks.
     */
    public class GalleryImageAdapter extends BaseAdapter {

        Context context;
        ArrayList<Image> imageArrayList;

        public GalleryImageAdapter(Context context, ArrayList<Image> imageArrayList) {
            this.context = context;
            this.imageArrayList = imageArrayList;

        }

        @Override
        public int getCount() {
            return imageArrayList.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_grid_image, viewGroup, false);
            final Holder holder = new Holder();
            holder.imageView = view.findViewById(R.id.imageView);
            holder.selectedLayout = view.findViewById(R.id.selectedLayout);

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cap is checked by comparing the counter text with totalNoOfImg as a
                    // string. With totalNoOfImg 4, picks 1 to 4 succeed, and a fifth tap sees "4"
                    // and shows the toast. There is no check for a path already in the list, so
                    // tapping the same cell again adds it again and counts toward the cap.
                    if (!txtSelectedImgCount.getText().equals("" + totalNoOfImg) ) {
                        holder.selectedLayout.setVisibility(View.VISIBLE);
                        currentCount += 1;
                        txtSelectedImgCount.setText("" + currentCount);
                        selectedImageList.add(imageArrayList.get(i).path);
                        // A new adapter is built on each tap around the same shared list,
                        // replacing the strip's previous adapter.
                        selectedImageAdapter = new SelectedImageAdapter(activity, selectedImageList);
                        recyclerViewSelectedImg.setAdapter(selectedImageAdapter);
                        selectedImageAdapter.notifyDataSetChanged();
                    }else{
                        Toast.makeText(ImageSelectionForCollageActivity.this, "Can't select more than " + totalNoOfImg + " Images", Toast.LENGTH_LONG).show();
                    }
                }
            });

            Glide.with(context)
                    .load(imageArrayList.get(i).path)
                    .placeholder(R.drawable.icon_placeholder)
                    .into(holder.imageView);

            return view;
        }

        public class Holder {
            ImageView imageView;
            LinearLayout selectedLayout;
        }
    }

    /**
     * Shows a non-cancelable progress dialog, builds the album list on a worker thread in
     * doInBackground, then fills the list view on the main thread.
     */
    private class AsyncFetchImages extends AsyncTask<Void, Void, Void> {
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        }

        protected Void doInBackground(Void... param) {
            getImgAlbumNames();
            return null;
        }

        protected void onPostExecute(Void param) {
            super.onPostExecute(param);
            // A null cursor means the content resolver gave no result. The dialog's only button
            // finishes the activity, and it cannot be dismissed otherwise.
            if (cursor == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(activity.getResources().getString(R.string.sdcard_error));
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

                builder.setCancelable(false);

                builder.show();
            } else if (albumArrayList != null) {
                // With zero albums no adapter is attached, so the list stays empty.
                if (albumArrayList.size() > 0) {
                    albumSelectAdapter = new AlbumSelectAdapter(activity, albumArrayList);
                    listViewAlbumName.setAdapter(albumSelectAdapter);
                }
                txtToolbarTitle.setText(getResources().getString(R.string.album));
            }

            // Reached on both branches, so the progress dialog is always dismissed.
            Constants.dismissWithCheck(dialog);
        }
    }

    /**
     * Builds one Album per bucket. The query sorts ascending by DATE_ADDED and the loop walks from
     * the last row backward, so the first row met for a bucket is its newest image and becomes the
     * cover. For example, a bucket whose rows were added at times 1, 5 and 9 gets the time-9 file
     * as its cover.
     */
    private void getImgAlbumNames() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_ADDED);
        if (cursor != null) {
            ArrayList<Album> albums = new ArrayList<>(cursor.getCount());
            HashSet<Long> albumSet = new HashSet<>();
            File file;
            if (cursor.moveToLast()) {
                do {
                    // If the thread is interrupted, the method returns early and albumArrayList
                    // keeps its old contents.
                    if (Thread.interrupted()) {
                        return;
                    }
                    long albumId = cursor.getLong(cursor.getColumnIndex(projection[0]));
                    String albumName = cursor.getString(cursor.getColumnIndex(projection[1]));
                    String albumCover = cursor.getString(cursor.getColumnIndex(projection[2]));
                    // A bucket is marked as seen only once an album is added. If the newest file
                    // is missing on disk or the name is null, an older row of the same bucket can
                    // still supply the cover.
                    if (!albumSet.contains(albumId)) {
                        file = new File(albumCover);
                        if (file.exists()) {
                            if (albumName != null) {
                                // The photo count is the number of rows with this display name,
                                // including rows whose files no longer exist. Buckets that share a
                                // name share the same count.
                                Cursor cursorAlbumCount = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "bucket_display_name =?", new String[]{albumName}, MediaStore.Images.Media.DATE_ADDED);
                                albums.add(new Album(albumName, albumCover, "" + cursorAlbumCount.getCount()));
                                albumSet.add(albumId);
                                cursorAlbumCount.close();
                            }
                        }
                    }

                } while (cursor.moveToPrevious());

            }

            cursor.close();
            // The contents are replaced in place, so the list object that adapters hold stays the
            // same.
            albumArrayList.clear();
            albumArrayList.addAll(albums);

            // Sorted case-insensitively by name, so "camera", "Download" and "screenshots" end up
            // in that order whatever their case.
            Collections.sort(albumArrayList, new Comparator<Album>() {
                @Override
                public int compare(Album albumModal1, Album albumModal2) {
                    return albumModal1.getAlbumName().compareToIgnoreCase(albumModal2.getAlbumName());
                }
            });
        }
    }

    /**
     * Runs on the main thread. It replaces imageArrayList with the existing-file rows of the named
     * bucket, newest first, and attaches a new grid adapter.
     */
    private void getImgFromAlbum(String albumName) {
        // Collects the ids of currently listed, still-existing images flagged isSelected, so the
        // flag carries over to rows with the same id in the new list.
        HashSet<Long> selectedImageSet = new HashSet<>();
        if (imageArrayList != null) {
            int size = imageArrayList.size();
            for (int i = 0; i < size; i++) {
                Image imageModal = imageArrayList.get(i);
                File file = new File(imageModal.path);
                if (file.exists() && imageModal.isSelected) {
                    selectedImageSet.add(imageModal.id);
                }
            }
        }
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "bucket_display_name =?", new String[]{albumName}, MediaStore.Images.Media.DATE_ADDED);
        ArrayList<Image> tempImgList = new ArrayList<>(cursor.getCount());
        // Walks backward over the ascending DATE_ADDED order so the grid lists the newest images
        // first.
        if (cursor.moveToLast()) {
            do {
                if (Thread.interrupted()) {
                    return;
                }
                long id = cursor.getLong(cursor.getColumnIndex(projection[3]));
                String name = cursor.getString(cursor.getColumnIndex(projection[1]));
                String path = cursor.getString(cursor.getColumnIndex(projection[2]));
                boolean isSelected = selectedImageSet.contains(id);
                File file = new File(path);
                if (file.exists()) {
                    if (name != null) {
                        // Rows with a missing file or a null bucket name are left out of the grid.
                        tempImgList.add(new Image(id, name, path, isSelected));
                    }
                }
            } while (cursor.moveToPrevious());

        }
        cursor.close();
        if (imageArrayList == null) {
            imageArrayList = new ArrayList<>();
        }

        // The shared list is refilled in place rather than replaced.
        imageArrayList.clear();
        imageArrayList.addAll(tempImgList);
        // When the album yields no images, no new adapter is attached; the previous one stays and
        // holds this same, now-empty list.
        if (imageArrayList.size() > 0) {
            mGalleryImageAdapter = null;
            mGalleryImageAdapter = new GalleryImageAdapter(activity, imageArrayList);
            gridViewImg.setAdapter(mGalleryImageAdapter);
        }
    }

}
