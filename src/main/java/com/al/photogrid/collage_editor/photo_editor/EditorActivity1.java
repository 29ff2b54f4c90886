/*
 * Edits one photo: it loads the image at Constants.selectedImagePath, shows an uncropped copy in
 * the foreground and a square-cropped, blurred copy behind it, and saves the whole composed area
 * as a new image. A bottom bar of ten tabs (Square, Blur, BG, Adjust, Filter, Frame, Crop, Rotate,
 * Sticker, Text) toggles matching panels inside topMenu. Three bitmap fields carry the state
 * between the tools: insidecompressedImageBitmap is the foreground source, compressedImageBitmap
 * is the background source, and newBlurBitmap is the current blurred background. One shared
 * GPUImage renders both Adjust sliders and Filter presets onto these bitmaps. Text stickers are
 * built from values that Fragment_Text keeps in static fields. Saving first tries to show an
 * interstitial ad whose unit id is read from Firebase, and then opens ShareActivity.
 */
package com.al.photogrid.collage_editor.photo_editor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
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
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.al.photogrid.collage_editor.Adapters.BackgroundAdapter;
import com.al.photogrid.collage_editor.Adapters.ColorAdapter;
import com.al.photogrid.collage_editor.Adapters.FilterAdapter;
import com.al.photogrid.collage_editor.Adapters.GradientAdapter;
import com.al.photogrid.collage_editor.Adapters.RatioAdapter;
import com.al.photogrid.collage_editor.Adapters.SubPatternAdapter;
import com.al.photogrid.collage_editor.CustomClass.ColorFilterGenerator;
import com.al.photogrid.collage_editor.CustomClass.Constants;
import com.al.photogrid.collage_editor.CustomClass.CustomViewPager;
import com.al.photogrid.collage_editor.CustomClass.DataBinder;
import com.al.photogrid.collage_editor.CustomClass.ImageOperation;
import com.al.photogrid.collage_editor.CustomClass.RecyclerItemClickListener;
import com.al.photogrid.collage_editor.CustomClass.TintableImageView;
import com.al.photogrid.collage_editor.Fragments.Fragment_Empty;
import com.al.photogrid.collage_editor.Fragments.Fragment_Text;
import com.al.photogrid.collage_editor.MainActivity;
import com.al.photogrid.collage_editor.Models.Background;
import com.al.photogrid.collage_editor.Models.Mask;
import com.al.photogrid.collage_editor.Models.Ratio;
import com.al.photogrid.collage_editor.Models.StickerData;
import com.al.photogrid.collage_editor.R;
import com.al.photogrid.collage_editor.ShareActivity;
import com.al.photogrid.collage_editor.Stickerview.DrawableSticker;
import com.al.photogrid.collage_editor.Stickerview.Sticker;
import com.al.photogrid.collage_editor.Stickerview.StickerView;
import com.al.photogrid.collage_editor.Stickerview.TextSticker;
import com.al.photogrid.collage_editor.mask.MaskableFrameLayout;
import com.al.photogrid.collage_editor.mask.TouchImageView;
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
import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

import me.relex.circleindicator.CircleIndicator;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Serves as the click listener for the BG panel's back row, the listener for six seek bars, and
 * the callback target of FilterAdapter and BackgroundAdapter, so one object handles every kind of
 * input the editor gets.
 */
