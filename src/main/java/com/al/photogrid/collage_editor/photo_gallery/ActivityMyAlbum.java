/*
 * Shows the image files of one album folder on external storage as a grid, newest first, and lets
 * the user open, share, inspect or delete them. bindControls lists the folder once into
 * imgPathList. The grid adapter, the per-row bottom sheet actions and the multi-select action mode
 * all index that list by grid position. A tap opens the gallery screen either directly or after an
 * interstitial ad, whose unit id comes from a Firebase value listener. Single and multiple deletes
 * remove MediaStore rows and then restart the activity, so the folder is listed again from
 * scratch.
 */
package com.al.photogrid.collage_editor.photo_gallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.al.photogrid.collage_editor.CustomClass.Constants;
import com.al.photogrid.collage_editor.MainActivity;
import com.al.photogrid.collage_editor.R;
import com.bumptech.glide.Glide;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Registered as the click listener for the three bottom sheet rows (share, details, delete) in
 * initBottomSheet, so onClick here only handles those views.
 */
public class ActivityMyAlbum extends AppCompatActivity implements View.OnClickListener {

    /**
     * Absolute paths in ascending modification-time order; imgPathList holds the same paths in
     * reverse.
     */
    String[] FilePathStrings;
    GridView gvMyAlbum;
    TextView no_data;
    File albumDir, itemFile;
    MyPhotosAdapter myPhotosAdapter;
    /**
     * Newest-first paths, handed by reference to the adapter and into every gallery intent; a grid
     * position is used directly as an index into this list.
     */
    ArrayList<String> imgPathList = new ArrayList<>();
    /**
     * Index of the last tapped cell, kept in a static field because the gallery intent carries
     * only the list, not the position.
     */
    public static int currentposition;
    Activity activity = this;
    ImageView imgshare, imgdetails, imgdelet;
    TextView txtshare, txtdetails, txtdelete;
    Parcelable shareImgUri;
    BottomSheetDialog bottomSheetDialog;
    BottomSheetBehavior bottomSheetBehavior;
    boolean flag = false;
    /**
     * Row whose "more" icon last opened the bottom sheet; read when a sheet action runs.
     */
    int sheetPosition;
    long totalSize = 0;
    String name;
    /**
     * Last position whose checked state changed in the action mode.
     */
    int Fposition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_album);
        // bindControls runs before initBottomSheet, but the sheet is only needed once a row's
        // "more" icon is tapped, by which time both calls have finished.
        bindToolbar();
        bindControls();
        initBottomSheet();
        dialogAds = new SpotsDialog(this, "Showing ADS...", R.style.Custom);
        loadInterstitialAd();

    }

    private void bindToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tvTitle = toolbar.findViewById(R.id.toolbar_title);
        tvTitle.setText("Gallery");
    }

    private void bindControls() {
        gvMyAlbum = findViewById(R.id.gvMyalbum);
        no_data = findViewById(R.id.no_data);
        // External storage root plus the folder_name string; if this is not a directory,
        // imgPathList stays empty and the empty view is shown.
        albumDir = new File(Environment.getExternalStorageDirectory().getPath() + "/"
                + getResources().getString(R.string.folder_name));
        if (albumDir.isDirectory()) {
            File[] listFile = albumDir.listFiles();
            // oldest first, so that the reverse below shows the newest first
            Arrays.sort(listFile, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
            FilePathStrings = new String[listFile.length];

            // Example: files with modification times 100, 300 and 200 sort to 100, 200, 300, and
            // the reverse after the loop gives 300, 200, 100.
            for (int i = 0; i < listFile.length; i++) {
                FilePathStrings[i] = listFile[i].getAbsolutePath();
                String itemName = FilePathStrings[i].substring(FilePathStrings[i].lastIndexOf("/") + 1, FilePathStrings[i].length());
                itemName.split("_");
                imgPathList.add(FilePathStrings[i]);
            }
            Collections.reverse(imgPathList);
        }
        // The grid shows no_data whenever the adapter reports a count of zero.
        gvMyAlbum.setEmptyView(no_data);
        // The adapter keeps this same list instance, so later changes to imgPathList appear after
        // notifyDataSetChanged.
        myPhotosAdapter = new MyPhotosAdapter(activity, imgPathList);
        gvMyAlbum.setAdapter(myPhotosAdapter);
        // In modal multi-choice mode a long press starts the action mode, and further taps toggle
        // checks instead of reaching the item click listener.
        gvMyAlbum.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);
        gvMyAlbum.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                // The count comes from the grid's own checked state; the adapter keeps parallel
                // flags that the share and delete tasks read.
                mode.setTitle(gvMyAlbum.getCheckedItemCount() + " Selected");
                myPhotosAdapter.toggleSelection(position, checked);
                Fposition = position;
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Kept so getView can tell whether to draw selection overlays and so the tasks can
                // end the mode when they finish.
                mActionMode = mode;
                // Sizes itemChecked to the current list length, so every position reported during
                // this mode has a slot.
                myPhotosAdapter.resetData();
                mode.getMenuInflater().inflate(R.menu.menu_setting, menu);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return true;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // Neither branch ends the action mode here; the tasks end it in onPostExecute,
                // after their loops have read itemChecked, because onDestroyActionMode clears
                // those flags.
                switch (item.getItemId()) {
                    case R.id.menu_delete: {
                        new DeleteMultiple().execute();
                        break;
                    }
                    case R.id.menu_share: {
                        new ShareMultiple().execute();
                        break;
                    }
                }
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // This runs only after onCreateActionMode, so itemChecked has already been
                // allocated by resetData.
                for (int i = 0; i < myPhotosAdapter.itemChecked.length; i++) {
                    myPhotosAdapter.itemChecked[i] = false;
                }
                // mActionMode is cleared right after this, so rows drawn afterwards hide their
                // overlay.
                myPhotosAdapter.removeSelection();
                mActionMode = null;
            }
        });
        gvMyAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Set before either branch, so the index is recorded whether the ad shows or not.
                currentposition = i;
                // When an ad is ready, the gallery launch is deferred to the ad listener's
                // onAdClosed instead of happening here.
                if (interstitial != null && interstitial.isLoaded()) {
                    displayIntertatialAds();
                } else {
                    Intent intent = new Intent(activity,MyPhotoGalleryActivity.class);
                    intent.putStringArrayListExtra(Constants.imgList,imgPathList);
                    activity.startActivity(intent);
                }
            }
        });
    }

    private ActionMode mActionMode;

    @Override
    public void onClick(View view) {
        // Each branch first paints its own icon and label in colorPrimary and the other two white;
        // bsDissmiss then resets all of them to white once the action has started.
        switch (view.getId()) {
            case R.id.llDialogshare: {
                imgshare.setColorFilter(activity.getResources().getColor(R.color.colorPrimary));
                imgdetails.setColorFilter(activity.getResources().getColor(R.color.white));
                imgdelet.setColorFilter(activity.getResources().getColor(R.color.white));
                txtshare.setTextColor(getResources().getColor(R.color.colorPrimary));
                txtdetails.setTextColor(getResources().getColor(R.color.white));
                txtdelete.setTextColor(getResources().getColor(R.color.white));
                File shareFile = new File(imgPathList.get(sheetPosition));
                // FileProvider only builds a content URI when the authority matches a provider
                // declared for this app and the file lies under its configured paths; otherwise it
                // throws.
                shareImgUri = FileProvider.getUriForFile(activity,
                        "com.al.photogrid.collage_editor.provider",
                        shareFile);
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("image/*");
                sendIntent.putExtra(Intent.EXTRA_STREAM, shareImgUri);
                // The share text is sent alongside the image stream, so targets that accept both
                // get the two together.
                sendIntent.putExtra(Intent.EXTRA_TEXT, Constants.SHARE_APP);
                startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_img)));
                bsDissmiss();
                break;
            }
            case R.id.llDialogDetails: {
                txtshare.setTextColor(getResources().getColor(R.color.white));
                txtdetails.setTextColor(getResources().getColor(R.color.colorPrimary));
                txtdelete.setTextColor(getResources().getColor(R.color.white));
                imgshare.setColorFilter(activity.getResources().getColor(R.color.white));
                imgdetails.setColorFilter(activity.getResources().getColor(R.color.colorPrimary));
                imgdelet.setColorFilter(activity.getResources().getColor(R.color.white));
                final Dialog dialog = new Dialog(activity, R.style.CustomDialog);
                dialog.setContentView(R.layout.dialog_for_album_detail);
                final File detailFile = new File(imgPathList.get(sheetPosition));
                // Overwritten with this one file's length in bytes, which Constants.getFileSize
                // turns into the displayed size text.
                totalSize = detailFile.length();
                TextView txtTitle = dialog.findViewById(R.id.txtTitle);
                TextView txtSize = dialog.findViewById(R.id.txtSize);
                TextView txtPath = dialog.findViewById(R.id.txtPath);
                txtTitle.setText(detailFile.getName());
                txtSize.setText(Constants.getFileSize(totalSize));
                txtPath.setText(detailFile.getAbsolutePath());
                dialog.findViewById(R.id.txtDialogClose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Constants.dismissWithCheck(dialog);
                    }
                });
                dialog.show();
                // The sheet is dismissed right after the detail dialog opens; that dialog stays up
                // until its close button is tapped.
                bsDissmiss();
                break;
            }
            case R.id.llDialogdelete: {
                txtshare.setTextColor(getResources().getColor(R.color.white));
                txtdetails.setTextColor(getResources().getColor(R.color.white));
                txtdelete.setTextColor(getResources().getColor(R.color.colorPrimary));
                imgshare.setColorFilter(activity.getResources().getColor(R.color.white));
                imgdetails.setColorFilter(activity.getResources().getColor(R.color.white));
                imgdelet.setColorFilter(activity.getResources().getColor(R.color.colorPrimary));
                AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                alert.setMessage(getResources().getString(R.string.delete_msg));
                alert.setPositiveButton(getResources().getString(R.string.dialog_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // sheetPosition is the row whose "more" icon opened the bottom sheet; the
                        // share, details and delete actions all act on it.
                        final File file = new File(imgPathList.get(sheetPosition));
                        // The MediaStore row is only removed when the file is still present on
                        // disk.
                        if (file.exists()) {
                            deleteFileFromMediaStore(getContentResolver(), file);
                        }
                        if (imgPathList.size() > 0) {
                            if (myPhotosAdapter != null) {
                                myPhotosAdapter.notifyDataSetChanged();
                            }
                        }
                        // Finishing and restarting with the same intent, with both transitions
                        // disabled, builds a fresh instance whose bindControls lists the folder
                        // again; the notify above only redraws the old list.
                        finish();
                        overridePendingTransition(0, 0);
                        startActivity(getIntent());
                        overridePendingTransition(0, 0);

                    }
                });
                alert.setNegativeButton(getResources().getString(R.string.dialog_no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
                // Not cancelable, so only the Yes or No button closes the confirmation.
                alert.setCancelable(false);
                alert.show();
                // The sheet closes while the confirmation stays open; sheetPosition keeps its
                // value for the Yes handler.
                bsDissmiss();
                break;
            }
        }
    }

    /**
     * Grid adapter over the path list. During the action mode it tracks selection twice:
     * itemChecked, indexed by position and read by the tasks, and selectedItemIds, which holds
     * only the positions currently checked.
     */
    public class MyPhotosAdapter extends BaseAdapter {
        Activity activity;
        ArrayList<String> list;
        LayoutInflater mInflater;
        public boolean[] itemChecked;
        private SparseBooleanArray selectedItemIds;
        private static final int ID_DETAILS = 1;
        private static final int ID_SHARE = 2;
        private static final int ID_DELETE = 3;

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the path at that position.
            return i;
        }

        public MyPhotosAdapter(Activity activity, ArrayList<String> list) {
            this.activity = activity;
            this.list = list;
            mInflater = LayoutInflater.from(activity);

        }

        public void resetData() {
            // Sized from imgPathList, which is the same instance as list, so its length equals
            // getCount.
            itemChecked = new boolean[imgPathList.size()];
            selectedItemIds = new SparseBooleanArray();
        }

        public void removeSelection() {
            selectedItemIds.clear();
            notifyDataSetChanged();
        }

        /**
         * Requires resetData to have run first. A true value is stored and a false value is
         * deleted, so selectedItemIds never holds unchecked positions.
         */
        public void toggleSelection(int position, boolean value) {
            itemChecked[position] = value;
            if (value)
                selectedItemIds.put(position, value);
            else
                selectedItemIds.delete(position);
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Every call inflates a fresh row and ignores convertView, so a Holder is built per
            // call and never reused.
            View rowView = mInflater.inflate(R.layout.adapter_myphoto, null, false);
            final Holder holder = new Holder();
            holder.imageView = rowView.findViewById(R.id.imageView);
            holder.txtimgname = rowView.findViewById(R.id.txtimgname);
            holder.imgmore = rowView.findViewById(R.id.imgMore);
            holder.llSelected = rowView.findViewById(R.id.llSelected);
            // Glide loads the thumbnail asynchronously into the row's image view.
            Glide.with(activity).load(list.get(position)).into(holder.imageView);
            // itemFile and name are activity fields, overwritten by each row that is drawn.
            itemFile = new File(list.get(position));
            totalSize += itemFile.length();
            name = itemFile.getName();
            holder.txtimgname.setText(name);
            // The selection overlay is shown only during action mode. Outside it, itemChecked may
            // be null or stale.
            if (mActionMode != null) {
                if (itemChecked[position]) {
                    holder.llSelected.setVisibility(View.VISIBLE);
                } else {
                    holder.llSelected.setVisibility(View.GONE);
                }
            } else {
                holder.llSelected.setVisibility(View.GONE);
            }
            // Tapping the icon opens the shared bottom sheet and records which row it belongs to.
            // The assignment runs in the same click, before any sheet row can be tapped.
            holder.imgmore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bsShow(position);
                    sheetPosition = position;
                }
            });
            return rowView;
        }

        /**
         * Groups the view references of one row; it lives only for the getView call that builds
         * it.
         */
        public class Holder {
            ImageView imageView, imgmore;
            TextView txtimgname;
            RelativeLayout llSelected;
        }

    }

    /**
     * Shows the spinner dialog for 1000 ms and then the ad. If no ad is loaded, nothing happens
     * here, and no gallery launch follows from this call.
     */
    public void displayIntertatialAds() {
        if (interstitial != null && interstitial.isLoaded()) {
            dialogAds.show();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    // The spinner is dismissed before the ad shows, so it does not remain on
                    // screen behind the ad.
                    Constants.dismissWithCheck(dialogAds);
                    interstitial.show();
                }
            }, 1000);
        }
    }

    private InterstitialAd interstitial;
    Firebase fire;
    ValueEventListener fireListener;

    @Override
    protected void onDestroy() {
        // fire is created in loadInterstitialAd during onCreate. Removing the listener stops value
        // updates from building new ads after destruction.
        fire.removeEventListener(fireListener);
        super.onDestroy();
    }

    private void loadInterstitialAd() {
        // The value stored at this node is read as the ad unit id string.
        fire = new Firebase("https://ads-config.example/AM_ALBUM_ACTIVITY_INTERSTITIAL");
        // A value listener fires with the current value and again on every change. Each call
        // builds and loads a new InterstitialAd that replaces the previous one in the field.
        fireListener = fire.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String interstitialID = dataSnapshot.getValue(String.class);
                Log.d(ActivityMyAlbum.class.getCanonicalName(), " ID : " + interstitialID);
                interstitial = new InterstitialAd(ActivityMyAlbum.this);
                interstitial.setAdUnitId(interstitialID);
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitial.loadAd(adRequest);
                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // For a tap made while the ad was loaded, the gallery opens here, once the
                        // user closes the ad.
                        super.onAdClosed();
                        Intent intent = new Intent(activity, MyPhotoGalleryActivity.class);
                        intent.putStringArrayListExtra(Constants.imgList, imgPathList);
                        activity.startActivity(intent);

                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();

                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }
                });
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                // The error is only logged; interstitial stays null, so grid taps open the gallery
                // directly.
                Log.d(MainActivity.class.getCanonicalName(), " ID : " + firebaseError.getMessage());
            }
        });
    }

    /**
     * Deletes the row of the MediaStore files table whose DATA column equals the file's path. It
     * tries the canonical path, with symbolic links resolved, first. If getCanonicalPath throws,
     * both attempts use the absolute path, and the retry is skipped because the two strings are
     * equal.
     */
    public void deleteFileFromMediaStore(final ContentResolver contentResolver, final File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }
        final Uri uri = MediaStore.Files.getContentUri("external");
        // delete returns the number of rows removed; zero means no row held this exact path
        // string.
        final int result = contentResolver.delete(uri,
                MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
        // nothing matched the canonical path, retry with the absolute path if it differs
        if (result == 0) {
            final String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                contentResolver.delete(uri,
                        MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
            }
        }
    }

    SpotsDialog dialogAds;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    private void initBottomSheet() {
        // The sheet view is inflated once and reused for every row, so the three action rows
        // always work on the current sheetPosition.
        View view = LayoutInflater.from(ActivityMyAlbum.this).inflate(R.layout.layout_bottomsheet_dialog, null);
        bottomSheetDialog = new BottomSheetDialog(ActivityMyAlbum.this);
        bottomSheetDialog.setContentView(view);
        imgdelet = bottomSheetDialog.findViewById(R.id.ivdelet);
        imgdetails = bottomSheetDialog.findViewById(R.id.ivdetails);
        imgshare = bottomSheetDialog.findViewById(R.id.ivshare);
        txtdelete = bottomSheetDialog.findViewById(R.id.txtdelt);
        txtdetails = bottomSheetDialog.findViewById(R.id.txtdetails);
        txtshare = bottomSheetDialog.findViewById(R.id.txtshare);
        // BottomSheetDialog puts the content view inside its sheet container, and that parent view
        // carries the BottomSheetBehavior.
        bottomSheetBehavior = BottomSheetBehavior.from((View) view.getParent());
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                switch (newState) {
                    // Dragging the sheet fully down hides it, and dismissing the dialog then keeps
                    // its shown state in step with the sheet.
                    case BottomSheetBehavior.STATE_HIDDEN:
                        bottomSheetDialog.dismiss();
                        break;
                }

            }

            @Override
            public void onSlide(View view, float v) {

            }
        });
        bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

            }
        });
        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Returning the behavior to collapsed means the next show starts from that state
                // rather than from hidden.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });
        bottomSheetDialog.findViewById(R.id.llDialogdelete).setOnClickListener(this);
        bottomSheetDialog.findViewById(R.id.llDialogDetails).setOnClickListener(this);
        bottomSheetDialog.findViewById(R.id.llDialogshare).setOnClickListener(this);
    }

    /**
     * pos is not read here; the caller stores the row index in sheetPosition itself.
     */
    private void bsShow(int pos) {
        bottomSheetDialog.show();
    }

    private void bsDissmiss() {
        // The sheet is collapsed and dismissed, and then all icons and labels go back to white, so
        // the highlight from onClick lasts only while the action starts.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        bottomSheetDialog.dismiss();
        imgshare.setColorFilter(activity.getResources().getColor(R.color.white));
        imgdetails.setColorFilter(activity.getResources().getColor(R.color.white));
        imgdelet.setColorFilter(activity.getResources().getColor(R.color.white));
        txtshare.setTextColor(getResources().getColor(R.color.white));
        txtdetails.setTextColor(getResources().getColor(R.color.white));
        txtdelete.setTextColor(getResources().getColor(R.color.white));

    }

    /**
     * Collects a URI for every checked row in the background, then on the UI thread ends the
     * action mode and sends them all in one ACTION_SEND_MULTIPLE intent.
     */
    private class ShareMultiple extends AsyncTask<Void, Void, Void> {
        /**
         * Raw list of Uri objects, handed to the intent as a parcelable list extra.
         */
        ArrayList shareList = new ArrayList();
        Dialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new Dialog(activity, R.style.CustomDialog);
            progressDialog.setContentView(R.layout.custom_progress_dialog);
            progressDialog.setCancelable(false);
            progressDialog.show();
            shareList.clear();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Walks the adapter's flags, whose length was set by resetData when the mode
                // started.
                for (int i = 0; i < myPhotosAdapter.itemChecked.length; i++) {
                    if (myPhotosAdapter.itemChecked[i]) {
                        final File file = new File(imgPathList.get(i));
                        try {
                            Uri uri = FileProvider.getUriForFile(activity,
                                    "com.al.photogrid.collage_editor.provider", file);
                            shareList.add(uri);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // When FileProvider throws for a file, a plain file URI is added
                            // instead, so the file is still part of the share.
                            shareList.add(Uri.fromFile(file));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Constants.dismissWithCheck(progressDialog);
            if (mActionMode != null) {
                // Ending the mode clears itemChecked through onDestroyActionMode, which is fine
                // now that the background loop has finished reading it.
                mActionMode.finish();
            }
            if (shareList != null) {
                Intent intent = new Intent(
                        Intent.ACTION_SEND_MULTIPLE);
                intent.setType("image/*");
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,
                        shareList);
                // NEW_TASK launches the share target in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Removes the MediaStore rows of every checked file in the background, then ends the action
     * mode and restarts the activity so the grid reflects the folder again.
     */
    private class DeleteMultiple extends AsyncTask<Void, Void, Void> {
        Dialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new Dialog(activity, R.style.CustomDialog);
            progressDialog.setContentView(R.layout.custom_progress_dialog);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Walks the flags from the last index to the first. Only MediaStore rows are
                // removed here and imgPathList is not changed, so every index stays valid for the
                // whole loop.
                for (int i = myPhotosAdapter.itemChecked.length - 1; i >= 0; i--) {
                    if (myPhotosAdapter.itemChecked[i]) {
                        final File file = new File(imgPathList.get(i));
                        if (file.exists()) {
                            try {
                                deleteFileFromMediaStore(getContentResolver(), file);
                                // Adapter notifications must run on the main thread, so the call
                                // is posted there from the background thread.
                                runOnUiThread(myPhotosAdapter::notifyDataSetChanged);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Constants.dismissWithCheck(progressDialog);
            if (mActionMode != null) {
                mActionMode.finish();
            }
            myPhotosAdapter.notifyDataSetChanged();
            // Same restart as the single delete: a fresh instance with disabled transitions
            // re-lists the folder in bindControls.
            finish();
            overridePendingTransition(0, 0);
            startActivity(getIntent());
            overridePendingTransition(0, 0);

        }
    }

    /**
     * Every resume rebuilds the adapter over imgPathList, newest first as bindControls ordered
     * it. Nothing happens when the list is empty.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (imgPathList.size() > 0) {
            // The multi-choice listener and both tasks reach the adapter through the
            // myPhotosAdapter field, so they use this new instance from now on.
            myPhotosAdapter = new MyPhotosAdapter(activity, imgPathList);
            gvMyAlbum.setAdapter(myPhotosAdapter);
        }
    }
}
