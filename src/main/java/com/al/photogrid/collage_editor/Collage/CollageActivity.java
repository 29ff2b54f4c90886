/*
 * Builds and edits a photo collage on one screen. The photo paths from the launching intent are
 * compressed to bitmaps on a background task. The first grid layout that DataBinder offers for
 * that photo count is then inflated, and each slot gets its bitmap, its path as a tag, and click,
 * long-press and drag listeners. Bottom tabs open panels for grid choice, the spacing, radius and
 * padding sliders, backgrounds, stickers, text and aspect ratio, and tapping a slot opens a quick
 * bar of tools for that slot. selectedImgList, bitmapArrayList and touchImageViewArray are kept
 * parallel by slot index, and picChangePosition names the slot that the slot tools and the
 * activity results act on. Saving captures captureLayout, scales it, writes it through
 * ImageOperation and then opens ShareActivity, after an interstitial ad when one is loaded.
 */
package com.al.photogrid.collage_editor.Collage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.al.photogrid.collage_editor.Adapters.BackgroundAdapter;
import com.al.photogrid.collage_editor.Adapters.CollageAdapter;
import com.al.photogrid.collage_editor.Adapters.ColorAdapter;
import com.al.photogrid.collage_editor.Adapters.FilterAdapter;
import com.al.photogrid.collage_editor.Adapters.GradientAdapter;
import com.al.photogrid.collage_editor.Adapters.RatioAdapter;
import com.al.photogrid.collage_editor.Adapters.SubPatternAdapter;
import com.al.photogrid.collage_editor.CropAcitivity;
import com.al.photogrid.collage_editor.CustomClass.Constants;
import com.al.photogrid.collage_editor.CustomClass.CustomTextView;
import com.al.photogrid.collage_editor.CustomClass.CustomViewPager;
import com.al.photogrid.collage_editor.CustomClass.DataBinder;
import com.al.photogrid.collage_editor.CustomClass.ImageOperation;
import com.al.photogrid.collage_editor.CustomClass.MyDragShadowBuilder;
import com.al.photogrid.collage_editor.CustomClass.PorterShapeImageView;
import com.al.photogrid.collage_editor.CustomClass.RecyclerItemClickListener;
import com.al.photogrid.collage_editor.CustomClass.RoundedCornerLayout;
import com.al.photogrid.collage_editor.Fragments.Fragment_Empty;
import com.al.photogrid.collage_editor.Fragments.Fragment_Text;
import com.al.photogrid.collage_editor.MainActivity;
import com.al.photogrid.collage_editor.Models.Background;
import com.al.photogrid.collage_editor.Models.Collage;
import com.al.photogrid.collage_editor.Models.Filter;
import com.al.photogrid.collage_editor.Models.Ratio;
import com.al.photogrid.collage_editor.Models.StickerData;
import com.al.photogrid.collage_editor.R;
import com.al.photogrid.collage_editor.ShareActivity;
import com.al.photogrid.collage_editor.Stickerview.DrawableSticker;
import com.al.photogrid.collage_editor.Stickerview.Sticker;
import com.al.photogrid.collage_editor.Stickerview.StickerView;
import com.al.photogrid.collage_editor.Stickerview.TextSticker;
import com.al.photogrid.collage_editor.pager.FragmentPageAdapter;
import com.bumptech.glide.Glide;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.FirebaseApp;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import dmax.dialog.SpotsDialog;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import me.relex.circleindicator.CircleIndicator;

import static com.al.photogrid.collage_editor.CustomClass.Constants.dismissWithCheck;
import static com.al.photogrid.collage_editor.CustomClass.Constants.viewGone;
import static com.al.photogrid.collage_editor.CustomClass.Constants.viewVisible;

/**
 * The adapter callback interfaces implemented here carry grid, filter and background picks back
 * into CollageMethod, FilterMethod and BackgroundMethod. The click and seek-bar listeners serve
 * the slot views, the adjust icons and the three sliders.
 */
public class CollageActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener, CollageAdapter.CollageCallback, FilterAdapter.FilterCallback, BackgroundAdapter.BackgroundCallback {

    /**
     * onActivityResult treats this request code as the signal to rebuild the downloaded background
     * list and to switch to pattern mode.
     */
    public static final int REQUEST_CODE_PATTERN_IMAGE = 8;
    Activity activity;
    LinearLayout captureLayout;
    LinearLayout mainViewLayout;
    LinearLayout.LayoutParams mMainviewParams;
    RelativeLayout mainLayout;
    LinearLayout rlControlLayer;
    RecyclerView rvCollage;
    /**
     * Screen size in pixels, read once in bindControls. mWidth sizes captureLayout as a square at
     * start and is the base for every aspect ratio in setRatio.
     */
    int  mHeight, mWidth;
    CollageAdapter collageAdapter;
    /**
     * This is the number of slots in use. It starts as the size of the selected path list and
     * drops by one for each photo that fails to load in initiateCollage. Every per-slot loop is
     * bounded by it, so it must never exceed 9, the length of the id tables below.
     */
    int noOfImage;
    ArrayList<Bitmap> bitmapArrayList;
    /**
     * currentLayout is the layout resource that setupLayout inflates. For gridType, 1 means the
     * slot frames sit in LinearLayouts and their gaps are set as margins through liLayoutParamses.
     * Any other value means each frame has a RelativeLayout wrapper whose padding sets the gap.
     */
    int currentLayout;
    int gridType;
    ArrayList<String> selectedImgList = new ArrayList<>();
    View layoutView;
    LinearLayout mainFrame;
    /**
     * The margin, in pixels, that addMargins gives every slot. setBorder replaces it right after,
     * during setupLayout.
     */
    int fullMargin = 6;
    private AssetManager assetManager;

    /**
     * These arrays are indexed by slot and rebuilt by setupLayout on every layout change, so
     * references taken from an older layout must not be kept.
     */
    RoundedCornerLayout[] frameLayoutArray;
    RelativeLayout[] relativeLayoutArray;
    PorterShapeImageView[] touchImageViewArray;

    /**
     * This holds the live layout params of each frame, and is filled only when gridType is 1.
     * setBorder edits these objects and then sets them back on the frames.
     */
    LinearLayout.LayoutParams[] liLayoutParamses;
    RecyclerView rvStickers;
    ArrayList<Collage> collageArrayList = new ArrayList<>();
    RecyclerView rvFilter;
    FilterAdapter filterAdapter;
    int[] rotationUnits;
    ArrayList<Filter> filterArrayList = new ArrayList<>();
    int appliedFilterPosition = 0;
    InputMethodManager inputMethodManager;
    GPUImage gpuImage;
    RecyclerView rvRatio;
    RatioAdapter ratioAdapter;
    RecyclerView rvColor1;
    ColorAdapter colorAdapter1;
    LinearLayout llAdjustLayout;
    RelativeLayout rlBackgrounds;
    LinearLayout llColorBackground;
    LinearLayout llGradientBackground;
    RecyclerView rvGradient;
    GradientAdapter gradientAdapter;
    LinearLayoutManager llmCollage, llmSickers, llmFilter, llmColor1, llmGradient, llmRatio, llmSubPatternBackground, llmbackground;
    private InterstitialAd interstitial;
    Button btnSave;
    SpotsDialog dialogAds, loadingDialog;
    Animation slide_up, slide_down;
    StickerAdapter stickerAdapter;
    /**
     * The sticker canvas is static so that the static addStickercollagelayout can reach it without
     * an activity reference. It holds the view found by the most recent bindControls.
     */
    public static StickerView stickerView;
    /**
     * This flag becomes true once a save runs without throwing. onBackPressed then exits directly
     * instead of asking whether to discard the collage.
     */
    boolean photosaveornot = false;
    ViewPager stickerPager;
    CircleIndicator indicator;
    /**
     * Carries the chosen slot's bitmap to the crop screen and the cropped result back again. The
     * request-code 4 branch of onActivityResult reads it rather than the result intent.
     */
    public static Bitmap cropcollageBitmap;
    ProgressDialog progressDialog;
    LinearLayout textFullLayout;
    EditText addTxtEditText;
    CustomViewPager viewPagerText;
    private SmartTabLayout viewPagerBottomTab;
    LinearLayout llsticker;
    /**
     * The path returned by ImageOperation.takeScreenshot. It is passed to ShareActivity either
     * right away or from the ad's close callback, so it must be set before the ad is shown.
     */
    String savedImgPath = "";
    /**
     * editingTextSticker is the text sticker that the next Done updates in place; when it is null,
     * Done creates a new one. sticker only holds the most recently created text sticker.
     */
    TextSticker editingTextSticker = null, sticker;

    /**
     * These three tables map slot index i to the view ids in every grid layout. Slot 0 uses
     * frame1, rel1 and image_add1, and so on up to slot 8, so a layout must declare these ids for
     * each slot it offers.
     */
    int[] resourceFrameLayout = {R.id.frame1, R.id.frame2, R.id.frame3, R.id.frame4, R.id.frame5, R.id.frame6, R.id.frame7,
            R.id.frame8, R.id.frame9};
    int[] resourceRelativeLayout = {R.id.rel1, R.id.rel2, R.id.rel3, R.id.rel4, R.id.rel5, R.id.rel6, R.id.rel7,
            R.id.rel8, R.id.rel9};
    int[] resourceTouchImageView = {R.id.image_add1, R.id.image_add2, R.id.image_add3, R.id.image_add4, R.id.image_add5, R.id.image_add6,
            R.id.image_add7, R.id.image_add8, R.id.image_add9};
    /**
     * Current radius, padding and spacing in pixels. The sliders overwrite them, and CollageMethod
     * and setupLayout reapply them so that a newly chosen grid keeps the same look.
     */
    int radius = 10, padding = 6, spacing = 6;

    SeekBar sbSpacing, sbRadius, sbPadding;
    CustomTextView txtspacing, txtradius, txtpadding;
    ImageView imgAdjustSpacing, imgAdjustRadius, imgAdjustPadding;

    ArrayList<Integer> listColor1 = new ArrayList<>();
    ArrayList<String> listGradientImage = new ArrayList<>();
    LinearLayout llbackround, llback1, QuickLayout;
    RecyclerView rvBackground, rvSubPatternBackground;
    LinearLayout llsubpatternbg;