public class EditorActivity1 extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, FilterAdapter.FilterCallback,
        BackgroundAdapter.BackgroundCallback {
    /**
     * blurSeekbar only records its progress while it is dragged, and the blur is computed on
     * release. The lightness, contrast, warmth and saturation bars fill filterNewValue slots 0 to
     * 3. zoomSeekbar scales the foreground image, and maskFrameSeekbar scales the frame layout
     * through its own listener.
     */
    SeekBar blurSeekbar, lightnessSeekbar, contrastSeekbar, warmthSeekbar, saturationSeekbar, zoomSeekbar, maskFrameSeekbar;
    /**
     * maskImage shows the same picture as originalImage whenever a frame is applied; visibleLayout
     * shows one of the two at a time, and rotation, zoom and filters are written to both so that
     * they stay in step.
     */
    TouchImageView maskImage;
    MaskableFrameLayout maskLayout;
    Button btnSave;
    ImageView backImage, originalImage, blurImageOn, blurimageOff;
    View blurLayout, fitLayout, adjustLayout, rotateLayout, filterLayout, bgLayout, stickerlayout, frameLayout;
    /**
     * compressedImageBitmap is the centre-cropped copy drawn in backImage and the input for
     * blurring. insidecompressedImageBitmap is the uncropped copy that Adjust and Filter render
     * from. originalBitmap is assigned when loading, blurring and flipping.
     */
    Bitmap compressedImageBitmap, originalBitmap, insidecompressedImageBitmap;
    Activity activity = this;
    LinearLayout llColorBackground, llsticker, llback1, textFullLayout, llGradientBackground, blurmainlayout, llsubpatternbg;
    RelativeLayout topMenu;
    /**
     * LodingDialog blocks the screen while the first image is compressed and blurred; blurDialog
     * blocks it while blurEffect runs.
     */
    SpotsDialog LodingDialog, blurDialog;
    ImageView imagerotateL, imagerotateR, imageflipV, imageflipH, zoomRI;
    TextView txtrotateL, txtrotateR, txtflipV, txtflipH, zoomRT, zoomTxtSeekbar, frameTxtSeekbar;
    FrameLayout framelayoutmain;
    ConstraintLayout constraintLayout;
    InputMethodManager inputMethodManager;
    /**
     * Only one GPUImage exists. Its filter is whichever the Adjust sliders or a Filter preset set
     * last, and blurringImage and blurEffect render through it too, so the blurred background gets
     * the active filter.
     */
    GPUImage gpuImage;
    CircleIndicator indicator;
    RelativeLayout topLayer, mainLayoutRelative;
    SpotsDialog dialogAds;
    EditText addTxtEditText;
    RecyclerView rvColor1, rvRatio, rvBackground, rvGradient, rvStickers, rvSubPatternBackground, rvFilter, rvMaskFrame;
    TextView lightT, contrastT, hueT, satureT;
    ColorAdapter colorAdapter1;
    BackgroundAdapter backgroundAdapter;
    GradientAdapter gradientAdapter;
    PhotoViewAttacher photoViewAttacher;
    /**
     * A ratio string such as "1:1" that is passed to ConstraintSet.setDimensionRatio for
     * framelayoutmain. It is kept so that a crop result can reapply the ratio the user chose.
     */
    String selectedRatio;
    ImageView lightI, contrastI, hueI, satureI;
    FragmentPageAdapter mAdapter;
    private AssetManager assetManager;
    LinearLayout llbackround;
    ViewPager stickerPager;
    RatioAdapter ratioAdapter;
    Animation slide_up;
    Animation slide_down;
    SubPatternAdapter subPatternAdapter;
    FilterAdapter filterAdapter;
    LinearLayoutManager llmColor1, llmGradient, llmRatio, llmSickers, llmbackground, llmSubPatternBackground, llmFilter, llmMaskFrame;
    /**
     * Static so that the static addStickereditorlayout can add stickers without an activity
     * reference. It points at the view of the editor instance created last.
     */
    public static StickerView stickerView;
    TextSticker sticker;
    /**
     * When null, the next Done on the text editor creates a new TextSticker; when set, Done
     * rewrites this sticker in place.
     */
    TextSticker editingTextSticker = null;
    /**
     * Carries a bitmap to and from the crop screen: it is set just before that screen starts with
     * request code 4, and read back when the result arrives.
     */
    public static Bitmap newBitmap;
    /**
     * Request code whose OK result rebuilds the background list, so that newly downloaded pattern
     * categories appear.
     */
    public static final int REQUEST_CODE_PATTERN_IMAGE = 8;
    /**
     * Holds the latest blurred background. The blur on/off buttons, the Adjust sliders and the
     * Filter presets reuse it instead of blurring again.
     */
    Bitmap newBlurBitmap = null;
    /**
     * Set only once, to the background bitmap that was in use when a replacement background photo
     * first arrived.
     */
    Bitmap oldBlurBitmap = null;
    ArrayList<Ratio> ratioArrayList = new ArrayList<>();
    ArrayList<Integer> listColor1 = new ArrayList<>();
    ArrayList<String> listGradientImage = new ArrayList<>();
    ArrayList<String> subBGArrayList = new ArrayList<>();
    ArrayList<String> subBGArrayListImage = new ArrayList<>();
    ArrayList<String> requiredFileList = new ArrayList<>();
    ArrayList<Background> backgroundArrayList = new ArrayList<>();
    /**
     * Index into backgroundArrayList whose title fetchSubBackground uses to list pattern files.
     */
    int selectedBGPosition;
    /**
     * Set to 0 when a colour is picked and to 1 when a gradient is picked or a pattern download
     * returns. downloadpattern becomes 1 only after a sub-pattern tile is picked.
     */
    int backgroundPattern = 0;
    int backgroundColor = Color.WHITE;
    int downloadpattern = 0;
    int progressBarValue = 0;
    ArrayList<String> allstickerArrayList = new ArrayList<>();
    String stickerDirectoryname;
    int stickerDirectoryposition;
    String imgPath = "";
    int currentView;
    StickerAdapter stickerAdapter;
    String savedImgPath = "";
    BitmapDrawable patternDrawable;
    ArrayList<Mask> maskFrameArrayList = new ArrayList<>();
    /**
     * Row index of the highlighted frame, kept as a string. "0" is the no-frame item; an empty
     * string would make MaskFrameAdapter highlight every row.
     */
    String selectedPositionFrame = "0";
    /**
     * 1 means no frame and 2 means a frame is set; MaskFrameAdapter writes newFrameSet on each
     * frame tap.
     */
    int oldFrameSet = 1;
    int newFrameSet = 1;
    /**
     * oldMaskImage keeps the first frame resource picked (it is written only while it is still 0),
     * and newMaskImage the latest one.
     */
    int oldMaskImage = 0;
    int newMaskImage = 0;
    /**
     * Progress of the frame size bar; 50 is the default and setMaskFrame labels it as 0.
     */
    int oldProgressMask = 50;
    int newProgressMask = 50;
    MaskFrameAdapter maskFrameAdapter;

    /**
     * Replaced each time Firebase reports an ad unit id. It is null until the first report
     * arrives, and SavePhotoToPhone then goes straight to ShareActivity.
     */
    private InterstitialAd interstitial;
    Firebase interstitialRef;
    ValueEventListener interstitialListener;
    /**
     * Four slots in a fixed order: brightness, contrast, hue and saturation. onCreate sets them to
     * 0, 1, 0 and 1, the values at which those GPUImage filters leave the picture as it is.
     */
    private float[] filterNewValue = new float[4];
    private float[] filterOldValue = new float[4];
    /**
     * Scratch bounds of the range that onProgressChanged maps the active slider onto.
     */
    private float end;
    private float start;
    /**
     * Progress of the blur bar, stored while dragging and used when the finger lifts.
     */
    int newProgressBlur = 0;


    /**
     * The order of calls matters: bindControls finds topMenu and the recycler views that loadData
     * fills, clickEvent needs the seek bars and lists already bound, and bindPager sets
     * viewPagerBottomTab, which onResume, onActivityResult and onBackPressed use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        // Both loading dialogs use the Custom style and are reused for every load and blur, never
        // created again.
        LodingDialog = new SpotsDialog(this, getResources().getString(R.string.plz_wait), R.style.Custom);
        blurDialog = new SpotsDialog(this, getResources().getString(R.string.blur_img), R.style.Custom);
        assetManager = getAssets();
        bindToolbar();
        bindControls();
        loadData();
        clickEvent();
        bindPager();
        // Sets the neutral filter values in both arrays before any slider can fire, so moving the
        // first slider keeps the other three at no-change values.
        filterOldValue[0] = 0.0f;
        filterNewValue[0] = 0.0f;
        filterOldValue[1] = 1.0f;
        filterNewValue[1] = 1.0f;
        filterOldValue[2] = 0.0f;
        filterNewValue[2] = 0.0f;
        filterOldValue[3] = 1.0f;
        filterNewValue[3] = 1.0f;
        // A static flag shared with the sticker view code; while it is false, opening the Text tab
        // resets the editor to defaults.
        StickerView.isStickerTouch = false;
        bindTextStickerView();
        topLayer = findViewById(R.id.topLayer);
        // Waits until topLayer has been measured, then makes mainLayoutRelative a square; the
        // listener removes itself, so this runs once.
        topLayer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                topLayer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The measured size is turned into whole dp and back again. For example, 1080 by
                // 1500 px at density 2.75 gives 392 by 545 dp, the smaller side is 392, and that
                // converts back to 1078 px, so the square may be slightly smaller than the view.
                float density = Resources.getSystem().getDisplayMetrics().density;
                float dpWidth = (int) (topLayer.getMeasuredWidth() / density);
                float dpHeight = (int) (topLayer.getMeasuredHeight() / density);
                // square side is the smaller of width and height
                if (dpWidth >= dpHeight) {
                    dpWidth = dpHeight;
                }
                int widthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpWidth, activity.getResources().getDisplayMetrics());
                // The height is also computed from dpWidth, which after the comparison holds the
                // smaller side, so both params are equal.
                int heightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpWidth, activity.getResources().getDisplayMetrics());
                RelativeLayout.LayoutParams squareParams = new RelativeLayout.LayoutParams(widthPx, heightPx);
                mainLayoutRelative.setLayoutParams(squareParams);

            }
        });
        // changeVisibleView always shows topMenu, so after every panel has been set to gone the
        // menu is hidden again on the next line.
        currentView = 0;
        changeVisibleView(Constants.viewGone, Constants.viewGone, Constants.viewGone, Constants.viewGone,
          Constants.viewGone, Constants.viewGone, Constants.viewGone, Constants.viewGone);
        topMenu.setVisibility(View.GONE);
        // A separate dialog is shown for one second before an interstitial appears.
        dialogAds = new SpotsDialog(this, "Showing ADS...", R.style.Custom);
        // Starts listening for the ad unit id; until it arrives, saving goes straight to
        // ShareActivity.
        loadInterstitialAd();
    }

    @Override
    protected void onPause() {
        // The keyboard is hidden while paused and shown again on return only if the text editor is
        // open on the Edit page (1).
        if (textFullLayout.getVisibility() == View.VISIBLE && viewPagerText.getCurrentItem() == 1)
            Fragment_Text.dismissSoftKeyboard(inputMethodManager, addTxtEditText);
        super.onPause();
    }

    /**
     * Brings the keyboard back only when the text editor is open on its Edit page. It also resets
     * the Frame tab's background to the footer colour whenever that tab is selected.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(textFullLayout.getVisibility() == View.VISIBLE && viewPagerText.getCurrentItem() == 1)
            Fragment_Text.showSoftKeyboard(inputMethodManager, addTxtEditText);
        if (viewPagerBottomTab.getTabAt(5).isSelected())
            viewPagerBottomTab.getTabAt(5).setBackgroundColor(getResources().getColor(R.color.footer_color));
    }

    /**
     * Only the toolbar's home arrow is handled, and it acts like the back button; every other item
     * returns false so that other handlers get it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Request 4 returns from the crop screen, 259 from the background photo picker,
     * REQUEST_CODE_PATTERN_IMAGE from the pattern download, and 9 from the sticker download. Any
     * non-OK result clears tab 4's selected flag and returns without calling super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4:
                    // The crop screen hands back its result through the static newBitmap; if that
                    // is null the result is ignored.
                    if (newBitmap != null) {
                        viewPagerBottomTab.getTabAt(4).setSelected(false);
                        // The cropped bitmap becomes the foreground source, so later Adjust and
                        // Filter changes render from the cropped picture, and it is shown in both
                        // the plain and the framed view.
                        insidecompressedImageBitmap = newBitmap;  // updating compressed bitmap
                        originalImage.setImageBitmap(insidecompressedImageBitmap);
                        // The zoom/pan attacher on originalImage has to recompute its matrix for
                        // the new drawable's size.
                        photoViewAttacher.update();
                        maskImage.setImageBitmap(insidecompressedImageBitmap);
                        final ProgressDialog pd = new ProgressDialog(EditorActivity1.this);
                        pd.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        pd.setMessage(getResources().getString(R.string.plz_wait));
                        pd.show();
                        // Reapplies the chosen ratio after cropping. After one second, once layout
                        // has run, originalImage is sized to match backImage and the progress
                        // dialog is closed.
                        ConstraintSet constraintSet = new ConstraintSet();
                        constraintSet.clone(constraintLayout);
                        constraintSet.setDimensionRatio(framelayoutmain.getId(), selectedRatio);
                        constraintSet.applyTo(constraintLayout);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                int widthsmall = backImage.getWidth();
                                int heightsmall = backImage.getHeight();
                                FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(widthsmall, heightsmall);
                                originalImage.setLayoutParams(lp1);
                                Constants.dismissWithCheck(pd);
                            }
                        }, 1000);
                    }
                    break;
                // A new background photo was picked. It is compressed from
                // Constants.selectedImagePath, shown in backImage, and blurred again after half a
                // second.
                case 259:
                    if (oldBlurBitmap == null)
                        oldBlurBitmap = compressedImageBitmap;
                    Bitmap bitmap;
                    try {
                        // Compressor quality 0 keeps the decoded bitmap small. Any failure leaves
                        // bitmap null, and the background stays as it was.
                        bitmap = new Compressor(activity).setQuality(0).compressToBitmap(new File(Constants.selectedImagePath));
                    } catch (Exception e) {
                        bitmap = null;
                        e.printStackTrace();
                    }
                    if (bitmap != null) {
                        // blurImageOn is visible while the blur is off; in that state the off
                        // button is shown and the blur bar is enabled.
                        if (blurImageOn.getVisibility() == View.VISIBLE) {
                            blurimageOff.setVisibility(View.VISIBLE);
                            blurSeekbar.setEnabled(true);
                        }
                        compressedImageBitmap = bitmap;
                        originalBitmap = compressedImageBitmap;
                        backImage.setImageBitmap(compressedImageBitmap);
                        // Setting progress 20 calls onProgressChanged, which stores it. The timer
                        // then sets newProgressBlur to 20 again and calls fastblur with 10 as its
                        // last argument, on the main thread.
                        blurSeekbar.setProgress(20);
                        new CountDownTimer(500, 500) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                newProgressBlur = 20;
                                newBlurBitmap = ImageOperation.fastblur(compressedImageBitmap, 1f, 10);
                                backImage.setImageBitmap(newBlurBitmap);
                            }
                        }.start();
                    }
                    break;
                // Marks the background as a pattern and rebuilds the category list, so that newly
                // downloaded categories appear.
                case REQUEST_CODE_PATTERN_IMAGE:
                    backgroundPattern = 1;
                    refreshdataPatternAdapater();
                    break;
                // Rebuilds the sticker categories, keeping only those with at least one asset
                // file; an IOException on one category skips only that category.
                case 9:
                    Constants.stickerArrayList.clear();
                    ArrayList<StickerData> list = DataBinder.fetchstickerData();
                    for (int z = 0; z < list.size(); z++) {
                        ArrayList<String> stickerFiles = new ArrayList<>();
                        try {
                            stickerFiles = DataBinder.stickerlistFilesAsset(list.get(z).getStickerDirectoryName(), activity);
                            if (stickerFiles.size() > 0) {
                                Constants.stickerArrayList.add(list.get(z));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }


                    stickerAdapter = new StickerAdapter(activity, Constants.stickerArrayList);
                    rvStickers.setAdapter(stickerAdapter);
                    // applySticker(0) reads the first element of Constants.stickerArrayList, so at
                    // least one non-empty category must be present.
                    applySticker(0);
                    break;
                default:
                    break;

            }
        } else {
            // A cancelled or failed result clears tab 4's selected flag and skips
            // super.onActivityResult.
            viewPagerBottomTab.getTabAt(4).setSelected(false);
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Subscribes to a Firebase Realtime Database value that holds the interstitial ad unit id.
     * Each change of that value builds and loads a new InterstitialAd, and onDestroy removes the
     * listener.
     */
    private void loadInterstitialAd() {
        FirebaseApp.initializeApp(this);
        interstitialRef = new Firebase("https://collage-app.example/AM_EDITOR_ACTIVITY_INTERSTITIAL");
        interstitialListener = interstitialRef
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // The value is read as a String and logged. A missing value gives null,
                        // which is passed on to setAdUnitId unchanged.
                        String id = dataSnapshot.getValue(String.class);
                        Log.d(EditorActivity1.class.getCanonicalName(), " ID : " + id);
                        interstitial = new InterstitialAd(EditorActivity1.this);
                        interstitial.setAdUnitId(id);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        interstitial.loadAd(adRequest);
                        // The listener is attached after loadAd is called. Its onAdClosed
                        // continues the save flow that SavePhotoToPhone hands over when an ad is
                        // ready.
                        interstitial.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                // Opens ShareActivity with the path written by the last save. Any
                                // exception is only printed, so closing the ad can never crash the
                                // editor.
                                try {
                                    Intent intent = new Intent(activity, ShareActivity.class);
                                    intent.putExtra(Constants.INT_STOREPATH, savedImgPath);
                                    startActivity(intent);
                                    Toast.makeText(activity, getResources().getString(R.string.img_save), Toast.LENGTH_SHORT).show();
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

                    // A cancelled read is only logged, and interstitial keeps its previous value,
                    // which may be null.
                    @Override
                    public void onCancelled(FirebaseError firebaseError) {
                        Log.d(MainActivity.class.getCanonicalName(), " ID : " + firebaseError.getMessage());
                    }
                });
    }

    /**
     * Does nothing unless an ad has finished loading; otherwise it shows dialogAds for one second,
     * closes it, and shows the ad.
     */
    public void displayIntertatialAds() {
        if (interstitial != null && interstitial.isLoaded()) {
            dialogAds.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Constants.dismissWithCheck(dialogAds);
                    interstitial.show();
                }
            }, 1000);

        }
    }

    /**
     * Keeps only background entries marked as downloaded, then creates a new adapter instead of
     * updating the old one.
     */
    public void refreshdataPatternAdapater() {
        backgroundArrayList.clear();
        ArrayList<Background> background = DataBinder.fetchMainBackground(activity);
        for (int i = 0; i < background.size(); i++) {
            if (background.get(i).isDownload()) {
                backgroundArrayList.add(background.get(i));
            }
        }

        backgroundAdapter = new BackgroundAdapter(activity, backgroundArrayList);
        rvBackground.setAdapter(backgroundAdapter);
    }

    /**
     * Clears the highlight of all ten tabs first. After that, only the first matching case runs:
     * an open panel is closed, else an open text editor is closed, else a saved editor finishes,
     * else a dialog asks what to do.
     */
    @Override
    public void onBackPressed() {

        viewPagerBottomTab.getTabAt(0).setBackgroundColor(getResources().getColor(R.color.footer_color));
        viewPagerBottomTab.getTabAt(1).setBackgroundColor(getResources().getColor(R.color.footer_color));
        viewPagerBottomTab.getTabAt(2).setBackgroundColor(getResources().getColor(R.color.footer_color));
        viewPagerBottomTab.getTabAt(3).setBackgroundColor(getResources().getColor(R.color.footer_color));
        viewPagerBottomTab.getTabAt(4).setBackgroundColor(getResources().getColor(R.color.footer_color));
        viewPagerBottomTab.getTabAt(5).setBackgroundColor(getResources().getColor(R.color.footer_color));
        viewPagerBottomTab.getTabAt(6).setBackgroundColor(getResources().getColor(R.color.footer_color));
        viewPagerBottomTab.getTabAt(7).setBackgroundColor(getResources().getColor(R.color.footer_color));
        viewPagerBottomTab.getTabAt(8).setBackgroundColor(getResources().getColor(R.color.footer_color));
        viewPagerBottomTab.getTabAt(9).setBackgroundColor(getResources().getColor(R.color.footer_color));

        // Tabs 0 to 8 are deselected here; the Text tab (9) is deselected by its own click handler
        // as soon as it opens the editor.
        if (topMenu.getVisibility() == View.VISIBLE) {
            viewPagerBottomTab.getTabAt(0).setSelected(false);
            viewPagerBottomTab.getTabAt(1).setSelected(false);
            viewPagerBottomTab.getTabAt(2).setSelected(false);
            viewPagerBottomTab.getTabAt(3).setSelected(false);
            viewPagerBottomTab.getTabAt(4).setSelected(false);
            viewPagerBottomTab.getTabAt(5).setSelected(false);
            viewPagerBottomTab.getTabAt(6).setSelected(false);
            viewPagerBottomTab.getTabAt(7).setSelected(false);
            viewPagerBottomTab.getTabAt(8).setSelected(false);
            topMenu.startAnimation(slide_down);
            topMenu.setVisibility(View.GONE);
        } else if (textFullLayout.getVisibility() == View.VISIBLE) {
            viewPagerBottomTab.getTabAt(8).setSelected(false);
            closeTextEditor();
        } else if(photosaveornot) {
            finish();
        } else {
            // Yes finishes without saving, No only closes the dialog, and Save runs
            // SavePhotoToPhone, which sets photosaveornot so that the next back press finishes.
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
            builder.setTitle(getResources().getString(R.string.alert_Title_text));
            builder.setMessage(getResources().getString(R.string.alert_Supporting_text));

            builder.setPositiveButton(getResources().getString(R.string.dialog_yes), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });

            builder.setNegativeButton(getResources().getString(R.string.dialog_no), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setNeutralButton(getResources().getString(R.string.dialog_save), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SavePhotoToPhone();
                }
            });
            // Not cancelable, so a tap outside or back cannot dismiss it; one of the three buttons
            // has to be used.
            builder.setCancelable(false);
            builder.show();

        }
    }


    /**
     * Uses the toolbar as the action bar with an empty system title and a custom back arrow; the
     * visible title is drawn by txtToolbarTitle.
     */
    private void bindToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.ic_back);
        ab.setDisplayHomeAsUpEnabled(true);
        TextView txtToolBarTitle = toolbar.findViewById(R.id.txtToolbarTitle);
        txtToolBarTitle.setText(getResources().getString(R.string.editor_title));
    }

    /**
     * Finds every panel view and sets horizontal layout managers. It also loads the frame list and
     * the sticker categories, so it must run before loadData and applySticker.
     */
    private void bindControls() {
        btnSave = findViewById(R.id.btnSave);
        backImage = findViewById(R.id.backImage);
        originalImage = findViewById(R.id.originalImage);
        constraintLayout = findViewById(R.id.parentContsraint);
        framelayoutmain = findViewById(R.id.framelayoutmain);
        mainLayoutRelative = findViewById(R.id.mainLayoutRelative);
        blurmainlayout = findViewById(R.id.blurmainlayout);
        maskLayout = findViewById(R.id.maskLayout);
        maskImage = findViewById(R.id.maskImage);
        frameLayout = findViewById(R.id.frameLayout);
        frameTxtSeekbar = findViewById(R.id.frameTxtSeekbar);
        maskFrameSeekbar = findViewById(R.id.frameSeekbar);
        rvMaskFrame = findViewById(R.id.recyclerView_frame);

        // Frames are listed horizontally; MaskFrameAdapter treats row 0 as the no-frame item.
        llmMaskFrame = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvMaskFrame.setLayoutManager(llmMaskFrame);

        maskFrameArrayList.clear();
        maskFrameArrayList = DataBinder.fetchMaskableFrames();
        maskFrameAdapter = new MaskFrameAdapter(getApplicationContext(), maskFrameArrayList);
        rvMaskFrame.setAdapter(maskFrameAdapter);


        //----------------------- BG ----------------------------------//
        bgLayout = findViewById(R.id.bgLayout);
        rvColor1 = findViewById(R.id.rvColor1);
        rvGradient = findViewById(R.id.rvGradient);
        rvBackground = findViewById(R.id.rvBackground);
        rvSubPatternBackground = findViewById(R.id.rvSubPatternBackground);

        // Each background row gets its own horizontal LinearLayoutManager, since a RecyclerView
        // cannot share one manager with another.
        llmColor1 = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        llmGradient = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        llmSubPatternBackground = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        llmbackground = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);


        rvColor1.setLayoutManager(llmColor1);
        rvGradient.setLayoutManager(llmGradient);
        rvBackground.setLayoutManager(llmbackground);
        rvSubPatternBackground.setLayoutManager(llmSubPatternBackground);
        llColorBackground = findViewById(R.id.llColorBackground);
        llGradientBackground = findViewById(R.id.llGradientBackground);
        // The gradient row starts hidden and is shown only when BackgroundMethod receives position
        // 1.
        llGradientBackground.setVisibility(View.GONE);
        llsubpatternbg = findViewById(R.id.llsubpatternbg);

        // topMenu is the sliding container that changeVisibleView fills with one tool panel.
        topMenu = findViewById(R.id.topMenu);
        //----------------------- Fit ----------------------------------//
        fitLayout = findViewById(R.id.fitLayout);
        //----------------------- Blur ----------------------------------//
        blurLayout = findViewById(R.id.blurLayout);
        // blurImageOn and blurImageOff act as one toggle: whichever is visible is the action its
        // tap will perform.
        blurSeekbar = findViewById(R.id.blurSeekbar);
        blurImageOn = findViewById(R.id.blurImageOn);
        blurimageOff = findViewById(R.id.blurImageOff);
        //----------------------- Filter ----------------------------------//
        filterLayout = findViewById(R.id.filterLayout);
        rvFilter = findViewById(R.id.rvFilter);

        llmFilter = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvFilter.setLayoutManager(llmFilter);
        //----------------------- Adjust ----------------------------------//
        adjustLayout = findViewById(R.id.adjustLayout);
        lightnessSeekbar = findViewById(R.id.lightnessSeekbar);
        contrastSeekbar = findViewById(R.id.contrastSeekbar);
        warmthSeekbar = findViewById(R.id.warmthSeekbar);
        saturationSeekbar = findViewById(R.id.saturationSeekbar);
        lightI = findViewById(R.id.lightI);
        contrastI = findViewById(R.id.contrastI);
        hueI = findViewById(R.id.hueI);
        satureI = findViewById(R.id.satureI);
        lightT = findViewById(R.id.lightT);
        contrastT = findViewById(R.id.contrastT);
        hueT = findViewById(R.id.hueT);
        satureT = findViewById(R.id.satureT);
        //----------------------- Rotate ----------------------------------//
        rotateLayout = findViewById(R.id.rotateLayout);
        zoomSeekbar = findViewById(R.id.zoomSeekbar);
        zoomTxtSeekbar = findViewById(R.id.zoomTxtSeekbar);
        imagerotateL = findViewById(R.id.imagerotateleft);
        imagerotateR = findViewById(R.id.imagerotateright);
        imageflipH = findViewById(R.id.imageflipH);
        imageflipV = findViewById(R.id.imageflipV);
        zoomRI = findViewById(R.id.zoomRI);
        txtrotateL = findViewById(R.id.txtrotateleft);
        txtrotateR = findViewById(R.id.txtrotateright);
        txtflipH = findViewById(R.id.txtflipH);
        txtflipV = findViewById(R.id.txtflipV);
        zoomRT = findViewById(R.id.zoomRT);
        //----------------------- Ratio ----------------------------------//
        rvRatio = findViewById(R.id.rvRatio);
        llmRatio = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        rvRatio.setLayoutManager(llmRatio);
        //----------------------- Sticker ----------------------------------//
        stickerView = findViewById(R.id.sticker_view);
        // The sticker view starts white, unlocked and constrained; SavePhotoToPhone locks it while
        // it captures the layout.
        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);

        stickerlayout = findViewById(R.id.stickerlayout);
        stickerPager = findViewById(R.id.stickerPager);
        indicator = findViewById(R.id.indicator);
        rvStickers = findViewById(R.id.rvStickers);
        llmSickers = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        rvStickers.setLayoutManager(llmSickers);
        llsticker = findViewById(R.id.llsticker);
        // Same filtering as the sticker-download result: only categories whose asset folder lists
        // at least one file are shown.
        Constants.stickerArrayList.clear();
        ArrayList<StickerData> list = DataBinder.fetchstickerData();
        for (int z = 0; z < list.size(); z++) {
            ArrayList<String> stickerFiles = new ArrayList<>();
            try {
                stickerFiles = DataBinder.stickerlistFilesAsset(list.get(z).getStickerDirectoryName(), activity);
                if (stickerFiles.size() > 0) {
                    Constants.stickerArrayList.add(list.get(z));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        stickerAdapter = new StickerAdapter(activity, Constants.stickerArrayList);
        rvStickers.setAdapter(stickerAdapter);
        // Opens the first category's stickers in the pager; if the filtered list is empty, get(0)
        // throws.
        applySticker(0);


    }

    /**
     * The bottom bar is a SmartTabLayout over a pager of ten empty fragments that cannot be
     * swiped. The pager only supplies the tab count; tab clicks drive the panels.
     */
    private void bindPager() {
        ViewGroup customNav = findViewById(R.id.tabBottom);
        LayoutInflater.from(this).inflate(R.layout.custom_tab_for_footer, customNav, true);
        final CustomViewPager viewPager = findViewById(R.id.viewPagerBottom);
        viewPagerBottomTab = findViewById(R.id.viewPagerBottomTab);
        // Paging is turned off so that swiping cannot move between tabs; changes happen only
        // through onTabClicked.
        viewPager.setPagingEnabled(false);
        viewPagerBottomTab.setDividerColors(ContextCompat.getColor(activity, R.color.transparent));
        final LayoutInflater inflater = LayoutInflater.from(viewPagerBottomTab.getContext());
        // Builds each tab's icon and label by position; any position outside 0 to 9 throws
        // IllegalStateException.
        viewPagerBottomTab.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                View view = inflater.inflate(R.layout.custom_tab_footer_single_item, container, false);
                TintableImageView imageView = view.findViewById(R.id.imageView);
                TextView textView = view.findViewById(R.id.textView);
                switch (position) {

                    case 0:
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_square));
                        textView.setText("Square");
                        break;
                    case 1:
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_blur));
                        textView.setText("Blur");
                        break;
                    case 2:
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_bg));
                        textView.setText("BG");
                        break;
                    case 3:
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_adjust));
                        textView.setText("Adjust");
                        break;
                    case 4:
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_filter));
                        textView.setText("Filter");
                        break;
                    case 5:
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_frame));
                        textView.setText("Frame");
                        break;
                    case 6:
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_crop));
                        textView.setText("Crop");
                        break;
                    case 7:
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_rotate));
                        textView.setText("Rotate");
                        break;
                    case 8:
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_sticker));
                        textView.setText("Sticker");
                        break;
                    case 9:
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_text));
                        textView.setText("Text");
                        break;
                    default:
                        throw new IllegalStateException("Invalid position: " + position);
                }
                return view;
            }
        });
        // Exactly ten pages are added so that positions 0 to 9 match the cases in createTabView
        // and onTabClicked.
        final FragmentPagerItems pages = new FragmentPagerItems(activity);
        pages.add(FragmentPagerItem.of("Fragment_Empty", Fragment_Empty.class));
        pages.add(FragmentPagerItem.of("Fragment_Empty", Fragment_Empty.class));
        pages.add(FragmentPagerItem.of("Fragment_Empty", Fragment_Empty.class));
        pages.add(FragmentPagerItem.of("Fragment_Empty", Fragment_Empty.class));
        pages.add(FragmentPagerItem.of("Fragment_Empty", Fragment_Empty.class));
        pages.add(FragmentPagerItem.of("Fragment_Empty", Fragment_Empty.class));
        pages.add(FragmentPagerItem.of("Fragment_Empty", Fragment_Empty.class));
        pages.add(FragmentPagerItem.of("Fragment_Empty", Fragment_Empty.class));
        pages.add(FragmentPagerItem.of("Fragment_Empty", Fragment_Empty.class));
        pages.add(FragmentPagerItem.of("Fragment_Empty", Fragment_Empty.class));
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        // Links the tab strip to the pager; tabs come up deselected so that the first click on any
        // tab opens its panel.
        viewPagerBottomTab.setViewPager(viewPager);
        viewPagerBottomTab.setSelected(false);


        viewPagerBottomTab.getTabAt(0).setSelected(false);
        viewPagerBottomTab.getTabAt(8).setSelected(false);
        // Most tabs toggle: a tap on a selected tab hides every panel and deselects it, while a
        // tap on an unselected tab selects it, highlights it and shows its panel. Crop (6) and
        // Text (9) open screens instead of panels and deselect themselves at once.
        viewPagerBottomTab.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                switch (position) {
                    case 0:
                        // The selected flag is the toggle state. Opening a different tab leaves
                        // this tab's flag set; onBackPressed is what clears the flags of tabs 0 to
                        // 8 together.
                        if (viewPagerBottomTab.getTabAt(position).isSelected()) {
                            viewPagerBottomTab.getTabAt(0).setBackgroundColor(getResources().getColor(R.color.footer_color));
                            changeVisibleView(Constants.viewGone, Constants.viewGone, Constants.viewGone,
                                    Constants.viewGone, Constants.viewGone, Constants.viewGone, Constants.viewGone, Constants.viewGone);
                            topMenu.startAnimation(slide_down);
                            topMenu.setVisibility(View.GONE);
                            viewPagerBottomTab.getTabAt(position).setSelected(false);
                        } else {
                            viewPagerBottomTab.getTabAt(position).setSelected(true);
                            changecolor(0);
                            changeVisibleView(Constants.viewVisible, Constants.viewGone, Constants.viewGone,
                                    Constants.viewGone, Constants.viewGone, Constants.viewGone, Constants.viewGone, Constants.viewGone);
                            topMenu.startAnimation(slide_up);
                            topMenu.setVisibility(View.VISIBLE);
                        }

                        break;
                    case 1:
                        if (viewPagerBottomTab.getTabAt(position).isSelected()) {
                            viewPagerBottomTab.getTabAt(1).setBackgroundColor(getResources().getColor(R.color.footer_color));
                            changeVisibleView(Constants.viewGone, Constants.viewGone, Constants.viewGone,
                                    Constants.viewGone, Constants.viewGone, Constants.viewGone, Constants.viewGone, Constants.viewGone);
                            topMenu.startAnimation(slide_down);
                            topMenu.setVisibility(View.GONE);
                            viewPagerBottomTab.getTabAt(position).setSelected(false);
                        } else {
                            viewPagerBottomTab.getTabAt(position).setSelected(true);
                            changecolor(1);
                            changeVisibleView(Constants.viewGone, Constants.viewVisible, Constants.viewGone,
                                    Constants.viewGone, Constants.viewGone, Constants.viewGone, Constants.viewGone, Constants.viewGone);
                            topMenu.startAnimation(slide_up);
                            topMenu.setVisibility(View.VISIBLE);
                        }

                        break;
                    case 2:
                        if (viewPagerBottomTab.getTabAt(position).isSelected()) {
                            viewPagerBottomTab.getTabAt(2).setBackgroundColor(getResources().getColor(R.color.footer_color));
                            changeVisibleView(Constants.viewGone, Constants.viewGone, Constants.viewGone,
                                    Constants.viewGone, Constants.viewGone, Constants.viewGone, Constants.viewGone, Constants.viewGone);
                            topMenu.startAnimation(slide_down);
                            topMenu.setVisibility(View.GONE);
                            viewPagerBottomTab.getTabAt(position).setSelected(false);
                        } else {
                            viewPagerBottomTab.getTabAt(position).setSelected(true);
                            changecolor(2);
                            changeVisibleView(Constants.viewGone, Constants.viewGone, Constants.viewGone,
                                    Constants.viewGone, Constants.viewGone, Constants.viewGone, Constants.viewVisible, Constants.viewGone);
                            topMenu.startAnimation(slide_up);
                            topMenu.setVisibility(View.VISIBLE);
                        }

                        break;
                    case 3:
                        // Before Adjust opens, the foreground source is re-read from what
                        // originalImage shows, so sliders render from the picture as it now looks,
                        // including flips, crops and earlier filters; the drawable must be a
                        // BitmapDrawable.
                        insidecompressedImageBitmap = ((BitmapDrawable) originalImage.getDrawable()).getBitmap();  // updating compressed bitmap
                        // While the blur is on, the blurred background on screen becomes both the
                        // background source and newBlurBitmap.
                        if (blurimageOff.getVisibility() == View.VISIBLE) {
                            compressedImageBitmap = ((BitmapDrawable) backImage.getDrawable()).getBitmap();  // getting drawable Bitmap
                            newBlurBitmap = ((BitmapDrawable) backImage.getDrawable()).getBitmap();
                        }
                        if (viewPagerBottomTab.getTabAt(position).isSelected()) {
                            viewPagerBottomTab.getTabAt(3).setBackgroundColor(getResources().getColor(R.color.footer_color));
                            changeVisibleView(Constants.viewGone, Constants.viewGone, Constants.viewGone,
                                    Constants.viewGone, Constants.viewGone, Constants.viewGone, Constants.viewGone, Constants.viewGone);
                            topMenu.startAnimation(slide_down);
                            topMenu.setVisibility(View.GONE);
                            viewPagerBottomTab.getTabAt(position).setSelected(false);
                        } else {
                            viewPagerBottomTab.getTabAt(position).setSelected(true);
                            changecolor(3);
                            changeVisibleView(Constants.viewGone, Constants.viewGone, Constants.viewGone,
                                    Constants.viewVisible, Constants.viewGone, Constants.viewGone, Constants.viewGone, Constants.viewGone);
                            topMenu.startAnimation(slide_up);
                            topMenu.setVisibility(View.VISIBLE);
                        }

                        break;
                    case 4:
                        insidecompressedImageBitmap = ((BitmapDrawable) originalImage.getDrawable()).getBitmap();  // updating compressed bitmap
                        if (blurimageOff.getVisibility() == View.VISIBLE) {
                            compressedImageBitmap = ((BitmapDrawable) backImage.getDrawable()).getBitmap();  // getting drawable Bitmap
                            newBlurBitmap = ((BitmapDrawable) backImage.getDrawable()).getBitmap();
                        }
                        if (viewPagerBottomTab.getTabAt(position).isSelected()) {
                            viewPagerBottomTab.getTabAt(4).setBackgroundColor(getResources().getColor(R.color.footer_color));
                            changeVisibleView(Constants.viewGone, Constants.viewGone, Constants.viewGone,
                                    Constants.viewGone, Constants.viewGone, Constants.viewGone, Constants.viewGone, Constants.viewGone);
                            topMenu.startAnimation(slide_down);
                            topMenu.setVisibility(View.GONE);
                            viewPagerBottomTab.getTabAt(position).setSelected(false);
                        } else {
                            viewPagerBottomTab.getTabAt(position).setSelected(true);
                            changecolor(4);
                            // A new FilterAdapter is made each time the panel opens, built from
                            // DataBinder.fetchFilterData.
                            filterAdapter = new FilterAdapter(activity, DataBinder.fetchFilterData());
                            rvFilter.setAdapter(filterAdapter);
                            changeVisibleView(Constants.viewGone, Constants.viewGone, Constants.viewVisible,
                                    Constants.viewGone, Constants.viewGone, Constants.viewGone, Constants.viewGone, Constants.viewGone);
                            topMenu.startAnimation(slide_up);
                            topMenu.setVisibility(View.VISIBLE);
                        }

                        break;
                    case 5:
                        if (viewPagerBottomTab.getTabAt(position).isSelected()) {
                            viewPagerBottomTab.getTabAt(5).setBackgroundColor(getResources().getColor(R.color.footer_color));
                            changeVisibleView(Constants.viewGone, Constants.viewGone, Constants.viewGone,
                                    Constants.viewGone, Constants.viewGone, Constants.viewGone, Constants.viewGone, Constants.viewGone);
                            topMenu.startAnimation(slide_down);
                            topMenu.setVisibility(View.GONE);
                            viewPagerBottomTab.getTabAt(position).setSelected(false);
                        } else {
                            viewPagerBottomTab.getTabAt(position).setSelected(true);
                            changecolor(5);
                            changeVisibleView(Constants.viewGone, Constants.viewGone, Constants.viewGone,
                                    Constants.viewGone, Constants.viewGone, Constants.viewGone, Constants.viewGone, Constants.viewVisible);
                            topMenu.startAnimation(slide_up);
                            topMenu.setVisibility(View.VISIBLE);
                        }

                        break;
                    // Sends the bitmap of whichever foreground view is visible (plain or framed)
                    // through the static newBitmap and starts the crop screen with request 4.
                    case 6:
                        viewPagerBottomTab.getTabAt(position).setSelected(false);
                        topMenu.startAnimation(slide_down);
                        topMenu.setVisibility(View.GONE);
                        if (originalImage.getVisibility() == View.VISIBLE)
                            newBitmap = ((BitmapDrawable) originalImage.getDrawable().getCurrent()).getBitmap();
                        else
                            newBitmap = ((BitmapDrawable) maskImage.getDrawable().getCurrent()).getBitmap();
                        Intent intent = new Intent(getApplicationContext(), CropAcitivity1.class);
                        startActivityForResult(intent, 4);
                        changecolor(6);
                        break;
                    case 7:
                        if (viewPagerBottomTab.getTabAt(position).isSelected()) {
                            viewPagerBottomTab.getTabAt(7).setBackgroundColor(getResources().getColor(R.color.footer_color));
                            changeVisibleView(Constants.viewGone, Constants.viewGone, Constants.viewGone,
                                    Constants.viewGone, Constants.viewGone, Constants.viewGone, Constants.viewGone, Constants.viewGone);
                            topMenu.startAnimation(slide_down);
                            topMenu.setVisibility(View.GONE);
                            viewPagerBottomTab.getTabAt(position).setSelected(false);
                        } else {
                            viewPagerBottomTab.getTabAt(position).setSelected(true);
                            changecolor(7);
                            changeVisibleView(Constants.viewGone, Constants.viewGone, Constants.viewGone,
                                    Constants.viewGone, Constants.viewGone, Constants.viewVisible, Constants.viewGone, Constants.viewGone);
                            topMenu.startAnimation(slide_up);
                            topMenu.setVisibility(View.VISIBLE);
                        }

                        break;
                    case 8:
                        if (viewPagerBottomTab.getTabAt(position).isSelected()) {
                            viewPagerBottomTab.getTabAt(8).setBackgroundColor(getResources().getColor(R.color.footer_color));
                            changeVisibleView(Constants.viewGone, Constants.viewGone, Constants.viewGone,
                                    Constants.viewGone, Constants.viewGone, Constants.viewGone, Constants.viewGone, Constants.viewGone);
                            topMenu.startAnimation(slide_down);
                            topMenu.setVisibility(View.GONE);
                            viewPagerBottomTab.getTabAt(position).setSelected(false);
                        } else {
                            viewPagerBottomTab.getTabAt(position).setSelected(true);
                            changecolor(8);
                            changeVisibleView(Constants.viewGone, Constants.viewGone, Constants.viewGone,
                                    Constants.viewGone, Constants.viewVisible, Constants.viewGone, Constants.viewGone, Constants.viewGone);
                            topMenu.startAnimation(slide_up);
                            topMenu.setVisibility(View.VISIBLE);
                        }

                        break;
                    // Opens the full-screen text editor and highlights tab 9 while deselecting it,
                    // so the next tap on Text opens the editor again instead of toggling it.
                    case 9:
                        viewPagerBottomTab.getTabAt(position).setSelected(false);
                        topMenu.startAnimation(slide_down);
                        topMenu.setVisibility(View.GONE);
                        textFullLayout.setVisibility(View.VISIBLE);
                        changecolor(9);
                        // Until a text sticker has been added, the editor is reset to defaults and
                        // editingTextSticker is cleared, so Done creates a new sticker instead of
                        // editing one.
                        if (!StickerView.isStickerTouch) {
                            Fragment_Text.setDefaultValues(addTxtEditText, activity);
                            editingTextSticker = null;
                        }

                        break;
                }
            }
        });

    }


    /**
     * Creates the shared GPUImage and the slide animations, attaches zoom/pan to originalImage,
     * starts loading the photo in the background, and fills the colour, background, gradient and
     * ratio lists.
     */
    private void loadData() {
        gpuImage = new GPUImage(activity);
        slide_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        slide_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        topMenu.setVisibility(View.GONE);
        // PhotoViewAttacher adds pinch zoom and panning to the foreground image; onActivityResult
        // calls update on it after a crop.
        photoViewAttacher = new PhotoViewAttacher(originalImage);
        // Replaces the attacher's double-tap handling with a listener that returns false for every
        // event.
        photoViewAttacher.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });
        imgPath = Constants.selectedImagePath;
        // The load starts only when a path is set; with a null path the editor shows no photo and
        // no loading dialog.
        if (imgPath != null) {
            new AsyncLoadData().execute();
        }
        // Primary colours for the BG panel; a tap on one reads the same list by position.
        listColor1 = DataBinder.fetchPrimaryColor(this);
        colorAdapter1 = new ColorAdapter(activity, listColor1);
        rvColor1.setAdapter(colorAdapter1);
        //----------------------------background -----------------------------------//
        backgroundArrayList.clear();
        // Only downloaded background entries are listed; positions 0 and 1 of this list are
        // handled by BackgroundMethod as the colour and gradient entries.
        ArrayList<Background> background = DataBinder.fetchMainBackground(activity);
        for (int i = 0; i < background.size(); i++) {
            if (background.get(i).isDownload()) {
                backgroundArrayList.add(background.get(i));
            }
        }

        backgroundAdapter = new BackgroundAdapter(activity, backgroundArrayList);
        rvBackground.setAdapter(backgroundAdapter);
        // Gradient file names are listed from assets; the tap handler opens them again under the
        // "gradient/" folder.
        listGradientImage = DataBinder.listassetsgradient(activity, getResources().getString(R.string.gradient));
        gradientAdapter = new GradientAdapter(activity, listGradientImage);
        rvGradient.setAdapter(gradientAdapter);
        llbackround = findViewById(R.id.llbackround);
        llback1 = findViewById(R.id.llback1);
        // llback1 is the back row of the BG panel and is handled in onClick.
        llback1.setOnClickListener(this);
        // The ratio titles in this list are the strings passed to setDimensionRatio.
        ratioArrayList.clear();
        ratioArrayList = DataBinder.fetchRatio();
        ratioAdapter = new RatioAdapter(activity, ratioArrayList);
        rvRatio.setAdapter(ratioAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Returns from whichever background sub-row is open to the main list. Colour,
            // sub-pattern and gradient rows are checked in that order, and only the first visible
            // one is closed.
            case R.id.llback1:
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
    public void BackgroundMethod(int position) {
        // Position 0 opens the colour row and position 1 the gradient row. Any other position is
        // taken as a pattern category, and its files are listed in the background.
        if (position == 0) {
            //ColorBackground
            llsubpatternbg.setVisibility(View.VISIBLE);
            llColorBackground.startAnimation(slide_up);
            llColorBackground.setVisibility(View.VISIBLE);
            llbackround.startAnimation(slide_down);
            llbackround.setVisibility(View.INVISIBLE);

        } else if (position == 1) {
            // gradientBackground
            llsubpatternbg.setVisibility(View.VISIBLE);
            llGradientBackground.startAnimation(slide_up);
            llGradientBackground.setVisibility(View.VISIBLE);
            llColorBackground.startAnimation(slide_down);

            llColorBackground.setVisibility(View.GONE);

            llbackround.setVisibility(View.INVISIBLE);
            llbackround.startAnimation(slide_down);
        } else {
            //----Background------//
            llbackround.setVisibility(View.GONE);
            llsubpatternbg.setVisibility(View.VISIBLE);
            rvSubPatternBackground.setVisibility(View.VISIBLE);
            rvSubPatternBackground.startAnimation(slide_up);
            // Stored before the task starts because fetchSubBackground reads the category title at
            // this index.
            selectedBGPosition = position;
            new fetchSubBackground().execute();

        }
    }

    /**
     * Wires the save button, all seek bars, the tap handlers of every background and ratio list,
     * the frame size bar, and the two blur toggle buttons.
     */
    private void clickEvent() {
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SavePhotoToPhone();
            }
        });

        // The four Adjust bars and the blur and zoom bars share this activity's listener, which
        // tells them apart by view id.
        blurSeekbar.setOnSeekBarChangeListener(this);
        lightnessSeekbar.setOnSeekBarChangeListener(this);
        contrastSeekbar.setOnSeekBarChangeListener(this);
        warmthSeekbar.setOnSeekBarChangeListener(this);
        saturationSeekbar.setOnSeekBarChangeListener(this);
        zoomSeekbar.setOnSeekBarChangeListener(this);
        rvColor1.addOnItemTouchListener(new RecyclerItemClickListener(activity, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                backgroundPattern = 0;
                downloadpattern = 0;
                // The colour is read from listColor1 by the tapped position and stored in
                // backgroundColor.
                backgroundColor = listColor1.get(position);
                backImage.invalidate();
                // The image bitmap is cleared so that the background colour set on the next line
                // is what shows.
                backImage.setImageBitmap(null);
                backImage.setBackgroundColor(listColor1.get(position));
                colorAdapter1.setSelection(position);
                // Picking a colour switches the blur toggle to its off state, since the blurred
                // photo is no longer shown.
                if (blurimageOff.getVisibility() == View.VISIBLE) {

                    blurimageOff.setVisibility(View.GONE);
                    blurImageOn.setVisibility(View.VISIBLE);

                }
            }
        }));
        // A gradient image is decoded from assets and set as backImage's background, stretched to
        // the view size, with no tiling.
        rvGradient.addOnItemTouchListener(new RecyclerItemClickListener(activity, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                backgroundPattern = 1;
                Bitmap image = null;
                // try-with-resources closes the asset stream; if it fails, image stays null and
                // the drawable has no bitmap.
                try (InputStream inputStream = assetManager.open("gradient/" + listGradientImage.get(position))) {
                    image = BitmapFactory.decodeStream(inputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                patternDrawable = new BitmapDrawable(getResources(), image);
                backImage.invalidate();
                backImage.setImageBitmap(null);
                backImage.setBackground(patternDrawable);
                gradientAdapter.selection(String.valueOf(position));
                gradientAdapter.notifyDataSetChanged();
                if (blurimageOff.getVisibility() == View.VISIBLE) {

                    blurimageOff.setVisibility(View.GONE);
                    blurImageOn.setVisibility(View.VISIBLE);

                }

            }
        }));

        // Sub-pattern tiles are decoded from the file paths that fetchSubBackground collected.
        rvSubPatternBackground.addOnItemTouchListener(new RecyclerItemClickListener(activity, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Bitmap image = BitmapFactory.decodeFile(subBGArrayListImage.get(position));

                patternDrawable = new BitmapDrawable(getResources(), image);
                // Repeating the tile in both directions lets a small tile image fill the whole
                // background.
                patternDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                backImage.invalidate();
                backImage.setImageBitmap(null);
                backImage.setBackground(patternDrawable);
                downloadpattern = 1;
                subPatternAdapter.selection(String.valueOf(position));
                subPatternAdapter.notifyDataSetChanged();
                if (blurimageOff.getVisibility() == View.VISIBLE) {

                    blurimageOff.setVisibility(View.GONE);
                    blurImageOn.setVisibility(View.VISIBLE);

                }

            }
        }));

        // The tapped ratio's title, such as "4:3", becomes the aspect ratio of framelayoutmain;
        // after one second the foreground view is resized to match the new background size.
        rvRatio.addOnItemTouchListener(new RecyclerItemClickListener(activity, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedRatio = ratioArrayList.get(position).getTitle();
                final ProgressDialog pd = new ProgressDialog(EditorActivity1.this);
                pd.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                pd.setMessage(EditorActivity1.this.getResources().getString(R.string.plz_wait));
                // The dialog cannot be cancelled, so the one-second wait is not cut short while
                // layout settles.
                pd.setCancelable(false);
                pd.setCanceledOnTouchOutside(false);
                pd.show();
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(constraintLayout);
                constraintSet.setDimensionRatio(framelayoutmain.getId(), selectedRatio);
                constraintSet.applyTo(constraintLayout);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int widthsmall = backImage.getWidth();
                        int heightsmall = backImage.getHeight();
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(widthsmall, heightsmall);
                        originalImage.setLayoutParams(lp);
                        Constants.dismissWithCheck(pd);
                    }
                }, 1000);
                // Highlighting is updated at once, while the resize still waits for the delayed
                // runnable.
                ratioAdapter.selection(position);
                ratioAdapter.notifyDataSetChanged();

            }
        }));

        // Every change of the frame bar scales maskLayout and updates its label through
        // setMaskFrame.
        maskFrameSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                newProgressMask = progress;
                setMaskFrame(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Turns the blur on by showing the last blurred bitmap; it does not blur again.
        blurImageOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blurimageOff.setVisibility(View.VISIBLE);
                blurImageOn.setVisibility(View.GONE);
                blurSeekbar.setEnabled(true);
                backImage.setImageBitmap(newBlurBitmap);
            }
        });
        // Turns the blur off by clearing the image; the last pattern or gradient drawable is
        // restored as background, and otherwise the current background colour shows.
        blurimageOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blurImageOn.setVisibility(View.VISIBLE);
                blurimageOff.setVisibility(View.GONE);
                blurSeekbar.setEnabled(false);
                backImage.invalidate();
                backImage.setImageBitmap(null);
                if (patternDrawable != null)
                    backImage.setBackground(patternDrawable);

            }
        });

    }

    boolean photosaveornot=false;
    /**
     * Captures mainLayoutRelative as a bitmap, scales it to the chosen output size, writes it to
     * storage, then shows an ad or opens ShareActivity.
     */
    public void SavePhotoToPhone() {
        // The flag is set before anything else, so a later back press closes the editor without
        // the unsaved-changes dialog; a failed save clears it again.
        photosaveornot=true;
        try {
            // The sticker view is locked while the layout is captured and unlocked after a
            // successful write or in the catch block.
            if (!stickerView.isLocked()) {
                stickerView.setLocked(true);
            }

            SharedPreferences prefs = this.getSharedPreferences(Constants.PRFS_NAME, MODE_PRIVATE);
            // The stored size defaults to 1024; any value other than 1024 is treated as 720.
            int Photo_Size = prefs.getInt(Constants.PRFS_PHOTO_SIZE, 1024);
            int size = 720;
            if (Photo_Size == 1024) {
                size = 1024;
                Photo_Size = 1024;
            } else {
                size = 720;
                Photo_Size = 720;
            }
            // The view's drawing cache is its current on-screen rendering, so the saved image
            // matches what the user sees.
            mainLayoutRelative.setDrawingCacheEnabled(true);
            Bitmap bitmap = mainLayoutRelative.getDrawingCache();
            // Width divided by height, used to keep the aspect when one side is set to the target
            // size.
            float ratio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
            int height = Photo_Size;
            int width = size;
            // A capture at least as wide as the target keeps its size. Otherwise the longer side
            // is set to the target: a 600 by 800 portrait with target 720 gets height 720 and
            // width round(720 × 0.75) = 540, and an 800 by 600 landscape with target 1024 gets
            // width 1024 and height round(1024 / 1.333) = 768.
            if (bitmap.getWidth() >= size) {
                width = bitmap.getWidth();
                height = bitmap.getHeight();
            } else if (bitmap.getWidth() < bitmap.getHeight()) {
                //portrait
                width = Math.round(height * ratio);
            } else {
                //landscape
                height = Math.round(width / ratio);
            }
            // calculate the scale
            Matrix matrix = new Matrix();
            // The scale factors map the capture onto the computed size, and createBitmap applies
            // them with filtering.
            matrix.postScale(((float) width) / bitmap.getWidth(), ((float) height) / bitmap.getHeight());
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            // takeScreenshot writes the bitmap under the given name and returns the path that
            // ShareActivity receives.
            savedImgPath = ImageOperation.takeScreenshot(activity, bitmap, getResources().getString(R.string.save_image_name_2));
            if (stickerView.isLocked()) {
                stickerView.setLocked(false);
            }
            // With a loaded ad, ShareActivity is opened from the ad's onAdClosed; without one it
            // is opened here.
            if (interstitial != null && interstitial.isLoaded()) {
                displayIntertatialAds();

            } else {
                try {
                    Intent intent = new Intent(activity, ShareActivity.class);
                    intent.putExtra(Constants.INT_STOREPATH, savedImgPath);
                    startActivity(intent);
                    Toast.makeText(activity, getResources().getString(R.string.img_save), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            // Any exception while saving clears the saved flag, unlocks the stickers and shows an
            // error toast.
            e.printStackTrace();
            photosaveornot = false;
            stickerView.setLocked(false);
            Toast.makeText(activity, getResources().getString(R.string.img_save_error), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Set in bindPager and used for selection and highlighting in onResume, onActivityResult and
     * onBackPressed.
     */
    SmartTabLayout viewPagerBottomTab;
    /**
     * The text editor's pager; its current page decides whether the keyboard is shown.
     */
    CustomViewPager viewPagerText;

    /**
     * Sets up the text editor's six-tab pager: Cancel, Edit, Font, Color, Shadow and Done, all
     * Fragment_Text pages. It also wires how stickers react to clicks, deletes and double taps.
     */
    private void bindTextStickerView() {
        inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        addTxtEditText = findViewById(R.id.addTxtEditText);
        textFullLayout = findViewById(R.id.textFullLayout);

        ViewGroup textTabContainer = findViewById(R.id.tabTextSticker);
        LayoutInflater.from(this).inflate(R.layout.viewpager_text_sticker, textTabContainer, true);
        viewPagerText = findViewById(R.id.viewPagerTextSticker);
        SmartTabLayout textTabLayout = findViewById(R.id.viewpagertextsticker);
        textTabLayout.setDividerColors(ContextCompat.getColor(activity, R.color.footer_color));
        // Swiping is off, so pages change only by tab taps or setCurrentItem.
        viewPagerText.setPagingEnabled(false);
        final LayoutInflater inflater = LayoutInflater.from(textTabLayout.getContext());
        // Builds each tab's icon and label by position; any position outside 0 to 5 throws.
        textTabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                View view = inflater.inflate(R.layout.custom_tab_text_sticker_layout, container, false);
                ImageView imageView = view.findViewById(R.id.imgIcon);
                TextView textView = view.findViewById(R.id.textView);
                switch (position) {

                    case 0:
                        imageView.setImageResource(R.drawable.ic_cancel);
                        textView.setText("Cancel");
                        break;
                    case 1:
                        imageView.setImageResource(R.drawable.ic_f_edit);
                        textView.setText("Edit");
                        break;
                    case 2:
                        imageView.setImageResource(R.drawable.ic_f_style);
                        textView.setText("Font");
                        break;
                    case 3:
                        imageView.setImageResource(R.drawable.ic_f_color);
                        textView.setText("Color");
                        break;
                    case 4:
                        imageView.setImageResource(R.drawable.ic_f_adjust);
                        textView.setText("Shadow");
                        break;
                    case 5:
                        imageView.setImageResource(R.drawable.ic_f_done);
                        textView.setText("Done");
                        break;

                    default:
                        throw new IllegalStateException("Invalid position: " + position);
                }
                return view;
            }
        });
        final FragmentPagerItems pages = new FragmentPagerItems(activity);
        pages.add(FragmentPagerItem.of("Fragment_Text", Fragment_Text.class));
        pages.add(FragmentPagerItem.of("Fragment_Text", Fragment_Text.class));
        pages.add(FragmentPagerItem.of("Fragment_Text", Fragment_Text.class));
        pages.add(FragmentPagerItem.of("Fragment_Text", Fragment_Text.class));
        pages.add(FragmentPagerItem.of("Fragment_Text", Fragment_Text.class));
        pages.add(FragmentPagerItem.of("Fragment_Text", Fragment_Text.class));

        FragmentPagerItemAdapter adapterText = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPagerText.setAdapter(adapterText);
        textTabLayout.setViewPager(viewPagerText);
        // The editor rests on page 2, so a tap on Cancel (0) or Done (5) is a real page change and
        // fires onPageSelected.
        viewPagerText.setCurrentItem(2, true);


        viewPagerText.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Page 1 (Edit) shows the keyboard and every other page hides it. Page 0 closes the
            // editor and page 5 adds or updates the sticker.
            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    Fragment_Text.showSoftKeyboard(inputMethodManager, addTxtEditText);
                } else {
                    Fragment_Text.dismissSoftKeyboard(inputMethodManager, addTxtEditText);
                }
                if (position == 0) {
                    viewPagerBottomTab.getTabAt(8).setSelected(false);
                    closeTextEditor();
                }

                // addTextSticker ends by setting the page back to 2, so Done can fire again next
                // time.
                if (position == 5) {
                    addTextSticker();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerClicked(Sticker sticker) {
                // Only text stickers are passed to replace and redrawn; a click on a drawable
                // sticker is ignored here.
                if (sticker instanceof TextSticker) {
                    stickerView.replace(sticker);
                    stickerView.invalidate();
                }

            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
                // Clearing editingTextSticker makes the next Done add a fresh sticker instead of writing
                // to the deleted one.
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

            // A double tap loads the sticker's text, font, colour and alpha into the editor. It
            // keeps the sticker in editingTextSticker so that Done updates it instead of adding a new
            // one.
            @Override
            public void onStickerDoubleTapped(Sticker sticker) {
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
     * Hides the keyboard only if it could be open (page 1), then returns to page 2 so that Cancel
     * and Done fire on their next tap.
     */
    public void closeTextEditor() {
        if (viewPagerText.getCurrentItem() == 1)
            Fragment_Text.dismissSoftKeyboard(inputMethodManager, addTxtEditText);
        textFullLayout.setVisibility(View.GONE);
        viewPagerText.setCurrentItem(2, true);

    }

    /**
     * Turns the editor's text into a sticker. It updates editingTextSticker when one is set,
     * otherwise it creates a new sticker; empty text adds nothing, but the editor still closes.
     */
    public void addTextSticker() {

        // Deselects the Sticker tab (8) whenever text is committed.
        viewPagerBottomTab.getTabAt(8).setSelected(false);
        String txt = addTxtEditText.getText().toString();
        // viewBG is resized to the EditText's measured size so that the pattern background can be
        // drawn at exactly the text's size.
        View textBackgroundView = findViewById(R.id.viewBG);
        int width = addTxtEditText.getMeasuredWidth();
        int height = addTxtEditText.getMeasuredHeight();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textBackgroundView.getLayoutParams();
        params.height = height;
        params.width = width;
        textBackgroundView.setLayoutParams(params);
        textBackgroundView.requestLayout();

        // Empty text skips both branches, so no sticker is created or changed.
        if (!addTxtEditText.getText().toString().equals("")) {
            // Updating an existing sticker takes its typeface, colour and alpha from the EditText,
            // which a double tap filled from that sticker.
            if (editingTextSticker != null) {
                editingTextSticker.setText(txt);
                editingTextSticker.setTypeface(addTxtEditText.getTypeface());
                editingTextSticker.setTextColor(addTxtEditText.getCurrentTextColor());
                // A transparent drawable is the default, used when Fragment_Text.bgStatus is off.
                Drawable d = ContextCompat.getDrawable(getApplicationContext(), R.drawable.transparent_background);
                if (Fragment_Text.bgStatus) {
                    // currentBg 0 means a solid tinted rectangle; any other value means bgColor
                    // holds a drawable resource id used as a tiled pattern.
                    if (Fragment_Text.currentBg == 0) {
                        // LightingColorFilter with bgColor as both multiply and add tints the
                        // stroke_rect shape towards that colour.
                        Drawable shape = activity.getResources().getDrawable(R.drawable.stroke_rect);
                        shape.setColorFilter(new LightingColorFilter(Fragment_Text.bgColor, Fragment_Text.bgColor));
                        // Intrinsic sizes below 1 are raised to 1 because Bitmap.createBitmap
                        // rejects zero or negative sizes.
                        int w = shape.getIntrinsicWidth();
                        if (w <= 0)
                            w = 1;
                        int h = shape.getIntrinsicHeight();
                        if (h <= 0)
                            h = 1;

                        Bitmap shapeBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(shapeBitmap);
                        shape.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        shape.draw(canvas);
                        // Stretched to the EditText's measured width and height; both must be
                        // above 0, or createScaledBitmap throws.
                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(shapeBitmap, width, height, true);
                        d = new BitmapDrawable(getResources(), scaledBitmap);
                        // Maps the 0–100 opacity value to 0–255: 50 gives round(127.5) = 128, and
                        // 100 gives 255.
                        d.setAlpha(Math.round(((Fragment_Text.opacityBGProgress / 100f) * 255)));

                    } else {
                        // bgColor is used here as a drawable resource id for the pattern; the tile
                        // repeats across viewBG.
                        Bitmap patternBitmap = BitmapFactory.decodeResource(getResources(), Fragment_Text.bgColor);
                        BitmapDrawable tiledPattern = new BitmapDrawable(getResources(), patternBitmap);
                        tiledPattern.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        textBackgroundView.setBackgroundDrawable(tiledPattern);

                        Bitmap renderedBackground = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        Canvas c = new Canvas(renderedBackground);
                        // viewBG is laid out at its current bounds and drawn into a bitmap of the
                        // text's size, which becomes the sticker background.
                        textBackgroundView.layout(textBackgroundView.getLeft(), textBackgroundView.getTop(), textBackgroundView.getRight(), textBackgroundView.getBottom());
                        textBackgroundView.draw(c);
                        d = new BitmapDrawable(getResources(), renderedBackground);
                        d.setAlpha(Math.round(((Fragment_Text.opacityBGProgress / 100f) * 255)));

                    }


                }

                // The existing sticker gets the new background, the shadow values that
                // Fragment_Text holds, and the alpha of the EditText's paint.
                editingTextSticker.setDrawable(d);
                editingTextSticker.setTextShadowColor(Fragment_Text.shadowRadius, Fragment_Text.shadowX, Fragment_Text.shadowY, Fragment_Text.shadowColor);
                editingTextSticker.setAlpha(addTxtEditText.getPaint().getAlpha());
                // resizeText recomputes the sticker's layout after text, font and shadow changed.
                editingTextSticker.resizeText();
                stickerView.invalidate();
            } else {
                Drawable d = ContextCompat.getDrawable(getApplicationContext(), R.drawable.transparent_background);
                if (Fragment_Text.bgStatus) {
                    if (Fragment_Text.currentBg == 0) {
                        Drawable shape = activity.getResources().getDrawable(R.drawable.stroke_rect);
                        shape.setColorFilter(new LightingColorFilter(Fragment_Text.bgColor, Fragment_Text.bgColor));
                        int w = shape.getIntrinsicWidth();
                        if (w <= 0)
                            w = 1;
                        int h = shape.getIntrinsicHeight();
                        if (h <= 0)
                            h = 1;

                        Bitmap shapeBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(shapeBitmap);
                        shape.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        shape.draw(canvas);
                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(shapeBitmap, width, height, true);
                        d = new BitmapDrawable(getResources(), scaledBitmap);
                        d.setAlpha(Math.round(((Fragment_Text.opacityBGProgress / 100f) * 255)));

                    } else {
                        Bitmap patternBitmap = BitmapFactory.decodeResource(getResources(), Fragment_Text.bgColor);
                        BitmapDrawable tiledPattern = new BitmapDrawable(getResources(), patternBitmap);
                        tiledPattern.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        textBackgroundView.setBackgroundDrawable(tiledPattern);

                        Bitmap renderedBackground = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        Canvas c = new Canvas(renderedBackground);
                        textBackgroundView.layout(textBackgroundView.getLeft(), textBackgroundView.getTop(), textBackgroundView.getRight(), textBackgroundView.getBottom());
                        textBackgroundView.draw(c);
                        d = new BitmapDrawable(getResources(), renderedBackground);
                        d.setAlpha(Math.round(((Fragment_Text.opacityBGProgress / 100f) * 255)));

                    }

                }


                // A new sticker takes the background first, then the text, and is added to the
                // view before its font, shadow, colour and alpha are set.
                sticker = new TextSticker(getApplicationContext());
                sticker.setDrawable(d);
                sticker.setText(txt);
                sticker.resizeText();
                stickerView.addSticker(sticker);
                // The new sticker becomes editingTextSticker, so another Done before a delete or a
                // new Text session updates it instead of adding a second one.
                editingTextSticker = sticker;

                // The typeface is set only when one was chosen; otherwise the sticker keeps its
                // default font.
                if (Fragment_Text.fontTypeface != null) {
                    editingTextSticker.setTypeface(Fragment_Text.fontTypeface);
                }

                editingTextSticker.setTextShadowColor(Fragment_Text.shadowRadius, Fragment_Text.shadowX, Fragment_Text.shadowY, Fragment_Text.shadowColor);

                // The colour is taken from txtColor only when currentColor is 0.
                if (Fragment_Text.currentColor == 0)
                    editingTextSticker.setTextColor(Fragment_Text.txtColor);

                // Text opacity 0–100 is mapped to 0–255: 80 gives 204.
                editingTextSticker.setAlpha(Math.round(((Fragment_Text.opacityTxtProgress / 100f) * 255)));
                stickerView.invalidate();

            }

            // From now on, opening the Text tab keeps the editor's current values instead of
            // resetting them.
            StickerView.isStickerTouch = true;
            // viewBG goes back to wrap-content size after being stretched for rendering.
            textBackgroundView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textBackgroundView.requestLayout();

        }
        // The editor closes in every case and returns to page 2, so Done and Cancel fire next
        // time.
        if (textFullLayout.getVisibility() == View.VISIBLE) {
            textFullLayout.setVisibility(View.GONE);
            Fragment_Text.dismissSoftKeyboard(inputMethodManager, addTxtEditText);
            viewPagerText.setCurrentItem(2);
        }

    }

    /**
     * Parameter order is fit, blur, filter, adjust, sticker, rotate, bg, frame, which is not the
     * tab order. topMenu is always shown with slide_up, so callers that hide everything have to
     * hide topMenu after calling this.
     */
    public void changeVisibleView(int fit, int blur, int filter, int adjust, int sticker, int rotate, int bg, int frame) {
        topMenu.startAnimation(slide_up);
        topMenu.setVisibility(View.VISIBLE);
        fitLayout.setVisibility(fit);
        blurLayout.setVisibility(blur);
        filterLayout.setVisibility(filter);
        adjustLayout.setVisibility(adjust);
        stickerlayout.setVisibility(sticker);
        rotateLayout.setVisibility(rotate);
        bgLayout.setVisibility(bg);
        frameLayout.setVisibility(frame);
    }

    /**
     * Clears the image drawable so the plain colour set on the next line shows.
     */
    public void setColor(int color) {
        backImage.setImageDrawable(null);
        backImage.setBackgroundColor(color);

    }

    /**
     * Called from the layout; opens the picker for one image in editor mode, and its OK result
     * arrives as request 259.
     */
    public void ChangeBgPhoto(View view) {
        Intent mainIntent = new Intent(activity, ImageSelectionForEditorActivity.class);
        mainIntent.putExtra("noOfImage", "1");
        mainIntent.putExtra("editorcall", "editorcall");
        startActivityForResult(mainIntent, 259);
    }


    /**
     * Five colour arguments, one for each tool button in order: rotate left, rotate right, flip
     * horizontal, flip vertical and zoom; the chosen tool gets selectedColor.
     */
    public void changeRotateColors(int color1, int color2, int color3, int color4, int color5) {
        imagerotateL.setColorFilter(ContextCompat.getColor(getApplicationContext(), color1));
        txtrotateL.setTextColor(ContextCompat.getColor(getApplicationContext(), color1));
        imagerotateR.setColorFilter(ContextCompat.getColor(getApplicationContext(), color2));
        txtrotateR.setTextColor(ContextCompat.getColor(getApplicationContext(), color2));
        imageflipH.setColorFilter(ContextCompat.getColor(getApplicationContext(), color3));
        txtflipH.setTextColor(ContextCompat.getColor(getApplicationContext(), color3));
        imageflipV.setColorFilter(ContextCompat.getColor(getApplicationContext(), color4));
        txtflipV.setTextColor(ContextCompat.getColor(getApplicationContext(), color4));
        zoomRI.setColorFilter(ContextCompat.getColor(getApplicationContext(), color5));
        zoomRT.setTextColor(ContextCompat.getColor(getApplicationContext(), color5));
    }

    public void BtnRotateLClick(View view) {
        changeRotateColors(Constants.selectedColor, Constants.normalColor, Constants.normalColor, Constants.normalColor, Constants.normalColor);
        // Rotates by 10 degrees from the current angle, which is cut to an int first: 15.5 becomes
        // 15, then 5.
        setRot((int) originalImage.getRotation() - 10);
        zoomTxtSeekbar.setVisibility(View.GONE);
        zoomSeekbar.setVisibility(View.GONE);
    }

    public void BtnRotateRClick(View view) {
        changeRotateColors(Constants.normalColor, Constants.selectedColor, Constants.normalColor, Constants.normalColor, Constants.normalColor);
        setRot((int) originalImage.getRotation() + 10);
        zoomTxtSeekbar.setVisibility(View.GONE);
        zoomSeekbar.setVisibility(View.GONE);
    }

    /**
     * Mirrors the foreground left to right; the zoom bar hides like it does for the other non-zoom
     * tools.
     */
    public void BtnFlipHClick(View view) {
        changeRotateColors(Constants.normalColor, Constants.normalColor, Constants.selectedColor, Constants.normalColor, Constants.normalColor);
        flipLayoutHorizontal();
        zoomTxtSeekbar.setVisibility(View.GONE);
        zoomSeekbar.setVisibility(View.GONE);
    }

    public void BtnFlipVClick(View view) {
        changeRotateColors(Constants.normalColor, Constants.normalColor, Constants.normalColor, Constants.selectedColor, Constants.normalColor);
        flipLayoutVertical();
        zoomTxtSeekbar.setVisibility(View.GONE);
        zoomSeekbar.setVisibility(View.GONE);
    }


    /**
     * Only shows the zoom bar and its label; scaling happens as the bar moves.
     */
    public void zoomBtn(View view) {
        changeRotateColors(Constants.normalColor, Constants.normalColor, Constants.normalColor, Constants.normalColor, Constants.selectedColor);
        zoomTxtSeekbar.setVisibility(View.VISIBLE);
        zoomSeekbar.setVisibility(View.VISIBLE);
    }

    /**
     * Progress 0 shows the unblurred bitmap with the current filter at once; any other value runs
     * blurEffect in the background with the blocking dialog.
     */
    private void blurringImage(int progress, Bitmap bit) {

        if (progress == 0) {

            backImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied(bit));
            // With progress 0, newBlurBitmap holds the unfiltered bitmap, so the blur toggle later
            // shows it without a filter.
            newBlurBitmap = bit;
        } else {
            new blurEffect(progress, bit).execute();
        }
        // Assigned here for both progress 0 and any other value, even before an asynchronous blur
        // has finished.
        originalBitmap = bit;
    }

    /**
     * Applies the same brightness value to the foreground, background and framed views so they
     * stay matched.
     */
    private void lightnessImage(int progress) {
        ColorFilterGenerator.adjustBrightness(originalImage, progress);
        ColorFilterGenerator.adjustBrightness(backImage, progress);
        ColorFilterGenerator.adjustBrightness(maskImage, progress);

    }

    private void contrastImage(int progress) {
        ColorFilterGenerator.adjustContrast(originalImage, progress);
        ColorFilterGenerator.adjustContrast(backImage, progress);
        ColorFilterGenerator.adjustContrast(maskImage, progress);
    }

    private void warmthImage(int progress) {
        ColorFilterGenerator.adjustHue(originalImage, progress);
        ColorFilterGenerator.adjustHue(backImage, progress);
        ColorFilterGenerator.adjustHue(maskImage, progress);
    }

    private void saturationImage(int progress) {
        ColorFilterGenerator.adjustSaturation(originalImage, progress);
        ColorFilterGenerator.adjustSaturation(backImage, progress);
        ColorFilterGenerator.adjustSaturation(maskImage, progress);
    }

    /**
     * Flips the displayed foreground into both the plain and the framed view.
     * insidecompressedImageBitmap keeps the old orientation until the Adjust or Filter tab
     * captures it again from originalImage.
     */
    public void flipLayoutHorizontal() {
        Drawable drawable = originalImage.getDrawable();
        // The drawable is read twice, so originalImage and maskImage each get their own flipped
        // bitmap.
        originalImage.setImageBitmap(flipH((BitmapDrawable) drawable.getCurrent()));
        maskImage.setImageBitmap(flipH((BitmapDrawable) drawable.getCurrent()));
        originalBitmap = flipHBitmap(originalBitmap);

    }

    public void flipLayoutVertical() {
        Drawable drawable = originalImage.getDrawable();
        originalImage.setImageBitmap(flipV((BitmapDrawable) drawable.getCurrent()));
        maskImage.setImageBitmap(flipV((BitmapDrawable) drawable.getCurrent()));
        originalBitmap = flipVBitmap(originalBitmap);

    }

    /**
     * preScale(-1, 1) mirrors across the vertical axis. Bitmap.createBitmap moves the result back
     * into place, so the output keeps the source size; filtering is off because a mirror maps
     * pixels one to one.
     */
    public Bitmap flipH(BitmapDrawable d) {
        Matrix m = new Matrix();
        m.preScale(-1, 1);
        Bitmap src = d.getBitmap();
        // A drawable with no bitmap gives null, and setImageBitmap(null) then empties the view.
        if (src == null)
            return null;

        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, false);
    }

    /**
     * Same mirror as flipH but on a bitmap directly; a null source is not checked here.
     */
    public Bitmap flipHBitmap(Bitmap src) {
        Matrix m = new Matrix();
        m.preScale(-1, 1);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, false);
    }

    /**
     * preScale(1, -1) mirrors across the horizontal axis, turning the picture upside down at the
     * same size.
     */
    public Bitmap flipV(BitmapDrawable d) {
        Matrix m = new Matrix();
        m.preScale(1, -1);
        Bitmap src = d.getBitmap();
        if (src == null)
            return null;

        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, false);

    }

    public Bitmap flipVBitmap(Bitmap src) {
        Matrix m = new Matrix();
        m.preScale(1, -1);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, false);
    }


    /**
     * Rotation is set on both foreground views so that switching frames on or off keeps the angle.
     */
    public void setRot(int Rotation) {
        maskImage.setRotation(Rotation);
        originalImage.setRotation(Rotation);
    }

    private void setZoom(int zoom) {
        // Values of 10 or less are ignored, so the smallest scale is 0.11; 150 gives 1.5. Only
        // visible views are scaled.
        if (zoom > 10) {
            float f = zoom / 100f;
            if (originalImage.getVisibility() == View.VISIBLE) {
                originalImage.setScaleY(f);
                originalImage.setScaleX(f);
            }
            if (maskImage.getVisibility() == View.VISIBLE) {
                maskImage.setScaleY(f);
                maskImage.setScaleX(f);

            }
        }

        // Label is (zoom − 100) / 2 in integer division: 150 shows 25, 50 shows −25, and 5 shows
        // −47.
        zoomTxtSeekbar.setText(String.valueOf((zoom - 100) / 2));
    }

    /**
     * Called from the layout; hides the panel but leaves every tab's selected flag as it is.
     */
    public void saveLayout(View view) {
        topMenu.startAnimation(slide_down);
        topMenu.setVisibility(View.GONE);
    }

    /**
     * The four Adjust bars map progress linearly as start + (end − start) × progress / 100 into
     * their slot, then the filter group is rebuilt. Blur and zoom return early and never touch the
     * filter.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            // Blur only records progress; onStopTrackingTouch runs the costly blur once, on
            // release.
            case R.id.blurSeekbar:
                newProgressBlur = progress;
                return;
            case R.id.lightnessSeekbar:
                start = -0.5f;
                end = 0.5f;
                // Brightness runs from −0.5 to 0.5: 50 gives 0 (no change) and 75 gives 0.25.
                filterNewValue[0] = start + ((end - start) * progress / 100.0f);
                break;
            case R.id.contrastSeekbar:

                start = 0.4f;
                end = 2.0f;
                // Contrast runs from 0.4 to 2.0: 50 gives 1.2 and 100 gives 2.0.
                filterNewValue[1] = start + ((end - start) * progress / 100.0f);
                break;
            case R.id.warmthSeekbar:

                start = 0.0f;
                end = 360.0f;
                // Hue runs from 0 to 360 degrees: 25 gives 90.
                filterNewValue[2] = start + ((end - start) * progress / 100.0f);
                break;
            case R.id.saturationSeekbar:

                start = 0.0f;
                end = 2.0f;
                // Saturation runs from 0 to 2: 50 gives 1.0 (no change) and 0 gives grey.
                filterNewValue[3] = start + ((end - start) * progress / 100.0f);
                break;
            case R.id.zoomSeekbar:
                setZoom(progress);
                return;
        }
        // The whole filter group is rebuilt from all four slots on every change, so moving one
        // slider keeps the values of the other three.
        List<GPUImageFilter> filters = new LinkedList<>();
        filters.add(new GPUImageBrightnessFilter(filterNewValue[0]));
        filters.add(new GPUImageContrastFilter(filterNewValue[1]));
        filters.add(new GPUImageHueFilter(filterNewValue[2]));
        filters.add(new GPUImageSaturationFilter(filterNewValue[3]));
        // Setting the group replaces any filter preset chosen earlier in the shared GPUImage.
        gpuImage.setFilter(new GPUImageFilterGroup(filters));
        // Rendered from the saved source each time, not from the screen, so repeated slider moves
        // do not stack on each other.
        originalImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied(insidecompressedImageBitmap));
        maskImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied(insidecompressedImageBitmap));
        // The background gets the filter only while the blur is on; it uses the last blurred
        // bitmap, or the unblurred source if none exists yet.
        if (blurimageOff.getVisibility() == View.VISIBLE) {
            if (newBlurBitmap != null) {
                backImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied(newBlurBitmap));
            } else {
                backImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied(compressedImageBitmap));
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() == R.id.blurSeekbar) {
            // Blurs compressedImageBitmap with the progress stored during the drag.
            blurringImage(newProgressBlur, compressedImageBitmap);
        }
    }

    /**
     * Sets the preset at position as the GPUImage filter, replacing the Adjust group. It renders
     * the visible foreground view and, while the blur is on, the background.
     */
    @Override
    public void FilterMethod(int position, boolean filterClick) {

        gpuImage.setFilter(DataBinder.applyFilter(activity, position));
        // Only one of the two foreground views is updated, so the hidden one keeps its earlier
        // look until a frame change copies bitmaps between them.
        if (originalImage.getVisibility() == View.VISIBLE) {
            originalImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied(insidecompressedImageBitmap));
        } else {
            if (maskImage.getVisibility() == View.VISIBLE)
                maskImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied(insidecompressedImageBitmap));
        }

        if (blurimageOff.getVisibility() == View.VISIBLE) {
            if (newBlurBitmap != null) {
                backImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied(newBlurBitmap));
            } else {
                backImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied(compressedImageBitmap));
            }
        }
        // Highlights the picked preset by position, stored as a string.
        filterAdapter.selection(String.valueOf(position));
    }

    @Override
    protected void onDestroy() {
        // Removes the Firebase listener so that no new ad is built for a closed activity.
        interstitialRef.removeEventListener(interstitialListener);
        super.onDestroy();
    }

    /**
     * Loads the file names of one sticker category from assets into the sticker pager and links
     * the page indicator to it.
     */
    private void applySticker(int position) {
        stickerDirectoryposition = position;
        stickerDirectoryname = Constants.stickerArrayList.get(stickerDirectoryposition).getStickerDirectoryName();

        try {
            // An IOException keeps the previously loaded file list.
            allstickerArrayList = DataBinder.stickerlistFilesAsset(stickerDirectoryname, getApplicationContext());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An empty category leaves the pager and indicator showing the previous category.
        if (allstickerArrayList.size() > 0) {
            mAdapter = new FragmentPageAdapter(getSupportFragmentManager(), allstickerArrayList, getResources());
            stickerPager.setOffscreenPageLimit(4);
            stickerPager.setAdapter(mAdapter);
            indicator.setViewPager(stickerPager);
            // Registering the indicator's observer keeps its dots in step if the adapter's data
            // changes.
            mAdapter.registerDataSetObserver(indicator.getDataSetObserver());

        }

    }

    /**
     * Wraps any drawable as a DrawableSticker and adds it to the static sticker view, so it can be
     * called without an instance.
     */
    public static void addStickereditorlayout(Drawable d) {
        stickerView.addSticker(new DrawableSticker(d));
    }

    /**
     * Copies the framed view's bitmap back into the plain view before switching, so edits made
     * while framed carry over; the frame size bar is hidden.
     */
    private void removeMaskFrame() {
        Drawable drawable = maskImage.getDrawable();
        originalImage.setImageBitmap(((BitmapDrawable) drawable.getCurrent()).getBitmap());
        visibleLayout(0);
        frameTxtSeekbar.setVisibility(View.GONE);
        maskFrameSeekbar.setVisibility(View.GONE);
    }

    /**
     * Copies the plain view's bitmap into the framed view and applies the frame resource as the
     * mask before showing it; both drawables must be BitmapDrawables.
     */
    private void applyMaskFrame(int frame) {
        Drawable drawable = originalImage.getDrawable();
        maskImage.setImageBitmap(((BitmapDrawable) drawable.getCurrent()).getBitmap());
        maskLayout.setMask(frame);
        visibleLayout(1);
        frameTxtSeekbar.setVisibility(View.VISIBLE);
        maskFrameSeekbar.setVisibility(View.VISIBLE);
    }

    /**
     * Type 0 shows the plain foreground and type 1 the framed layout; any other value changes
     * nothing.
     */
    public void visibleLayout(int type) {
        if (type == 0) {
            //Visible original image view
            maskLayout.setVisibility(View.GONE);
            originalImage.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            //Visible maskFrame
            originalImage.setVisibility(View.GONE);
            maskLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setMaskFrame(int progress) {


        // Same lower limit as zoom: progress 10 or less leaves the scale unchanged, and 50 gives
        // half size.
        if (progress > 10) {
            float f = progress / 100f;
            maskLayout.setScaleY(f);
            maskLayout.setScaleX(f);
        }

        // The label is centred on 50: 50 shows 0, 80 shows 30 and 20 shows −30.
        int value = progress - 50;
        frameTxtSeekbar.setText(String.valueOf(value));
    }


    /**
     * Gives the tab at position the indicator colour and all other nine tabs the footer colour;
     * positions outside 0 to 9 change nothing.
     */
    public void changecolor(int position) {
        switch (position) {
            case 0:
                viewPagerBottomTab.getTabAt(0).setBackgroundColor(getResources().getColor(R.color.indicatorColor));
                viewPagerBottomTab.getTabAt(1).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(2).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(3).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(4).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(5).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(6).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(7).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(8).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(9).setBackgroundColor(getResources().getColor(R.color.footer_color));
                break;
            case 1:
                viewPagerBottomTab.getTabAt(0).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(1).setBackgroundColor(getResources().getColor(R.color.indicatorColor));
                viewPagerBottomTab.getTabAt(2).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(3).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(4).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(5).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(6).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(7).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(8).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(9).setBackgroundColor(getResources().getColor(R.color.footer_color));
                break;
            case 2:
                viewPagerBottomTab.getTabAt(0).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(1).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(2).setBackgroundColor(getResources().getColor(R.color.indicatorColor));
                viewPagerBottomTab.getTabAt(3).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(4).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(5).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(6).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(7).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(8).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(9).setBackgroundColor(getResources().getColor(R.color.footer_color));
                break;
            case 3:
                viewPagerBottomTab.getTabAt(0).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(1).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(2).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(3).setBackgroundColor(getResources().getColor(R.color.indicatorColor));
                viewPagerBottomTab.getTabAt(4).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(5).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(6).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(7).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(8).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(9).setBackgroundColor(getResources().getColor(R.color.footer_color));
                break;
            case 4:
                viewPagerBottomTab.getTabAt(0).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(1).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(2).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(3).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(4).setBackgroundColor(getResources().getColor(R.color.indicatorColor));
                viewPagerBottomTab.getTabAt(5).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(6).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(7).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(8).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(9).setBackgroundColor(getResources().getColor(R.color.footer_color));
                break;
            case 5:
                viewPagerBottomTab.getTabAt(0).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(1).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(2).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(3).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(4).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(5).setBackgroundColor(getResources().getColor(R.color.indicatorColor));
                viewPagerBottomTab.getTabAt(6).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(7).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(8).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(9).setBackgroundColor(getResources().getColor(R.color.footer_color));
                break;
            case 6:
                viewPagerBottomTab.getTabAt(0).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(1).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(2).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(3).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(4).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(5).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(6).setBackgroundColor(getResources().getColor(R.color.indicatorColor));
                viewPagerBottomTab.getTabAt(7).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(8).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(9).setBackgroundColor(getResources().getColor(R.color.footer_color));
                break;
            case 7:
                viewPagerBottomTab.getTabAt(0).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(1).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(2).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(3).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(4).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(5).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(6).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(7).setBackgroundColor(getResources().getColor(R.color.indicatorColor));
                viewPagerBottomTab.getTabAt(8).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(9).setBackgroundColor(getResources().getColor(R.color.footer_color));
                break;
            case 8:
                viewPagerBottomTab.getTabAt(0).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(1).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(2).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(3).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(4).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(5).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(6).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(7).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(8).setBackgroundColor(getResources().getColor(R.color.indicatorColor));
                viewPagerBottomTab.getTabAt(9).setBackgroundColor(getResources().getColor(R.color.footer_color));
                break;
            case 9:
                viewPagerBottomTab.getTabAt(0).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(1).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(2).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(3).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(4).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(5).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(6).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(7).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(8).setBackgroundColor(getResources().getColor(R.color.footer_color));
                viewPagerBottomTab.getTabAt(9).setBackgroundColor(getResources().getColor(R.color.indicatorColor));
                break;
        }
    }

    /**
     * An inner, non-static adapter so that row taps can set the activity's frame fields and call
     * removeMaskFrame and applyMaskFrame directly.
     */
    public class MaskFrameAdapter extends RecyclerView.Adapter<MaskFrameAdapter.ViewHolder> {
        ArrayList<Mask> list;
        Context context;

        public MaskFrameAdapter(Context context, ArrayList<Mask> list) {
            this.list = list;
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.adapter_mask_frame, parent, false);
            return new ViewHolder(v);


        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // An empty selection tints every row as selected; otherwise only the row equal to the
            // parsed index is tinted.
            if (selectedPositionFrame.equals("")) {
                holder.imageView.setColorFilter(ContextCompat.getColor(getApplicationContext(), Constants.selectedColor));
            } else {
                if (position == Integer.parseInt(selectedPositionFrame))
                    holder.imageView.setColorFilter(ContextCompat.getColor(getApplicationContext(), Constants.selectedColor));
                else
                    holder.imageView.setColorFilter(ContextCompat.getColor(getApplicationContext(), Constants.normalColor));

            }
            // Rows are not recycled, so each tint and click listener stays with its own position.
            holder.setIsRecyclable(false);
            holder.imageView.setImageResource(list.get(position).getThumb());
            holder.border.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPositionFrame = String.valueOf(position);
                    notifyDataSetChanged();
                    // Row 0 removes the frame; any other row applies its mask image resource.
                    if (position == 0) {
                        newFrameSet = 1;
                        removeMaskFrame();
                    } else {
                        newFrameSet = 2;
                        // oldMaskImage is filled only while it is still 0, so it keeps the first
                        // frame picked.
                        if (oldMaskImage == 0) {
                            oldMaskImage = list.get(position).getImage();
                        }
                        newMaskImage = list.get(position).getImage();
                        applyMaskFrame(list.get(position).getImage());
                    }

                }
            });

        }


        @Override
        public int getItemCount() {
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView;
            LinearLayout border;

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageView);
                border = itemView.findViewById(R.id.border);

            }

        }
    }

    public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {


        ArrayList<StickerData> list;
        Context context;
        String Selection = "0";

        public StickerAdapter(Context context, ArrayList<StickerData> list) {
            this.list = list;
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.adapter_sticker, parent, false);

            return new ViewHolder(v);


        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // Glide loads each category icon asynchronously and shows a placeholder until it
            // arrives.
            Glide.with(EditorActivity1.this).load(list.get(position).getStickerIcon())
                    .placeholder(R.drawable.icon_placeholder).into(holder.sticker_img);


            // Selection holds the highlighted row index as a string; only that row shows its
            // border.
            if (position == Integer.parseInt(Selection)) {
                holder.border.setVisibility(View.VISIBLE);
            } else {
                holder.border.setVisibility(View.INVISIBLE);
            }

            // A tap loads that category's stickers into the pager and redraws every row so that
            // the border moves.
            holder.sticker_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Runs fastblur off the main thread with the slider progress as its last argument, while a
     * dialog blocks input; the result is shown through the current GPUImage filter.
     */
    public class blurEffect extends AsyncTask<String, Void, Void> {
        Bitmap blurred;
        int progress;
        Bitmap bit;

        public blurEffect(int progress, Bitmap bit) {
            this.progress = progress;
            this.bit = bit;

        }

        /**
         * Cancelling is disabled so the dialog stays until onPostExecute closes it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            blurDialog.setCancelable(false);
            blurDialog.setCanceledOnTouchOutside(false);
            blurDialog.show();
        }

        @Override
        protected Void doInBackground(String... strings) {
            // The blurred bitmap is also stored in newBlurBitmap, so the blur toggle can show it
            // again later.
            blurred = ImageOperation.fastblur(bit, 1f, progress);
            newBlurBitmap = blurred;
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Runs on the main thread and applies whatever filter the shared GPUImage holds at
            // that moment.
            backImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied(blurred));
            backImage.invalidate();
            Constants.dismissWithCheck(blurDialog);
        }
    }


    /**
     * Decodes and shrinks the picked photo off the main thread, then lays out and blurs the
     * background on the main thread. The loading dialog stays up for at least two seconds.
     */
    private class AsyncLoadData extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LodingDialog.show();
            LodingDialog.setCancelable(false);
            LodingDialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Compresses to JPEG at quality 0; any failure is only printed and leaves
                // compressedImageBitmap unset.
                compressedImageBitmap = new Compressor(activity).setQuality(0).setCompressFormat(Bitmap.CompressFormat.JPEG).compressToBitmap(new File(imgPath));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The uncropped bitmap is kept as the foreground source before the field is replaced
            // with the centre crop.
            insidecompressedImageBitmap = compressedImageBitmap;
            compressedImageBitmap = ImageOperation.cropCenter(compressedImageBitmap);
            originalBitmap = compressedImageBitmap;
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A null background bitmap means loading failed, so the editor closes with an error
            // toast.
            if (compressedImageBitmap == null) {
                Constants.dismissWithCheck(LodingDialog);
                Toast.makeText(activity, getResources().getString(R.string.img_load_error), Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            // The ratio starts at 1:1, and selectedRatio holds it so a crop result can reapply the
            // same ratio.
            selectedRatio = "1:1";
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(constraintLayout);
            constraintSet.setDimensionRatio(framelayoutmain.getId(), "1:1");
            constraintSet.applyTo(constraintLayout);
            // After two seconds, once the 1:1 layout has run, the foreground view is sized to
            // match the background view.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    int widthsmall = backImage.getWidth();
                    int heightsmall = backImage.getHeight();
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(widthsmall, heightsmall);
                    originalImage.setLayoutParams(lp);
                }
            }, 2000);

            backImage.setImageBitmap(compressedImageBitmap);
            originalImage.setImageBitmap(insidecompressedImageBitmap);
            // The first blur runs on the main thread after two seconds and passes 10 as fastblur's
            // last argument; only then is the loading dialog closed.
            new CountDownTimer(2000, 2000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    newBlurBitmap = ImageOperation.fastblur(compressedImageBitmap, 1f, 10);
                    backImage.setImageBitmap(newBlurBitmap);
                    Constants.dismissWithCheck(LodingDialog);
                }
            }.start();
        }
    }

    /**
     * Lists the image files of the pattern category at selectedBGPosition and shows them in the
     * sub-pattern row.
     */
    public class fetchSubBackground extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // Clears the old list on the main thread before the background step replaces it.
            subBGArrayListImage.clear();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... param) {
            requiredFileList.clear();
            try {
                // If listing throws, subBGArrayListImage stays as the cleared list and the row
                // shows no tiles.
                subBGArrayListImage = DataBinder.listimageBackgroundFromInternal(backgroundArrayList.get(selectedBGPosition).getTitle(), activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Creates a new adapter on the main thread, because the list field was replaced in the
         * background step.
         */
        @Override
        protected void onPostExecute(Void result) {
            subPatternAdapter = new SubPatternAdapter(activity, subBGArrayListImage);
            rvSubPatternBackground.setAdapter(subPatternAdapter);
            super.onPostExecute(result);
        }

    }


}