    ArrayList<String> requiredFileList = new ArrayList<>();
    /**
     * The last gradient or pattern drawable applied to mainFrame, kept so that CollageMethod can
     * put it on the new layout's frame.
     */
    BitmapDrawable patternDrawable;
    BackgroundAdapter backgroundAdapter;
    ArrayList<Background> backgroundArrayList = new ArrayList<Background>();
    /**
     * 1 means the background is patternDrawable and 0 means the solid backgroundColor.
     * CollageMethod reads this flag when it rebuilds the grid.
     */
    int backgroundPattern = 0;
    int backgroundColor = Color.WHITE;
    ArrayList<Ratio> ratioArrayList = new ArrayList<Ratio>();
    ArrayList<String> allstickerArrayList = new ArrayList<>();
    String stickerDirectoryname;
    FragmentPageAdapter mAdapter;
    int stickerDirectoryposition, downloadpattern = 0;
    /**
     * The slot index that the quick-bar tools, the filter list and the replace and crop results
     * apply to. BottomLayout sets it when a slot is tapped.
     */
    int picChangePosition;
    /**
     * An index into the filtered backgroundArrayList, set by BackgroundMethod and read by
     * fetchSubBackground on its worker thread.
     */
    int selectedBGPosition;
    SubPatternAdapter subPatternAdapter;
    /**
     * The file paths of the patterns in the chosen background category. The pattern click handler
     * decodes entries of this list by adapter position, so the list and the adapter must stay in
     * step.
     */
    ArrayList<String> subBGArrayListImage = new ArrayList<>();
    /**
     * The setup order matters. bindControls must run before the load task starts, because the task
     * reads selectedImgList and noOfImage. loadingDialog must exist before execute, because
     * onPreExecute shows it on this thread at once. The task's onPostExecute is posted to the main
     * thread, so it runs only after onCreate returns, by which time bindData, bindPager and the
     * text editor are wired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage);

        activity=CollageActivity.this;
        assetManager = getAssets();
        bindToolbar();
        bindControls();
        loadingDialog = new SpotsDialog(this, getResources().getString(R.string.collage_dialog), R.style.Custom);

        new AsyncLoadImages().execute();
        bindData();
        bindClickEvent();
        bindPager();
        // isStickerTouch is static and would otherwise keep its value from an earlier visit.
        // Resetting it makes the first Text tab tap clear the editor and start a new sticker.
        StickerView.isStickerTouch = false;
        bindTextStickerView();
        dialogAds = new SpotsDialog(this, "Showing ADS...", R.style.Custom);
        loadInterstitialAd();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results return early, leaving every slot and list unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 259:
                // This branch reads the new path from Constants.selectedImagePath, not from the
                // result intent. The path and tag change only once the picture loads, so drag and
                // drop finds the slot by its new path.
                try {
                    // If loading the new file throws, none of the following assignments run, so
                    // the slot keeps its old picture, path and bitmap.
                    Bitmap bitmap = new Compressor(this)
                            .setQuality(0)
                            .compressToBitmap(new File(Constants.selectedImagePath));
                    selectedImgList.set(picChangePosition, Constants.selectedImagePath);
                    touchImageViewArray[picChangePosition].setImageBitmap(bitmap);
                    rotationUnits[picChangePosition] = 0;
                    touchImageViewArray[picChangePosition].setTag(selectedImgList.get(picChangePosition));
                    // bitmapArrayList holds the unfiltered source of each slot. Filters, flips and
                    // grid rebuilds read from it, so it must be replaced together with the view.
                    bitmapArrayList.set(picChangePosition, bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 4:
                // The slot's path and tag are left as they were, so drag and drop still finds this
                // slot by its old path after a crop.
                if (cropcollageBitmap != null) {
                    touchImageViewArray[picChangePosition].setImageBitmap(cropcollageBitmap);
                    rotationUnits[picChangePosition] = 0;
                    bitmapArrayList.set(picChangePosition, cropcollageBitmap);
                }
                break;
            case REQUEST_CODE_PATTERN_IMAGE:
                // The background list is rebuilt so newly downloaded patterns appear.
                backgroundPattern = 1;
                refreshdataPatternAdapater();
                break;

            // The sticker categories are rebuilt just as in bindData. Only categories whose asset
            // directory lists at least one file are kept, and the first one is shown again.
            case 9:
                Constants.stickerArrayList.clear();
                ArrayList<StickerData> stickerlist = DataBinder.fetchstickerData();
                for (int i = 0; i < stickerlist.size(); i++) {
                    ArrayList<String> stickerFiles = new ArrayList<>();
                    try {
                        stickerFiles = DataBinder.stickerlistFilesAsset(stickerlist.get(i).getStickerDirectoryName(), activity);
                        if (stickerFiles.size() > 0) {
                            Constants.stickerArrayList.add(stickerlist.get(i));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                stickerAdapter = new StickerAdapter(activity, Constants.stickerArrayList);
                rvStickers.setAdapter(stickerAdapter);
                applySticker(0);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Subscribes to a remote Firebase value that holds the ad unit id. Each time the value arrives
     * or changes, a new InterstitialAd is created and a load is started. Its close callback opens
     * the share screen, which is how saving continues when an ad was shown. The listener is kept
     * in refIdListener so that onDestroy can remove it.
     */
    private void loadInterstitialAd() {
        FirebaseApp.initializeApp(this);
        refId = new Firebase("https://ads-config.example/AM_COLLAGE_ACTIVITY_INTERSTITIAL");
        refIdListener = refId.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                String interstitialAd_id = snapshot.getValue(String.class);
                Log.d(CollageActivity.class.getCanonicalName(), " ID : " + interstitialAd_id);

                interstitial = new InterstitialAd(CollageActivity.this);
                interstitial.setAdUnitId(interstitialAd_id);

                AdRequest adRequest = new AdRequest.Builder().build();
                interstitial.loadAd(adRequest);

                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        try {
                            Intent intent = new Intent(activity, ShareActivity.class);
                            intent.putExtra(Constants.INT_STOREPATH, savedImgPath);
                            startActivity(intent);
                            Toast.makeText(activity
                                    , getResources().getString(R.string.img_save), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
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
                Log.d(MainActivity.class.getCanonicalName(), " ID : " + firebaseError.getMessage());
            }
        });


    }

    /**
     * Does nothing unless an ad has loaded. Otherwise a "Showing ADS" dialog stays up for 1000 ms
     * before the ad appears, and navigation then continues in onAdClosed.
     */
    public void displayIntertatialAds() {

        if (interstitial != null && interstitial.isLoaded()) {

            dialogAds.show();
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                public void run() {
                    dismissWithCheck(dialogAds);
                    interstitial.show();
                }
            }, 1000);
        }
    }

    /**
     * Only backgrounds marked as downloaded are kept, the same filter that bindData uses. The
     * positions that BackgroundMethod receives therefore index this filtered list.
     */
    public void refreshdataPatternAdapater() {
        backgroundArrayList.clear();
        ArrayList<Background> localbackgroundArrayList = DataBinder.fetchMainBackground(activity);
        for (int i = 0; i < localbackgroundArrayList.size(); i++) {
            if (localbackgroundArrayList.get(i).isDownload()) {
                backgroundArrayList.add(localbackgroundArrayList.get(i));
            }
        }

        backgroundAdapter = new BackgroundAdapter(activity, backgroundArrayList);
        rvBackground.setAdapter(backgroundAdapter);

    }

    @Override
    protected void onPause() {
        // The keyboard is hidden on pause, and shown again on resume, only while the text panel is
        // open on the Edit page (1).
        if (textFullLayout.getVisibility() == View.VISIBLE) {
            if (viewPagerText.getCurrentItem() == 1) {
                Fragment_Text.dismissSoftKeyboard(inputMethodManager, addTxtEditText);
            }
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (textFullLayout.getVisibility() == View.VISIBLE) {
            if (viewPagerText.getCurrentItem() == 1) {
                Fragment_Text.showSoftKeyboard(inputMethodManager, addTxtEditText);
            }
        }
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }

    /**
     * All six tab backgrounds are reset first. The method then closes exactly one open panel,
     * checked in this order: sticker panel, control layer, text editor, background panel, quick
     * bar. Only when none is open does it leave the screen, either at once after a save or through
     * a dialog whose Save button runs SavePhotoToPhone.
     */
    @Override
    public void onBackPressed() {
        viewPagerBottomTab.getTabAt(0).setBackgroundColor(getResources().getColor(R.color.footer_color));
        viewPagerBottomTab.getTabAt(1).setBackgroundColor(getResources().getColor(R.color.footer_color));
        viewPagerBottomTab.getTabAt(2).setBackgroundColor(getResources().getColor(R.color.footer_color));
        viewPagerBottomTab.getTabAt(3).setBackgroundColor(getResources().getColor(R.color.footer_color));
        viewPagerBottomTab.getTabAt(4).setBackgroundColor(getResources().getColor(R.color.footer_color));
        viewPagerBottomTab.getTabAt(5).setBackgroundColor(getResources().getColor(R.color.footer_color));
        if (llsticker.getVisibility() == View.VISIBLE) {
            // Clearing the selected state matters because the tab click handler uses isSelected to
            // decide whether a tap opens or closes its panel.
            viewPagerBottomTab.getTabAt(3).setSelected(false);
            llsticker.startAnimation(slide_down);
            llsticker.setVisibility(View.GONE);
        } else if (rlControlLayer.getVisibility() == View.VISIBLE) {
            viewPagerBottomTab.getTabAt(0).setSelected(false);
            viewPagerBottomTab.getTabAt(1).setSelected(false);
            viewPagerBottomTab.getTabAt(2).setSelected(false);
            viewPagerBottomTab.getTabAt(3).setSelected(false);
            viewPagerBottomTab.getTabAt(4).setSelected(false);
            viewPagerBottomTab.getTabAt(5).setSelected(false);
            rlControlLayer.startAnimation(slide_down);
            rlControlLayer.setVisibility(View.INVISIBLE);
        } else if (textFullLayout.getVisibility() == View.VISIBLE) {
            viewPagerBottomTab.getTabAt(4).setSelected(false);
            closeTextEditor();
        } else if (rlBackgrounds.getVisibility() == View.VISIBLE) {
            viewPagerBottomTab.getTabAt(2).setSelected(false);
            rlBackgrounds.startAnimation(slide_down);
            rlBackgrounds.setVisibility(View.GONE);
        } else if (QuickLayout.getVisibility() == View.VISIBLE) {
            QuickLayout.startAnimation(slide_down);
            QuickLayout.setVisibility(View.GONE);
        } else {
            if (photosaveornot) {
                finish();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
                builder.setTitle(getResources().getString(R.string.alert_Title_text));
                builder.setMessage(getResources().getString(R.string.alert_Supporting_text));
                builder.setPositiveButton(getResources().getString(R.string.dialog_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                builder.setNegativeButton(getResources().getString(R.string.dialog_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setNeutralButton(getResources().getString(R.string.dialog_save), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SavePhotoToPhone();
                    }
                });
                // The dialog cannot be dismissed by tapping outside or pressing back, so the user
                // must pick Yes, No or Save.
                builder.setCancelable(false);
                builder.show();
            }
        }
    }

    Firebase refId;
    ValueEventListener refIdListener;

    @Override
    protected void onDestroy() {
        // Removing the listener stops later remote value changes from building ads for a destroyed
        // activity. refId is assigned in onCreate through loadInterstitialAd.
        refId.removeEventListener(refIdListener);
        System.gc();
        super.onDestroy();
    }

    private void bindToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ActionBar actionbar = getSupportActionBar();
        actionbar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionbar.setDisplayHomeAsUpEnabled(true);
        TextView txtToolbarTitle = toolbar.findViewById(R.id.txtToolbarTitle);
        txtToolbarTitle.setText(getResources().getString(R.string.collage_title));
    }

    /**
     * Finds the views, reads the screen size and gives every recycler a horizontal
     * LinearLayoutManager. The sticker canvas starts white and unlocked, and the control layer
     * starts hidden.
     */
    private void bindControls() {
        btnSave = findViewById(R.id.btnSave);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        mHeight = displayMetrics.heightPixels;
        mWidth = displayMetrics.widthPixels;
        // The launching intent must carry selectedImgList. Its size gives noOfImage, less the
        // photos that fail to load, and it must be at most 9 to fit the layout id tables.
        selectedImgList = getIntent().getExtras().getStringArrayList("selectedImgList");
        noOfImage = selectedImgList.size();
        slide_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        slide_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        mainLayout = findViewById(R.id.mainLayout);
        captureLayout = findViewById(R.id.captureLayout);
        mainViewLayout =  findViewById(R.id.mainViewLayout);
        mMainviewParams = (LinearLayout.LayoutParams) captureLayout.getLayoutParams();
        // mMainviewParams is the same object as captureLayout's layout params. Setting both sides
        // to mWidth makes the capture area a square as wide as the screen, which is the 1:1 case
        // of setRatio.
        mMainviewParams.width = mMainviewParams.height = mWidth;
        stickerView = findViewById(R.id.stickerView);
        rlControlLayer =  findViewById(R.id.rlControlLayer);
        rvCollage =  findViewById(R.id.rvCollage);
        rvStickers =  findViewById(R.id.rvStickers);
        rvFilter =  findViewById(R.id.rvFilter);
        rvColor1 =  findViewById(R.id.rvColor1);
        rvGradient =  findViewById(R.id.rvGradient);
        rvRatio =  findViewById(R.id.rvRatio);
        rvBackground =  findViewById(R.id.rvBackground);
        rvSubPatternBackground =  findViewById(R.id.rvSubPatternBackground);
        llmCollage = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        llmSickers = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        llmFilter = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        llmColor1 = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        llmGradient = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        llmRatio = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        llmSubPatternBackground = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        llmbackground = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        rvCollage.setLayoutManager(llmCollage);
        rvStickers.setLayoutManager(llmSickers);
        rvFilter.setLayoutManager(llmFilter);
        rvColor1.setLayoutManager(llmColor1);
        rvGradient.setLayoutManager(llmGradient);
        rvRatio.setLayoutManager(llmRatio);
        rvBackground.setLayoutManager(llmbackground);
        rvSubPatternBackground.setLayoutManager(llmSubPatternBackground);
        rlBackgrounds = findViewById(R.id.rlBackgrounds);
        rlBackgrounds.setVisibility(View.GONE);
        llColorBackground =  findViewById(R.id.llColorBackground);
        llGradientBackground =  findViewById(R.id.llGradientBackground);
        llGradientBackground.setVisibility(View.GONE);
        llsubpatternbg =  findViewById(R.id.llsubpatternbg);
        llAdjustLayout =  findViewById(R.id.llAdjustLayout);
        imgAdjustSpacing =  findViewById(R.id.llAdjustSpacing);
        imgAdjustRadius =  findViewById(R.id.llAdjustRadius);
        imgAdjustPadding =  findViewById(R.id.llAdjustPadding);
        imgAdjustPadding.setOnClickListener(this);
        imgAdjustRadius.setOnClickListener(this);
        imgAdjustSpacing.setOnClickListener(this);
        sbSpacing =  findViewById(R.id.sbSpacing);
        sbRadius =  findViewById(R.id.sbRadius);
        sbPadding =  findViewById(R.id.sbPadding);
        txtpadding =  findViewById(R.id.txtpadding);
        txtradius =  findViewById(R.id.txtradius);
        txtspacing =  findViewById(R.id.txtspacing);
        sbSpacing.setOnSeekBarChangeListener(this);
        sbRadius.setOnSeekBarChangeListener(this);
        sbPadding.setOnSeekBarChangeListener(this);
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.plz_wait));
        stickerPager =  findViewById(R.id.stickerPager);
        indicator =  findViewById(R.id.indicator);

        mainLayout.setVisibility(View.VISIBLE);
        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setLocked(false);
        // The sticker view is set as constrained, which is intended to keep stickers inside its
        // bounds.
        stickerView.setConstrained(true);
        rlControlLayer.setVisibility(View.GONE);

        QuickLayout = findViewById(R.id.quickLayout);
    }

    /**
     * Fills every picker list except the grid list, which needs the loaded photo count and is
     * filled in AsyncLoadImages. Sticker categories whose asset folder is empty are dropped before
     * the adapter is built, and the first category is then applied. applySticker(0) therefore
     * needs at least one category to remain.
     */
    private void bindData() {
        filterArrayList = DataBinder.fetchFilterData();
        filterAdapter = new FilterAdapter(activity, filterArrayList);
        rvFilter.setAdapter(filterAdapter);
        Constants.stickerArrayList.clear();
        ArrayList<StickerData> stickerlist = DataBinder.fetchstickerData();
        for (int i = 0; i < stickerlist.size(); i++) {
            ArrayList<String> stickerFiles = new ArrayList<>();
            try {
                stickerFiles = DataBinder.stickerlistFilesAsset(stickerlist.get(i).getStickerDirectoryName(), activity);
                if (stickerFiles.size() > 0) {
                    Constants.stickerArrayList.add(stickerlist.get(i));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        stickerAdapter = new StickerAdapter(activity, Constants.stickerArrayList);
        rvStickers.setAdapter(stickerAdapter);
        applySticker(0);

        listColor1 = DataBinder.fetchPrimaryColor(this);
        colorAdapter1 = new ColorAdapter(activity, listColor1);
        rvColor1.setAdapter(colorAdapter1);

        backgroundArrayList.clear();
        ArrayList<Background> localbackgroundArrayList = DataBinder.fetchMainBackground(activity);
        for (int i = 0; i < localbackgroundArrayList.size(); i++) {
            if (localbackgroundArrayList.get(i).isDownload()) {
                backgroundArrayList.add(localbackgroundArrayList.get(i));
            }
        }
        backgroundAdapter = new BackgroundAdapter(activity, backgroundArrayList);
        rvBackground.setAdapter(backgroundAdapter);

        // Gradient names are listed from the asset folder named by the gradient string. The
        // gradient click handler opens them under "gradient/", so the two names must match.
        listGradientImage = DataBinder.listassetsgradient(activity, getResources().getString(R.string.gradient));
        gradientAdapter = new GradientAdapter(activity, listGradientImage);
        rvGradient.setAdapter(gradientAdapter);
        llbackround =  findViewById(R.id.llbackround);

        llback1 =  findViewById(R.id.llback1);
        llback1.setOnClickListener(this);

        llsticker =  findViewById(R.id.llsticker);

        ratioArrayList.clear();
        ratioArrayList = DataBinder.fetchRatio();
        ratioAdapter = new RatioAdapter(activity, ratioArrayList);
        rvRatio.setAdapter(ratioAdapter);
    }

    /**
     * Runs on the AsyncLoadImages worker thread. Null paths and files that fail to compress are
     * dropped with their paths, so both lists hold only the images that loaded, in selection
     * order.
     */
    private void initiateCollage() {
        // gpuImage is created here and used later by FilterMethod, which relies on this load
        // having finished.
        gpuImage = new GPUImage(activity);
        bitmapArrayList = new ArrayList<>(noOfImage);
        for (int i = 0; i < noOfImage; i++) {
            try {
                if(selectedImgList.get(i)!=null){
                    Bitmap bitmap = new Compressor(this)
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setQuality(0)
                            .compressToBitmap(new File(selectedImgList.get(i)));
                    bitmapArrayList.add(bitmap);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // A photo that added no bitmap leaves the list size equal to i. That path is then
            // removed, i steps back, and the bound shrinks. For example, with paths A, B, C and B
            // failing: i=0 loads A, giving size 1. At i=1 B fails, so the size stays 1 and equals
            // i; B is removed, i becomes 0 and noOfImage becomes 2. The loop moves i back to 1,
            // where C now sits, and C loads, giving size 2.
            if (bitmapArrayList.size() == i) {
                selectedImgList.remove(i--);
                noOfImage--;
            }
        }
    }
    /**
     * Six empty fragments back a pager that cannot be swiped. The tabs are used only as toggle
     * buttons, and each tab's isSelected state records whether its panel is open.
     */
    private void bindPager() {
        final ViewGroup viewPagerBottomTabLayout = findViewById(R.id.tabBottom);
        View customTabView1 = LayoutInflater.from(this).inflate(R.layout.custom_tab_for_footer, viewPagerBottomTabLayout, false);
        viewPagerBottomTabLayout.addView(customTabView1);

        final CustomViewPager viewPagerBottom = findViewById(R.id.viewPagerBottom);
        viewPagerBottomTab = findViewById(R.id.viewPagerBottomTab);

        viewPagerBottom.setPagingEnabled(false);
        viewPagerBottomTab.setDividerColors(ContextCompat.getColor(activity, R.color.transparent));
        final LayoutInflater inflater = LayoutInflater.from(viewPagerBottomTab.getContext());
        viewPagerBottomTab.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                View tabView = inflater.inflate(R.layout.custom_tab_footer_single_item, container, false);
                ImageView imageView = tabView.findViewById(R.id.imageView);
                TextView tabTextView = tabView.findViewById(R.id.textView);
                switch (position) {
                    case 0:
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_layout));
                        tabTextView.setText("Grid");
                        break;
                    case 1:
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_adjust));
                        tabTextView.setText("Adjust");
                        break;
                    case 2:
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_bg));
                        tabTextView.setText("BG");
                        break;
                    case 3:
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_sticker));
                        tabTextView.setText("Sticker");
                        break;
                    case 4:
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_text));
                        tabTextView.setText("Text");
                        break;
                    case 5:
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_ratio));
                        tabTextView.setText("Ratio");
                        break;
                    default:
                        // The tab provider covers only positions 0 to 5, which matches the six
                        // pages added below.
                        throw new IllegalStateException("Invalid position: " + position);
                }

                return tabView;
            }
        });

        FragmentPagerItems pages = new FragmentPagerItems(activity);
        pages.add(FragmentPagerItem.of("Fragment_Empty", Fragment_Empty.class));
        pages.add(FragmentPagerItem.of("Fragment_Empty", Fragment_Empty.class));
        pages.add(FragmentPagerItem.of("Fragment_Empty", Fragment_Empty.class));
        pages.add(FragmentPagerItem.of("Fragment_Empty", Fragment_Empty.class));
        pages.add(FragmentPagerItem.of("Fragment_Empty", Fragment_Empty.class));
        pages.add(FragmentPagerItem.of("Fragment_Empty", Fragment_Empty.class));


        FragmentPagerItemAdapter adapterBottom = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPagerBottom.setAdapter(adapterBottom);


        viewPagerBottomTab.setViewPager(viewPagerBottom);

        viewPagerBottomTab.setSelected(false);
        viewPagerBottomTab.getTabAt(0).setSelected(false);
        viewPagerBottomTab.getTabAt(4).setSelected(false);

        viewPagerBottomTab.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(final int position) {

                // Tabs 0, 1, 2, 3 and 5 toggle. A tap on a selected tab closes its panel and
                // clears the tab. A tap on an unselected tab selects it, highlights it through
                // changecolor and shows its section.
                switch (position) {
                    case 0:
                        if (viewPagerBottomTab.getTabAt(position).isSelected()) {
                            viewPagerBottomTab.getTabAt(0).setBackgroundColor(getResources().getColor(R.color.footer_color));
                            changeVisibility(viewGone, viewGone, viewGone, viewGone, viewGone, viewGone);
                            rlControlLayer.setVisibility(View.GONE);
                            viewPagerBottomTab.getTabAt(position).setSelected(false);
                        } else {
                            viewPagerBottomTab.getTabAt(position).setSelected(true);
                            changecolor(0);
                            changeVisibility(viewVisible, viewGone, viewGone, viewGone, viewGone, viewGone);
                            rlControlLayer.startAnimation(slide_up);
                            rlControlLayer.setVisibility(View.VISIBLE);
                            llsticker.setVisibility(View.GONE);
                        }
                        break;
                    case 1:
                        if (viewPagerBottomTab.getTabAt(position).isSelected()) {
                            viewPagerBottomTab.getTabAt(1).setBackgroundColor(getResources().getColor(R.color.footer_color));
                            changeVisibility(viewGone, viewGone, viewGone, viewGone, viewGone, viewGone);
                            rlControlLayer.setVisibility(View.GONE);
                            viewPagerBottomTab.getTabAt(position).setSelected(false);
                        } else {
                            viewPagerBottomTab.getTabAt(position).setSelected(true);
                            changecolor(1);
                            changeVisibility(viewGone, viewVisible, viewGone, viewGone, viewGone, viewGone);
                            rlControlLayer.startAnimation(slide_up);
                            rlControlLayer.setVisibility(View.VISIBLE);
                            llsticker.setVisibility(View.GONE);
                        }

                        break;
                    case 2:

                        if (viewPagerBottomTab.getTabAt(position).isSelected()) {

                            viewPagerBottomTab.getTabAt(2).setBackgroundColor(getResources().getColor(R.color.footer_color));
                            changeVisibility(viewGone, viewGone, viewGone, viewGone, viewGone, viewGone);
                            rlControlLayer.setVisibility(View.GONE);
                            viewPagerBottomTab.getTabAt(position).setSelected(false);
                        } else {

                            viewPagerBottomTab.getTabAt(position).setSelected(true);
                            changecolor(2);
                            // Backgrounds use their own panel, rlBackgrounds, instead of the
                            // shared control layer. The control layer is therefore hidden while
                            // rlBackgrounds slides up.
                            changeVisibility(viewGone, viewGone, viewGone, viewGone, viewVisible, viewGone);
                            rlControlLayer.startAnimation(slide_down);
                            rlControlLayer.setVisibility(View.GONE);
                            rlBackgrounds.startAnimation(slide_up);
                            rlBackgrounds.setVisibility(View.VISIBLE);
                            llsticker.setVisibility(View.GONE);
                        }

                        break;
                    case 3:
                        if (viewPagerBottomTab.getTabAt(position).isSelected()) {

                            viewPagerBottomTab.getTabAt(3).setBackgroundColor(getResources().getColor(R.color.footer_color));
                            changeVisibility(viewGone, viewGone, viewGone, viewGone, viewGone, viewGone);

                            llsticker.setVisibility(View.GONE);

                            viewPagerBottomTab.getTabAt(position).setSelected(false);
                        } else {
                            viewPagerBottomTab.getTabAt(position).setSelected(true);
                            changecolor(3);
                            changeVisibility(viewGone, viewGone, viewGone, viewGone, viewGone, viewGone);
                            llsticker.startAnimation(slide_up);
                            llsticker.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 4:
                        // The Text tab does not toggle. It is never left selected, and it always
                        // opens the full-screen text editor, which is closed by Cancel, Done or
                        // back.
                        viewPagerBottomTab.getTabAt(position).setSelected(false);
                        changeVisibility(viewGone, viewGone, viewGone, viewGone, viewGone, viewGone);
                        rlControlLayer.setVisibility(View.GONE);
                        llsticker.setVisibility(View.GONE);
                        textFullLayout.setVisibility(View.VISIBLE);
                        // The flag is false until the first text sticker is committed, so the
                        // editor is reset and editingTextSticker cleared, and Done then creates a new
                        // sticker. After the first commit the flag stays true: later taps keep the
                        // fields and editingTextSticker, and Done edits the last sticker unless it was
                        // deleted.
                        if (!StickerView.isStickerTouch) {
                            Fragment_Text.setDefaultValues(addTxtEditText, activity);
                            editingTextSticker = null;
                        }
                        break;
                    case 5:
                        if (viewPagerBottomTab.getTabAt(position).isSelected()) {
                            viewPagerBottomTab.getTabAt(5).setBackgroundColor(getResources().getColor(R.color.footer_color));
                            changeVisibility(viewGone, viewGone, viewGone, viewGone, viewGone, viewGone);
                            rlControlLayer.setVisibility(View.GONE);
                            viewPagerBottomTab.getTabAt(position).setSelected(false);
                        } else {
                            viewPagerBottomTab.getTabAt(position).setSelected(true);
                            changecolor(5);
                            changeVisibility(viewGone, viewGone, viewGone, viewGone, viewGone, viewVisible);
                            rlControlLayer.startAnimation(slide_up);
                            rlControlLayer.setVisibility(View.VISIBLE);
                            llsticker.setVisibility(View.GONE);
                        }

                        break;
                }
            }
        });
    }

    /**
     * Inflates currentLayout into mainViewLayout and binds the first noOfImage slots through the
     * id tables. Each slot then gets its bitmap, its path tag and a click listener, in list order.
     * Next come the gridType-specific holders, drag and drop, and the gaps. addMargins sets every
     * slot gap to fullMargin, but setBorder right after replaces it with padding, so the slider
     * value is the one that stays.
     */
    private void setupLayout() {
        LayoutInflater inflater = getLayoutInflater();
        layoutView = inflater.inflate(currentLayout, mainViewLayout, false);
        mainViewLayout.addView(layoutView);
        mainFrame = layoutView.findViewById(R.id.mainFrame);
        // The per-slot arrays are rebuilt for the new layout. The slot images come from
        // bitmapArrayList, so rotations, flips, crops and replacements carry over to the new
        // layout. A filter, which only changes the view's image, does not.
        rotationUnits = new int[noOfImage];
        touchImageViewArray = new PorterShapeImageView[noOfImage];
        frameLayoutArray = new RoundedCornerLayout[noOfImage];

        for (int i = 0; i < noOfImage; i++) {
            rotationUnits[i] = 0;
            touchImageViewArray[i] = layoutView.findViewById(resourceTouchImageView[i]);
            frameLayoutArray[i] = layoutView.findViewById(resourceFrameLayout[i]);
            frameLayoutArray[i].setCornerRadius(radius);
            frameLayoutArray[i].setBackgroundColor(Color.TRANSPARENT);
        }
        for (int i = 0; i < noOfImage; i++) {
            touchImageViewArray[i].setImageBitmap(bitmapArrayList.get(i));
            // The tag holds the slot's path. Drag and drop swaps tags and uses them to find list
            // positions, so the tags must always match selectedImgList.
            touchImageViewArray[i].setTag(selectedImgList.get(i));
            touchImageViewArray[i].setOnClickListener(this);
        }
        if (gridType == 1) {
            liLayoutParamses = new LinearLayout.LayoutParams[noOfImage];

            for (int i = 0; i < noOfImage; i++) {
                liLayoutParamses[i] = (LinearLayout.LayoutParams) frameLayoutArray[i].getLayoutParams();
            }
        } else {
            relativeLayoutArray = new RelativeLayout[noOfImage];
            for (int i = 0; i < noOfImage; i++) {
                relativeLayoutArray[i] = layoutView.findViewById(resourceRelativeLayout[i]);
            }
        }
        dragNdrop();
        addMargins();
        setSpacing(spacing);
        setBorder(padding);
    }

    private void bindClickEvent() {
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SavePhotoToPhone();
            }
        });
        // The color and pattern pickers write straight to mainFrame, so they work only after the
        // first layout has been set up.
        rvColor1.addOnItemTouchListener(new RecyclerItemClickListener(activity, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // backgroundPattern 0 makes layout changes restore this color, which backgroundColor
                // keeps. mainFrame must exist, so this needs loading to have finished.
                backgroundPattern = 0;
                downloadpattern = 0;
                backgroundColor = listColor1.get(position);

                mainFrame.setBackgroundColor(listColor1.get(position));

                colorAdapter1.setSelection(position);

            }
        }));
        rvGradient.addOnItemTouchListener(new RecyclerItemClickListener(activity, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                backgroundPattern = 1;

                Bitmap bitmap = null;
                // The picked gradient is decoded from the assets and shown without tiling, so the
                // drawable is stretched to fill the frame.
                try (InputStream inputStream = assetManager.open(  "gradient/"+ listGradientImage.get(position))) {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } catch (IOException e) {
                    e.printStackTrace();

                }
                patternDrawable = new BitmapDrawable(getResources(), bitmap);
                mainFrame.setBackground(patternDrawable);
                gradientAdapter.selection(String.valueOf(position));

                gradientAdapter.notifyDataSetChanged();
            }
        }));
        rvSubPatternBackground.addOnItemTouchListener(new RecyclerItemClickListener(activity, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Sub-patterns are decoded from file paths and tiled in both directions, so a
                // small pattern tile repeats across the whole frame.
                Bitmap bitmap = BitmapFactory.decodeFile(subBGArrayListImage.get(position));
                patternDrawable = new BitmapDrawable(getResources(), bitmap);
                patternDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                mainFrame.setBackground(patternDrawable);
                backgroundPattern = 1;
                downloadpattern = 1;
                subPatternAdapter.selection(String.valueOf(position));

                subPatternAdapter.notifyDataSetChanged();
            }
        }));

        rvRatio.addOnItemTouchListener(new RecyclerItemClickListener(activity, (view, position) -> {

            setRatio(position);
            ratioAdapter.selection(position);
            ratioAdapter.notifyDataSetChanged();

        }));

    }

    /**
     * The capture size depends on the saved photo-size setting. 1024 gives a 1024x1024 target, and
     * any other value gives 720x720. A capture narrower than the target is scaled up along its
     * longer side to the target and keeps its aspect ratio. Any other capture is kept at its own
     * size.
     */
    public void SavePhotoToPhone() {
        // This is set before the capture starts; a save that throws clears it again, so back still
        // asks before leaving.
        photosaveornot = true;
        try {
            // The sticker view is locked for the capture. The unlock below runs whenever the view
            // is locked, so after a save the view always ends unlocked, even if it was locked
            // before this call.
            if (!stickerView.isLocked()) {
                stickerView.setLocked(true);
            }

            SharedPreferences settings = getSharedPreferences(
                    Constants.PRFS_NAME, MODE_PRIVATE);
            settings.edit();
            int photosize = settings.getInt(Constants.PRFS_PHOTO_SIZE, 1024);
            int saveWidth = 720, saveHeight = 1024;
            if (photosize == 1024) {
                saveWidth = 1024;
            } else {
                saveHeight = 720;
            }

            captureLayout.setDrawingCacheEnabled(true);
            Bitmap capturedBitmap = captureLayout.getDrawingCache();

            float aspectRatio = (float) capturedBitmap.getWidth() / (float) capturedBitmap.getHeight();

            // Example with the 1024 setting: an 864x1080 portrait capture is narrower than 1024,
            // so its width becomes round(1024 × 0.8) = 819 and the result is 819x1024. A 1080x1080
            // capture is not narrower, so it is saved as 1080x1080.
            if (capturedBitmap.getWidth() < saveWidth) {
                if (capturedBitmap.getWidth() < capturedBitmap.getHeight()) {
                    saveWidth = Math.round(saveHeight * aspectRatio);
                } else {
                    saveHeight = Math.round(saveWidth / aspectRatio);
                }
            } else {
                saveWidth = capturedBitmap.getWidth();
                saveHeight = capturedBitmap.getHeight();
            }
            Matrix m = new Matrix();
            // The scale factors are the target size over the captured size on each axis. For the
            // example above they are 819/864 and 1024/1080, and createBitmap applies them with
            // filtering turned on.
            m.postScale((float) saveWidth / capturedBitmap.getWidth(), (float) saveHeight / capturedBitmap.getHeight());

            Bitmap scaledBitmap = Bitmap.createBitmap(capturedBitmap, 0, 0, capturedBitmap.getWidth(), capturedBitmap.getHeight(), m, true);
            String imgName = getResources().getString(R.string.save_image_name_1);
            savedImgPath = ImageOperation.takeScreenshot(activity, scaledBitmap, imgName);
            if (stickerView.isLocked()) {
                stickerView.setLocked(false);
            }
            // If an ad has loaded, the share screen is opened from the ad's close callback.
            // Otherwise it is opened here at once.
            if (interstitial != null && interstitial.isLoaded()) {
                displayIntertatialAds();
            } else {
                try {
                    Intent intent = new Intent(activity, ShareActivity.class);
                    intent.putExtra(Constants.INT_STOREPATH, savedImgPath);
                    startActivity(intent);
                    Toast.makeText(activity
                            , getResources().getString(R.string.img_save), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            photosaveornot = false;
            stickerView.setLocked(false);
            Toast.makeText(activity, getResources().getString(R.string.img_save_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A long press on a slot starts a drag that carries the pressed view as its local state. Every
     * slot is also a drop target. A drop swaps the two tags, the two displayed bitmaps and the
     * matching entries in bitmapArrayList and selectedImgList, so all of them stay aligned with
     * the slots.
     */
    public void dragNdrop() {
        for (int i = 0; i < touchImageViewArray.length; i++) {
            touchImageViewArray[i].setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The clip data is only a placeholder. The drop handler reads just the local
                    // state.
                    ClipData.Item item = new ClipData.Item("drag:");
                    ClipData dragData = new ClipData("test", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, item);
                    View.DragShadowBuilder myShadowBuilder = new MyDragShadowBuilder(v);
                    v.startDrag(dragData, myShadowBuilder, v, 0);
                    return true;
                }
            });
            touchImageViewArray[i].setOnDragListener(new View.OnDragListener() {

                @Override
                public boolean onDrag(View v, final DragEvent event) {
                    try {
                        PorterShapeImageView view = (PorterShapeImageView) event.getLocalState();
                        PorterShapeImageView target = (PorterShapeImageView) v;
                        switch (event.getAction()) {
                            case DragEvent.ACTION_DRAG_STARTED:
                                // DRAG_STARTED falls through to the final return. A slot accepts
                                // the drag only when it is not the source view, so the source
                                // never receives its own drop.
                                break;

                            case DragEvent.ACTION_DRAG_ENTERED:
                            case DragEvent.ACTION_DRAG_EXITED:
                                return true;

                            case DragEvent.ACTION_DROP:
                                String targetPath = target.getTag().toString();
                                String selectedPath = view.getTag().toString();

                                target.setTag(selectedPath);
                                view.setTag(targetPath);

                                // Positions are looked up after the tags are swapped, but the
                                // lists are still in the old order. Example: the lists are A, B, C
                                // and slot 0 (A) is dropped onto slot 2 (C). C is found at 2 and A
                                // at 0, and after the swap the lists become C, B, A.
                                int targetPosition = getPositionFromSelectedImageList(targetPath);
                                int draggedPosition = getPositionFromSelectedImageList(selectedPath);

                                // The displayed bitmaps are swapped, which may be filtered, so a
                                // filter moves with its picture. The lists swap the unfiltered
                                // sources.
                                Bitmap bitmap = ((BitmapDrawable) target.getDrawable()).getBitmap();
                                target.setImageBitmap(((BitmapDrawable) view.getDrawable()).getBitmap());
                                view.setImageBitmap(bitmap);
                                Collections.swap(bitmapArrayList, targetPosition, draggedPosition);
                                Collections.swap(selectedImgList, targetPosition, draggedPosition);
                                return true;

                            case DragEvent.ACTION_DRAG_ENDED:
                                // When no slot accepted the drop, the source simply sets its own
                                // bitmap again.
                                if (!event.getResult()) {
                                    view.setImageBitmap(((BitmapDrawable) view.getDrawable()).getBitmap());
                                }
                                return true;

                            case DragEvent.ACTION_DRAG_LOCATION:
                                return true;

                            default:
                                return false;
                        }
                        return view != target;
                    } catch (Exception ex) {
                        return false;
                    }
                }
            });

        }
    }

    /**
     * Returns the first index among the current slots whose path equals the given tag, and 0 when
     * no path matches.
     */
    private int getPositionFromSelectedImageList(String target_image) {
        for (int i = 0; i < noOfImage; i++) {
            if (selectedImgList.get(i).equals(target_image))
                return i;
        }
        return 0;
    }

    private void addMargins() {
        if (gridType == 1) {
            for (int i = 0; i < noOfImage; i++) {
                liLayoutParamses[i].setMargins(fullMargin, fullMargin, fullMargin, fullMargin);
                frameLayoutArray[i].setLayoutParams(liLayoutParamses[i]);
            }
        } else {
            for (int i = 0; i < noOfImage; i++) {
                relativeLayoutArray[i].setPadding(fullMargin, fullMargin, fullMargin, fullMargin);
            }
        }
    }

    /**
     * Spacing is the padding of mainFrame, which sets the gap between the grid and the frame edge.
     * The null check covers slider moves made before the first layout exists.
     */
    private void setSpacing(int spacing) {
        this.spacing = spacing;
        try {
            if (mainFrame != null) {
                mainFrame.setPadding(spacing, spacing, spacing, spacing);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the gap around each slot. With gridType 1 it is a margin on every side, so two
     * neighbouring frames end up 2 × padding apart; padding 6 gives 12 pixels between them. With
     * other grid types it is padding inside each frame's wrapper. The null checks cover calls made
     * before setupLayout.
     */
    public void setBorder(int padding) {
        this.padding = padding;
        for (int i = 0; i < noOfImage; i++) {
            if (gridType == 1) {
                if (liLayoutParamses != null && frameLayoutArray != null) {
                    liLayoutParamses[i].setMargins(padding, padding, padding, padding);
                    frameLayoutArray[i].setLayoutParams(liLayoutParamses[i]);
                }
            } else {
                if (relativeLayoutArray != null) {
                    relativeLayoutArray[i].setPadding(padding, padding, padding, padding);
                }
            }
        }
    }

    /**
     * Applies the given visibility values to the grid list, adjust panel, filter list, background
     * panel and ratio list. Callers show and hide the sticker panel llsticker directly.
     */
    private void changeVisibility(int collageFrame, int llAdjustLayout, int rvFilter, int llsticker, int rlBackgrounds, int rvRatio) {
        rvCollage.setVisibility(collageFrame);
        this.llAdjustLayout.setVisibility(llAdjustLayout);
        this.rvFilter.setVisibility(rvFilter);
        this.rlBackgrounds.setVisibility(rlBackgrounds);
        this.rvRatio.setVisibility(rvRatio);
    }

    /**
     * The text editor's six tabs are all Fragment_Text pages, and reaching a page acts as a
     * command. Page 0 cancels, page 1 shows the keyboard and page 5 commits through
     * addTextSticker. The pager is moved to page 2 before the listener is attached, so that first
     * move triggers nothing. Closing always returns the pager to page 2, so picking Cancel or Done
     * again counts as a page change.
     */
    private void bindTextStickerView() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        addTxtEditText =  findViewById(R.id.addTxtEditText);

        textFullLayout =  findViewById(R.id.textFullLayout);
        final ViewGroup textTabContainer = findViewById(R.id.tabTextSticker);
        View customTabText = LayoutInflater.from(this).inflate(R.layout.viewpager_text_sticker, textTabContainer, false);
        textTabContainer.addView(customTabText);
        viewPagerText =  findViewById(R.id.viewPagerTextSticker);
        SmartTabLayout textTabLayout =  findViewById(R.id.viewpagertextsticker);
        textTabLayout.setDividerColors(ContextCompat.getColor(activity, R.color.footer_color));

        viewPagerText.setPagingEnabled(false);

        final LayoutInflater inflater = LayoutInflater.from(textTabLayout.getContext());
        textTabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                View tabView = inflater.inflate(R.layout.custom_tab_text_sticker_layout, container, false);
                ImageView imageView = tabView.findViewById(R.id.imgIcon);
                TextView tvTabName = tabView.findViewById(R.id.textView);
                switch (position) {
                    case 0:
                        imageView.setImageResource(R.drawable.ic_cancel);
                        tvTabName.setText("Cancel");
                        break;
                    case 1:
                        imageView.setImageResource(R.drawable.ic_f_edit);
                        tvTabName.setText("Edit");
                        break;
                    case 2:
                        imageView.setImageResource(R.drawable.ic_f_style);
                        tvTabName.setText("Font");
                        break;
                    case 3:
                        imageView.setImageResource(R.drawable.ic_f_color);
                        tvTabName.setText("Color");
                        break;
                    case 4:
                        imageView.setImageResource(R.drawable.ic_f_adjust);
                        tvTabName.setText("Shadow");
                        break;
                    case 5:
                        imageView.setImageResource(R.drawable.ic_f_done);
                        tvTabName.setText("Done");
                        break;
                    default:
                        throw new IllegalStateException("Invalid position: " + position);
                }
                return tabView;
            }
        });


        FragmentPagerItems pages = new FragmentPagerItems(activity);
        pages.add(FragmentPagerItem.of("Fragment_Text", Fragment_Text.class));
        pages.add(FragmentPagerItem.of("Fragment_Text", Fragment_Text.class));
        pages.add(FragmentPagerItem.of("Fragment_Text", Fragment_Text.class));
        pages.add(FragmentPagerItem.of("Fragment_Text", Fragment_Text.class));
        pages.add(FragmentPagerItem.of("Fragment_Text", Fragment_Text.class));
        pages.add(FragmentPagerItem.of("Fragment_Text", Fragment_Text.class));

        FragmentPagerItemAdapter adapterText = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);

        viewPagerText.setAdapter(adapterText);

        textTabLayout.setViewPager(viewPagerText);

        viewPagerText.setCurrentItem(2, true);

        viewPagerText.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    Fragment_Text.showSoftKeyboard(inputMethodManager, addTxtEditText);
                } else {
                    Fragment_Text.dismissSoftKeyboard(inputMethodManager, addTxtEditText);
                }

                if (position == 0) {
                    viewPagerBottomTab.getTabAt(4).setSelected(false);
                    closeTextEditor();
                }
                if (position == 5) {
                    addTextSticker();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // These sticker callbacks keep editingTextSticker in step with the canvas. A double tap
        // loads a text sticker into the editor, and deleting a text sticker clears the reference.
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerClicked(Sticker sticker) {
                if (sticker instanceof TextSticker) {
                    stickerView.replace(sticker);
                    stickerView.invalidate();
                }
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
                // Clearing editingTextSticker makes the next Done create a new sticker instead of
                // editing the deleted one.
                if (sticker instanceof TextSticker) {
                    editingTextSticker = null;
                    stickerView.invalidate();
                }
            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {

            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {

            }

            @Override
            public void onStickerFlipped(Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {
                // A double tap loads the sticker's text, typeface, color and alpha into the editor
                // and keeps the sticker in editingTextSticker, so Done updates it in place.
                if (sticker instanceof TextSticker) {
                    editingTextSticker = (TextSticker) sticker;
                    textFullLayout.setVisibility(View.VISIBLE);
                    addTxtEditText.setText(editingTextSticker.getText().toString());
                    addTxtEditText.setTypeface(editingTextSticker.getTypeface());
                    addTxtEditText.setTextColor(editingTextSticker.getTextColor());
                    addTxtEditText.getPaint().setAlpha(editingTextSticker.getAlpha());
                    viewPagerText.setCurrentItem(2, true);
                }
            }
        });
    }

    /**
     * Commits the editor to the canvas. Empty text adds or changes nothing, but the editor still
     * closes. With editingTextSticker set, the existing sticker is updated; otherwise a new one is
     * created and becomes editingTextSticker.
     */
    public void addTextSticker() {
        viewPagerBottomTab.getTabAt(4).setSelected(false);
        View textBackgroundView = findViewById(R.id.viewBG);
        String txtWithSpaces = addTxtEditText.getText().toString();
        // The edit field's measured size becomes the size of the sticker background, and the
        // hidden background view is resized to match so it can be drawn at that size.
        int width = addTxtEditText.getMeasuredWidth();
        int height = addTxtEditText.getMeasuredHeight();

        RelativeLayout.LayoutParams stickerParams = (RelativeLayout.LayoutParams) textBackgroundView.getLayoutParams();
        stickerParams.height = height;
        stickerParams.width = width;
        textBackgroundView.setLayoutParams(stickerParams);
        textBackgroundView.requestLayout();

        if (!addTxtEditText.getText().toString().equals("")) {
            if (editingTextSticker != null) {
                editingTextSticker.setText(txtWithSpaces);
                editingTextSticker.setTypeface(addTxtEditText.getTypeface());
                editingTextSticker.setTextColor(addTxtEditText.getCurrentTextColor());
                Drawable stickerBackground = ContextCompat.getDrawable(activity, R.drawable.transparent_background);
                // With a background turned on, style 0 tints the stroke_rect shape by bgColor
                // through a lighting filter. The shape is drawn at its intrinsic size, or 1x1 when
                // that size is unknown, then scaled to the field's size. Any other style treats
                // bgColor as a drawable resource, tiles it on the background view and draws that
                // view into a bitmap of the field's size.
                if (Fragment_Text.bgStatus) {
                    if (Fragment_Text.currentBg == 0) {
                        Drawable shape = activity.getResources().getDrawable(R.drawable.stroke_rect);
                        shape.setColorFilter(
                                new LightingColorFilter(Fragment_Text.bgColor, Fragment_Text.bgColor)
                        );
                        int intrinsicWidth = shape.getIntrinsicWidth();
                        int intrinsicHeight = shape.getIntrinsicHeight();

                        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth > 0 ? intrinsicWidth : 1, intrinsicHeight > 0 ? intrinsicHeight : 1, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        shape.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        shape.draw(canvas);
                        stickerBackground = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bitmap, width, height, true));
                        // The opacity percentage maps to a 0 to 255 alpha. For example, 40 gives
                        // round(102.0) = 102 and 50 gives round(127.5) = 128.
                        stickerBackground.setAlpha(Math.round(255.0f * (Fragment_Text.opacityBGProgress / 100f)));
                    } else {
                        Bitmap patternBitmap = BitmapFactory.decodeResource(getResources(), Fragment_Text.bgColor);
                        BitmapDrawable tiledPattern = new BitmapDrawable(getResources(), patternBitmap);
                        tiledPattern.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        textBackgroundView.setBackgroundDrawable(tiledPattern);
                        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        textBackgroundView.layout(textBackgroundView.getLeft(), textBackgroundView.getTop(), textBackgroundView.getRight(), textBackgroundView.getBottom());
                        textBackgroundView.draw(canvas);
                        stickerBackground = new BitmapDrawable(getResources(), bitmap);
                        stickerBackground.setAlpha(Math.round(255.0f * (Fragment_Text.opacityBGProgress / 100f)));
                    }
                }

                editingTextSticker.setDrawable(stickerBackground);
                editingTextSticker.setTextShadowColor(Fragment_Text.shadowRadius, Fragment_Text.shadowX, Fragment_Text.shadowY,
                        Fragment_Text.shadowColor);
                // The edited sticker takes its alpha from the edit field's paint. A double tap
                // copies the sticker's alpha into that paint.
                editingTextSticker.setAlpha(addTxtEditText.getPaint().getAlpha());
                editingTextSticker.resizeText();
                stickerView.invalidate();
            } else {
                Drawable stickerBackground = ContextCompat.getDrawable(activity, R.drawable.transparent_background);
                if (Fragment_Text.bgStatus) {
                    if (Fragment_Text.currentBg == 0) {
                        Drawable shape = activity.getResources().getDrawable(R.drawable.stroke_rect);
                        shape.setColorFilter(
                                new LightingColorFilter(Fragment_Text.bgColor, Fragment_Text.bgColor)
                        );
                        int intrinsicWidth = shape.getIntrinsicWidth();
                        int intrinsicHeight = shape.getIntrinsicHeight();
                        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth > 0 ? intrinsicWidth : 1, intrinsicHeight > 0 ? intrinsicHeight : 1, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        shape.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        shape.draw(canvas);
                        stickerBackground = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bitmap, width, height, true));
                        stickerBackground.setAlpha(Math.round(255.0f * (Fragment_Text.opacityBGProgress / 100f)));
                    } else {
                        Bitmap patternBitmap = BitmapFactory.decodeResource(getResources(), Fragment_Text.bgColor);
                        BitmapDrawable tiledPattern = new BitmapDrawable(getResources(), patternBitmap);
                        tiledPattern.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        textBackgroundView.setBackgroundDrawable(tiledPattern);
                        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        textBackgroundView.layout(textBackgroundView.getLeft(), textBackgroundView.getTop(), textBackgroundView.getRight(), textBackgroundView.getBottom());
                        textBackgroundView.draw(canvas);
                        stickerBackground = new BitmapDrawable(getResources(), bitmap);
                        stickerBackground.setAlpha(Math.round(255.0f * (Fragment_Text.opacityBGProgress / 100f)));
                    }
                }
                // The sticker is added before its typeface, shadow, color and alpha are set. Those
                // are applied afterwards to the same object through editingTextSticker.
                sticker = new TextSticker(activity);
                sticker.setDrawable(stickerBackground);
                sticker.setText(txtWithSpaces);
                sticker.resizeText();
                stickerView.addSticker(sticker);
                editingTextSticker = sticker;
                if (Fragment_Text.fontTypeface != null) {
                    editingTextSticker.setTypeface(Fragment_Text.fontTypeface);
                }

                editingTextSticker.setTextShadowColor(Fragment_Text.shadowRadius, Fragment_Text.shadowX, Fragment_Text.shadowY,
                        Fragment_Text.shadowColor);
                // The stored text color is applied only when currentColor is 0. Otherwise the new
                // sticker keeps the TextSticker default.
                if (Fragment_Text.currentColor == 0) {
                    editingTextSticker.setTextColor(Fragment_Text.txtColor);
                }

                // The text opacity percentage is turned into alpha the same way as the background
                // opacity; for example, 100 gives 255.
                editingTextSticker.setAlpha(Math.round(255.0f * (Fragment_Text.opacityTxtProgress / 100f)));
                stickerView.invalidate();
            }

            // From now on, opening the Text tab keeps the current fields and editingTextSticker.
            StickerView.isStickerTouch = true;
            // After the snapshot, the background view goes back to wrap-content size, so its next
            // use starts from the current field size.
            textBackgroundView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            textBackgroundView.requestLayout();
        }
        // Returning the pager to page 2 means a later Done counts as a page change and commits
        // again.
        if (textFullLayout.getVisibility() == View.VISIBLE) {
            textFullLayout.setVisibility(View.GONE);
            Fragment_Text.dismissSoftKeyboard(inputMethodManager, addTxtEditText);
            viewPagerText.setCurrentItem(2);
        }
    }

    /**
     * The keyboard is hidden only when the Edit page is showing. The editor is then hidden, and
     * its pager goes back to page 2, which is neither Cancel nor Done.
     */
    public void closeTextEditor() {
        if (viewPagerText.getCurrentItem() == 1) {
            Fragment_Text.dismissSoftKeyboard(inputMethodManager, addTxtEditText);
        }
        textFullLayout.setVisibility(View.GONE);
        viewPagerText.setCurrentItem(2, true);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Asks the picker for a single image. Its result arrives under request code 259, and the new
     * path is read from Constants.selectedImagePath.
     */
    private void openGallery() {
        Intent intent = new Intent(activity, ImageSelectionForCollageActivity.class);
        intent.putExtra("noOfImage", "1");
        startActivityForResult(intent, 259);
    }

    public void setRatio(int position) {

        // Sizes derive from the screen width, and the long side always equals mWidth. With mWidth
        // = 1080, 4:5 gives 864x1080, 3:4 gives 810x1080 and 9:16 gives 607x1080. The landscape
        // cases swap these; for example, 5:4 gives 1080x864. Multiplying before dividing keeps
        // integer precision, since 4 / 5 alone would be 0.
        switch (position) {

            case 0:
                // for 1:1
                mMainviewParams.height = mMainviewParams.width = mWidth;
                break;
            case 1:
                // for 4:5
                mMainviewParams.width = mWidth * 4 / 5;
                mMainviewParams.height = mWidth;
                break;
            case 2:
                // for 5:4
                mMainviewParams.height = mMainviewParams.width = mWidth;
                mMainviewParams.height = mWidth * 4 / 5;

                break;
            case 3:
                // for 3:4
                mMainviewParams.width = mWidth * 3 / 4;
                mMainviewParams.height = mWidth;
                break;
            case 4:
                // for 4:3
                mMainviewParams.height = mMainviewParams.width = mWidth;
                mMainviewParams.height = mWidth * 3 / 4;
                break;
            case 5:
                // for 9:16
                mMainviewParams.width = mWidth * 9 / 16;
                mMainviewParams.height = mWidth;
                break;
            case 6:
                // for 16:9
                mMainviewParams.height = mMainviewParams.width = mWidth;
                mMainviewParams.height = mWidth * 9 / 16;
                break;
            default:
                break;
        }
        // mMainviewParams is captureLayout's own params object. Setting it again triggers a new
        // layout at the new size. Positions above 6 change nothing but still set the params again.
        captureLayout.setLayoutParams(mMainviewParams);
        captureLayout.invalidate();
    }

    /**
     * All three adjust icons are reset to white, and then the first slider marked visible gets the
     * selected tint. Callers always pass exactly one visible slider.
     */
    private void changeSeekBarVisibility(int sbSpacingVisibility, int sbRadiusVisibility, int sbPaddingVisibility) {
        imgAdjustSpacing.setColorFilter(getResources().getColor(R.color.white));
        imgAdjustRadius.setColorFilter(getResources().getColor(R.color.white));
        imgAdjustPadding.setColorFilter(getResources().getColor(R.color.white));

        if (sbSpacingVisibility == View.VISIBLE) {
            imgAdjustSpacing.setColorFilter(getResources().getColor(R.color.Collage_Selected_Color));
        } else if (sbRadiusVisibility == View.VISIBLE) {
            imgAdjustRadius.setColorFilter(getResources().getColor(R.color.Collage_Selected_Color));
        } else if (sbPaddingVisibility == View.VISIBLE) {
            imgAdjustPadding.setColorFilter(getResources().getColor(R.color.Collage_Selected_Color));
        }
        sbSpacing.setVisibility(sbSpacingVisibility);
        sbRadius.setVisibility(sbRadiusVisibility);
        sbPadding.setVisibility(sbPaddingVisibility);
    }

    /**
     * Rebuilds the grid from the chosen layout. The old slot views are removed, the new layout is
     * set up from bitmapArrayList, and then the stored background, corner radius and padding are
     * applied again.
     */
    @Override
    public void CollageMethod(int position) {
        mainViewLayout.removeAllViews();
        currentLayout = collageArrayList.get(position).getLayout();
        gridType = collageArrayList.get(position).getType();
        setupLayout();
        // backgroundPattern 1 reapplies the last gradient or pattern drawable. Otherwise backgroundColor holds a
        // plain color, white until a color is picked.
        if (backgroundPattern == 1) {
            mainFrame.setBackgroundDrawable(patternDrawable);
        } else {
            mainFrame.setBackgroundColor(backgroundColor);
        }
        for (int i = 0; i < noOfImage; i++) {
            frameLayoutArray[i].setCornerRadius(radius);
            frameLayoutArray[i].invalidate();
        }
        setBorder(padding);
    }

    /**
     * The filter is applied to the unfiltered source in bitmapArrayList and only the slot view
     * shows the result. Filters therefore never stack: picking A and then B shows B on the
     * original photo. The chosen slot is whichever one was tapped last.
     */
    @Override
    public void FilterMethod(int position, boolean apply) {
        appliedFilterPosition = position;
        gpuImage.setFilter(DataBinder.applyFilter(activity, position));
        touchImageViewArray[picChangePosition].setImageBitmap(gpuImage.getBitmapWithFilterApplied(bitmapArrayList.get(picChangePosition)));
    }

    @Override
    public void onClick(View v) {

        // Slot ids map to positions 0 to 8 in the same order as resourceTouchImageView. The three
        // adjust icons pick which slider shows, and llback1 returns from a sub-list to the
        // background categories.
        switch (v.getId()) {
            case R.id.image_add1:
                BottomLayout(v, 0);
                break;
            case R.id.image_add2:
                BottomLayout(v, 1);
                break;
            case R.id.image_add3:
                BottomLayout(v, 2);
                break;
            case R.id.image_add4:
                BottomLayout(v, 3);
                break;
            case R.id.image_add5:
                BottomLayout(v, 4);
                break;
            case R.id.image_add6:
                BottomLayout(v, 5);
                break;
            case R.id.image_add7:
                BottomLayout(v, 6);
                break;
            case R.id.image_add8:
                BottomLayout(v, 7);
                break;
            case R.id.image_add9:
                BottomLayout(v, 8);
                break;
            case R.id.llAdjustSpacing:
                changeSeekBarVisibility(viewVisible, viewGone, viewGone);
                txtspacing.setTextColor(getResources().getColor(R.color.footer_hover_text_color));
                txtradius.setTextColor(getResources().getColor(R.color.white));
                txtpadding.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.llAdjustRadius:
                changeSeekBarVisibility(viewGone, viewVisible, viewGone);
                txtspacing.setTextColor(getResources().getColor(R.color.white));
                txtradius.setTextColor(getResources().getColor(R.color.footer_hover_text_color));
                txtpadding.setTextColor(getResources().getColor(R.color.white));

                break;
            case R.id.llAdjustPadding:
                changeSeekBarVisibility(viewGone, viewGone, viewVisible);
                txtspacing.setTextColor(getResources().getColor(R.color.white));
                txtradius.setTextColor(getResources().getColor(R.color.white));
                txtpadding.setTextColor(getResources().getColor(R.color.footer_hover_text_color));
                break;

            case R.id.llback1:
                // Whichever sub-list is open (colors, patterns or gradients) slides down, and the
                // category list slides back up.
                if (llColorBackground.getVisibility() == View.VISIBLE) {
                    llsubpatternbg.setVisibility(View.GONE);
                    llColorBackground.startAnimation(slide_down);
                    llColorBackground.setVisibility(View.GONE);
                    llbackround.startAnimation(slide_up);
                    llbackround.setVisibility(View.VISIBLE);
                } else if (rvSubPatternBackground.getVisibility() == View.VISIBLE) {
                    llsubpatternbg.setVisibility(View.GONE);
                    rvSubPatternBackground.startAnimation(slide_down);
                    rvSubPatternBackground.setVisibility(View.GONE);
                    llbackround.startAnimation(slide_up);
                    llbackround.setVisibility(View.VISIBLE);
                } else if (llGradientBackground.getVisibility() == View.VISIBLE) {
                    llsubpatternbg.setVisibility(View.GONE);
                    llGradientBackground.startAnimation(slide_down);
                    llGradientBackground.setVisibility(View.GONE);
                    llbackround.startAnimation(slide_up);
                    llbackround.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Slider progress is used directly as pixels for spacing, corner radius and padding.
        switch (seekBar.getId()) {
            case R.id.sbSpacing:
                spacing = progress;
                setSpacing(spacing);
                break;
            case R.id.sbRadius:
                radius = progress;
                for (int i = 0; i < noOfImage; i++) {
                    if (frameLayoutArray != null) {
                        frameLayoutArray[i].setCornerRadius(radius);
                        frameLayoutArray[i].invalidate();
                    }
                }
                break;
            case R.id.sbPadding:
                padding = progress;
                setBorder(padding);
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Loads the sticker files of category i and rebuilds the sticker pager and its indicator. If
     * listing the files throws, allstickerArrayList keeps the previous category's files. The pager
     * is replaced only when the list is not empty.
     */
    private void applySticker(int i) {
        stickerDirectoryposition = i;
        stickerDirectoryname = Constants.stickerArrayList.get(i).getStickerDirectoryName();
        try {
            allstickerArrayList = DataBinder.stickerlistFilesAsset(stickerDirectoryname, getApplicationContext());
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (allstickerArrayList.size() > 0) {
            mAdapter = new FragmentPageAdapter(getSupportFragmentManager(), allstickerArrayList, getResources());
            stickerPager.setOffscreenPageLimit(4);
            stickerPager.setAdapter(mAdapter);
            indicator.setViewPager(stickerPager);
            mAdapter.registerDataSetObserver(indicator.getDataSetObserver());
        }
    }

    /**
     * The drawable is wrapped in a DrawableSticker and added to the static sticker canvas, so this
     * call needs the activity's views to have been bound.
     */
    public static void addStickercollagelayout(Drawable mDrawable) {
        stickerView.addSticker(new DrawableSticker(mDrawable));
    }

    /**
     * Clears all tab selections, closes the other panels, records the tapped slot and slides the
     * quick bar up over 30 ms. The tool listeners are set again on every tap, replacing the
     * previous ones, and they read picChangePosition when clicked.
     */
    public void BottomLayout(View view, final int position) {

        viewPagerBottomTab.getTabAt(0).setSelected(false);
        viewPagerBottomTab.getTabAt(1).setSelected(false);
        viewPagerBottomTab.getTabAt(2).setSelected(false);
        viewPagerBottomTab.getTabAt(3).setSelected(false);
        viewPagerBottomTab.getTabAt(4).setSelected(false);
        viewPagerBottomTab.getTabAt(5).setSelected(false);
        changeVisibility(viewGone, viewGone, viewGone, viewGone, viewGone, viewGone);
        rlControlLayer.setVisibility(View.GONE);
        llsticker.setVisibility(View.GONE);
        picChangePosition = position;
        QuickLayout.setVisibility(View.VISIBLE);
        Animation slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        slideUpAnimation.setDuration(30);
        QuickLayout.setAnimation(slideUpAnimation);
        QuickLayout.animate();
        slideUpAnimation.start();
        final LinearLayout imgcancel = findViewById(R.id.imgcancel);
        final LinearLayout imgreplace = findViewById(R.id.imgreplace);
        final LinearLayout imgfilter = findViewById(R.id.imgfilter);
        final LinearLayout imgrotate = findViewById(R.id.imgrotate);
        final LinearLayout imgflipH = findViewById(R.id.imgflipH);
        final LinearLayout imgflipV = findViewById(R.id.imgFlipV);
        final LinearLayout imgcrop = findViewById(R.id.imgcrop);
        imgcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rvFilter.getVisibility() == View.VISIBLE) {
                    changeVisibility(viewGone, viewGone, viewGone, viewGone, viewGone, viewGone);
                    rlControlLayer.setVisibility(View.GONE);
                }
                QuickLayout.setVisibility(View.GONE);
                Animation slideDownAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
                slideDownAnimation.setDuration(30);
                QuickLayout.setAnimation(slideDownAnimation);
                QuickLayout.animate();
                slideDownAnimation.start();
            }
        });
        imgfilter.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rlControlLayer.getVisibility() != View.VISIBLE) {
                    changeVisibility(viewGone, viewGone, viewVisible, viewGone, viewGone, viewGone);
                    rlControlLayer.startAnimation(slide_up);
                    rlControlLayer.setVisibility(View.VISIBLE);
                    llsticker.setVisibility(View.GONE);
                } else {
                    changeVisibility(viewGone, viewGone, viewGone, viewGone, viewGone, viewGone);
                    rlControlLayer.startAnimation(slide_down);
                    rlControlLayer.setVisibility(View.GONE);
                }
            }
        }
        ));
        imgreplace.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rvFilter.getVisibility() == View.VISIBLE) {
                    changeVisibility(viewGone, viewGone, viewGone, viewGone, viewGone, viewGone);
                    rlControlLayer.setVisibility(View.GONE);
                }
                openGallery();
                if (QuickLayout.getVisibility() == View.VISIBLE) {
                    QuickLayout.setVisibility(View.GONE);
                }
            }
        }));
        imgrotate.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rvFilter.getVisibility() == View.VISIBLE) {
                    changeVisibility(viewGone, viewGone, viewGone, viewGone, viewGone, viewGone);
                    rlControlLayer.setVisibility(View.GONE);
                }
                // The view is rotated from its displayed bitmap, which may be filtered, while the
                // source in bitmapArrayList is rotated separately through ImageOperation. Both
                // therefore turn together.
                Drawable drawable = touchImageViewArray[picChangePosition].getDrawable();
                if (rotate((BitmapDrawable) drawable.getCurrent()) != null) {
                    touchImageViewArray[picChangePosition].setImageBitmap(rotate((BitmapDrawable) drawable.getCurrent()));
                }
                bitmapArrayList.set(picChangePosition, ImageOperation.rotateBitmap(bitmapArrayList.get(picChangePosition)));
            }
        }));

        imgflipH.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rvFilter.getVisibility() == View.VISIBLE) {
                    changeVisibility(viewGone, viewGone, viewGone, viewGone, viewGone, viewGone);
                    rlControlLayer.setVisibility(View.GONE);
                }
                flipHLayout();
            }
        }));


        imgflipV.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rvFilter.getVisibility() == View.VISIBLE) {
                    changeVisibility(viewGone, viewGone, viewGone, viewGone, viewGone, viewGone);
                    rlControlLayer.setVisibility(View.GONE);
                }
                flipVLayout();
            }
        }));

        imgcrop.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rvFilter.getVisibility() == View.VISIBLE) {
                    changeVisibility(viewGone, viewGone, viewGone, viewGone, viewGone, viewGone);
                    rlControlLayer.setVisibility(View.GONE);
                }
                // The shown bitmap, including any filter, goes to the crop screen through the
                // static field, and the result returns under request code 4.
                cropcollageBitmap = ((BitmapDrawable) touchImageViewArray[picChangePosition].getDrawable().getCurrent()).getBitmap();
                Intent intent = new Intent(getApplicationContext(), CropAcitivity.class);
                startActivityForResult(intent, 4);
            }
        }));

    }

    /**
     * Rotates by 90 degrees with postRotate, which also swaps width and height; a 400x300 bitmap
     * becomes 300x400. Returns null when the drawable has no bitmap.
     */
    public Bitmap rotate(BitmapDrawable drawable) {
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        Bitmap bitmap = drawable.getBitmap();
        if (bitmap != null) {
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        }
        return null;
    }

    /**
     * Mirrors the shown image and the stored source together, so a later filter or grid rebuild
     * keeps the flip. Flipping twice gives back the original.
     */
    public void flipHLayout() {
        Drawable drawable = touchImageViewArray[picChangePosition].getDrawable();
        if (flipH((BitmapDrawable) drawable.getCurrent()) != null) {
            touchImageViewArray[picChangePosition].setImageBitmap(flipH((BitmapDrawable) drawable.getCurrent()));
        }
        bitmapArrayList.set(picChangePosition, flipHBitmap(bitmapArrayList.get(picChangePosition)));
    }

    /**
     * A scale of -1 on x mirrors the image left to right, and createBitmap moves the result back
     * into bounds. Returns null when the drawable has no bitmap.
     */
    public Bitmap flipH(BitmapDrawable drawable) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1, 1);
        Bitmap bitmap = drawable.getBitmap();
        if (bitmap != null) {
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        }
        return null;
    }

    /**
     * The same horizontal mirror applied to a source bitmap. There is no null check, so the bitmap
     * must exist.
     */
    public Bitmap flipHBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1, 1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }

    /**
     * Mirrors the shown image and the stored source top to bottom, in the same way flipHLayout
     * does left to right.
     */
    public void flipVLayout() {
        Drawable drawable = touchImageViewArray[picChangePosition].getDrawable();
        if (flipH((BitmapDrawable) drawable.getCurrent()) != null) {
            touchImageViewArray[picChangePosition].setImageBitmap(flipV((BitmapDrawable) drawable.getCurrent()));

        }
        bitmapArrayList.set(picChangePosition, flipVBitmap(bitmapArrayList.get(picChangePosition)));
    }

    /**
     * A scale of -1 on y mirrors top to bottom. Returns null when the drawable has no bitmap.
     */
    public Bitmap flipV(BitmapDrawable drawable) {
        Matrix matrix = new Matrix();
        matrix.preScale(1, -1);
        Bitmap bitmap = drawable.getBitmap();
        if (bitmap != null) {
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        }
        return null;
    }

    /**
     * The vertical mirror for a source bitmap. Like flipHBitmap, it needs a bitmap that is not
     * null.
     */
    public Bitmap flipVBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.preScale(1, -1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);

    }


    /**
     * Position 0 opens the solid color list and 1 the gradient list. Any other position is a
     * downloaded pattern category whose files load in fetchSubBackground. selectedBGPosition
     * indexes the filtered backgroundArrayList.
     */
    @Override
    public void BackgroundMethod(int position) {
        if (position == 0) {
            llsubpatternbg.setVisibility(View.VISIBLE);
            llColorBackground.startAnimation(slide_up);
            llColorBackground.setVisibility(View.VISIBLE);
            llbackround.startAnimation(slide_down);
            llbackround.setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            llsubpatternbg.setVisibility(View.VISIBLE);
            llGradientBackground.startAnimation(slide_up);
            llGradientBackground.setVisibility(View.VISIBLE);
            llColorBackground.setVisibility(View.GONE);
            llbackround.startAnimation(slide_down);
            llbackround.setVisibility(View.INVISIBLE);
        } else {
            llbackround.setVisibility(View.GONE);
            llsubpatternbg.setVisibility(View.VISIBLE);
            rvSubPatternBackground.setVisibility(View.VISIBLE);
            rvSubPatternBackground.startAnimation(slide_up);
            selectedBGPosition = position;
            new fetchSubBackground().execute();
        }
    }


    /**
     * Gives the tab at the given position the indicator color and every other tab the footer
     * color. Positions outside 0 to 5 change nothing.
     */
    public void changecolor(final int position) {
        switch (position) {
            case 0:
                viewPagerBottomTab.getTabAt(0).setBackgroundColor(getResources().getColor(R.color.indicatorColor));
                viewPagerBottomTab.getTabAt(1).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(2).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(3).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(4).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(5).setBackgroundColor(getResources().getColor(R.color.footer_color));
                break;
            case 1:
                viewPagerBottomTab.getTabAt(0).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(1).setBackgroundColor(getResources().getColor(R.color.indicatorColor));
                viewPagerBottomTab.getTabAt(2).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(3).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(4).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(5).setBackgroundColor(getResources().getColor(R.color.footer_color));

                break;
            case 2:
                viewPagerBottomTab.getTabAt(0).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(1).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(2).setBackgroundColor(getResources().getColor(R.color.indicatorColor));
                viewPagerBottomTab.getTabAt(3).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(4).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(5).setBackgroundColor(getResources().getColor(R.color.footer_color));
                break;
            case 3:
                viewPagerBottomTab.getTabAt(0).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(1).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(2).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(3).setBackgroundColor(getResources().getColor(R.color.indicatorColor));
                viewPagerBottomTab.getTabAt(4).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(5).setBackgroundColor(getResources().getColor(R.color.footer_color));
                break;
            case 4:
                viewPagerBottomTab.getTabAt(0).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(1).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(2).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(3).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(4).setBackgroundColor(getResources().getColor(R.color.indicatorColor));
                viewPagerBottomTab.getTabAt(5).setBackgroundColor(getResources().getColor(R.color.footer_color));
                break;
            case 5:
                viewPagerBottomTab.getTabAt(0).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(1).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(2).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(3).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(4).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(5).setBackgroundColor(getResources().getColor(R.color.indicatorColor));
                break;
        }
    }

    /**
     * onPreExecute clears the pattern list on the main thread. The worker then replaces it with
     * the files stored for the selected category's title, and onPostExecute builds the adapter
     * from it on the main thread. If the lookup throws, the list stays empty and so does the
     * adapter.
     */
    public class fetchSubBackground extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            subBGArrayListImage.clear();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            requiredFileList.clear();
            try {
                subBGArrayListImage = DataBinder.listimageBackgroundFromInternal(backgroundArrayList.get(selectedBGPosition).getTitle(), activity);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            subPatternAdapter = new SubPatternAdapter(activity, subBGArrayListImage);
            rvSubPatternBackground.setAdapter(subPatternAdapter);
            super.onPostExecute(result);
        }
    }

    /**
     * Shows a dialog that cannot be cancelled while initiateCollage loads the photos on the worker
     * thread. If no photo loads, it reports the error and finishes. Otherwise it fetches the grids
     * for the loaded count, sets up the first one and closes the dialog, so DataBinder must return
     * at least one grid for any count from 1 to 9.
     */
    private class AsyncLoadImages extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            initiateCollage();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (noOfImage == 0) {
                dismissWithCheck(loadingDialog);
                Toast.makeText(activity, getResources().getString(R.string.img_load_error), Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            collageArrayList.clear();
            collageArrayList = DataBinder.fetchCollageData(noOfImage);
            collageAdapter = new CollageAdapter(activity, collageArrayList);
            rvCollage.setAdapter(collageAdapter);
            currentLayout = collageArrayList.get(0).getLayout();
            gridType = collageArrayList.get(0).getType();
            setupLayout();
            dismissWithCheck(loadingDialog);
        }
    }

    /**
     * Lists the sticker categories with their icons loaded through Glide. The selected position is
     * kept as a string and parsed on every bind to place the border. Its default "0" matches the
     * applySticker(0) call in bindData.
     */
    public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {
        Context context;
        ArrayList<StickerData> list;
        String Selection = "0";

        public StickerAdapter(Context ctx, ArrayList<StickerData> Imagearraylist) {
            list = Imagearraylist;
            context = ctx;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.adapter_sticker, parent, false);
            return new ViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            Glide.with(CollageActivity.this).load(list.get(position).getStickerIcon()).placeholder(R.drawable.icon_placeholder).into(holder.sticker_img);
            if (position == Integer.parseInt(Selection)) {
                holder.border.setVisibility(View.VISIBLE);
            } else {
                holder.border.setVisibility(View.INVISIBLE);
            }
            holder.sticker_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap records the position captured when the row was bound, loads that
                    // category into the pager, and redraws every row so only one border shows.
                    Selection = String.valueOf(position);
                    applySticker(position);
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView sticker_img;
            RelativeLayout border;

            public ViewHolder(View itemView) {
                super(itemView);
                sticker_img = itemView.findViewById(R.id.sticker_img);
                border = itemView.findViewById(R.id.border);
            }
        }
    }
}
