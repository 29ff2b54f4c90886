/*
 * Lets the user crop the bitmap held in the static field CollageActivity.cropcollageBitmap and
 * hands the result back through that same field. onCreate loads that bitmap into a CropImageView
 * and starts in FREE mode. Seven aspect-ratio buttons share one click handler, and each click sets
 * a crop mode and recolours the buttons so only the chosen one uses the indicator colour. The crop
 * button writes the cropped bitmap back to the static field, sets RESULT_OK and finishes. Back or
 * Up finishes without touching the field, so callers should read it only after RESULT_OK.
 */
package com.al.photogrid.collage_editor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.al.photogrid.collage_editor.Collage.CollageActivity;
import com.al.photogrid.collage_editor.CustomClass.Constants;
import com.isseiaoki.simplecropview.CropImageView;

/**
 * Implements View.OnClickListener so all seven ratio buttons go through one switch on view id.
 */
public class CropAcitivity extends AppCompatActivity implements View.OnClickListener {
    public static Bitmap newcropbitmp;
    /**
     * The seven crop-mode buttons. After any Change* call exactly one of them shows the indicator
     * colour and the other six are white.
     */
    Button button1_1, button4_3, button3_4, button9_16, button16_9, buttonFitImage, buttonFree;
    Button btnCrop;
    boolean fromActivity = false;
    CropImageView cropImageView;
    Bitmap bitmap;
    RelativeLayout QuickLayout;
    Activity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_crop);

        try {
            // The default is true when the extra is absent. The catch means an unexpected extra
            // type also leaves fromActivity at false, its field default.
            fromActivity = getIntent().getBooleanExtra(Constants.fromactivity, true);
        } catch (Exception e) {

        }

        // bindControls must run before the setCropMode call below, because cropImageView and the
        // buttons stay null until it looks them up.
        bindToolbar();
        bindControls();

        // The start mode must match the highlighted button. Changebuttonfreecolor keeps the Free
        // button marked to agree with FREE mode.
        cropImageView.setCropMode(CropImageView.CropMode.FREE);
        Changebuttonfreecolor();


    }

    /**
     * Installs the layout's toolbar as the action bar, which is why getSupportActionBar returns it
     * here. Its back icon is the Up indicator, and tapping it reaches onOptionsItemSelected as
     * android.R.id.home.
     */
    private void bindToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayHomeAsUpEnabled(true);
        TextView title = findViewById(R.id.txtToolbarTitle);
        title.setText("CROP");
    }

    private void bindControls() {
        btnCrop = findViewById(R.id.txtCrop);
        cropImageView = findViewById(R.id.cropImageView);

        // The image comes from another activity's static field, so the caller must assign it
        // before starting this screen. The view shows whatever bitmap the field holds at this
        // moment.
        cropImageView.setImageBitmap(CollageActivity.cropcollageBitmap);


        buttonFitImage = findViewById(R.id.buttonFitImage);
        button1_1 = findViewById(R.id.button1_1);
        button3_4 = findViewById(R.id.button3_4);
        button4_3 = findViewById(R.id.button4_3);
        button9_16 = findViewById(R.id.button9_16);
        button16_9 = findViewById(R.id.button16_9);
        buttonFree = findViewById(R.id.buttonFree);

        // The method references route every mode button to the single onClick switch below.
        buttonFitImage.setOnClickListener(this::onClick);
        button1_1.setOnClickListener(this::onClick);
        button3_4.setOnClickListener(this::onClick);
        button4_3.setOnClickListener(this::onClick);
        button9_16.setOnClickListener(this::onClick);
        button16_9.setOnClickListener(this::onClick);
        buttonFree.setOnClickListener(this::onClick);


        buttonFree.setTextColor(getResources().getColor(R.color.indicatorColor));

        btnCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Replaces the shared input bitmap with the cropped one. The caller gets the
                // result from this field, not from an Intent, because setResult below carries no
                // data.
                CollageActivity.cropcollageBitmap = cropImageView.getCroppedBitmap();

                setResult(RESULT_OK);
                finish();

            }
        });

    }

    /**
     * Each case pairs a crop mode with its Change* method, so the highlighted button always
     * matches the active mode. An id with no case falls out of the switch and changes nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.button16_9:
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                Changebutton16_9color();
                break;
            // SQUARE is the library's 1:1 mode, which is why it sits under button1_1.
            case R.id.button1_1:
                cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
                Changebutton1_1color();
                break;

            case R.id.button3_4:
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                Changebutton3_4color();
                break;

            case R.id.button4_3:
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                Changebutton4_3color();
                break;

            case R.id.button9_16:
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                Changebutton9_16color();
                break;
            case R.id.buttonFitImage:
                cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                Changebtnfitimagecolor();
                break;
            case R.id.buttonFree:
                cropImageView.setCropMode(CropImageView.CropMode.FREE);
                Changebuttonfreecolor();
                break;

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up button is handled. Returning false for any other item leaves it to default
        // processing.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only delegates to the superclass, so this class inflates no menu items of its own.
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Leaves without calling setResult, so the caller sees a cancelled result and the shared
     * bitmap keeps its uncropped value.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    /**
     * preScale(-1, 1) negates x, and createBitmap applies that matrix over the full source
     * rectangle. It returns a new bitmap of the same size mirrored left to right. For example, in
     * a 100-pixel-wide bitmap the pixel at x=0 lands at x=99. Passing false skips filtering, so
     * pixels are copied rather than blended.
     */
    public Bitmap flipHBitmap(Bitmap toFlip) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1.0f, 1.0f);
        return Bitmap.createBitmap(toFlip, 0, 0, toFlip.getWidth(), toFlip.getHeight(), matrix, false);
    }

    /**
     * Same as flipHBitmap but on the y axis: preScale(1, -1) mirrors top to bottom, so row 0 of a
     * 50-pixel-high bitmap becomes row 49.
     */
    public Bitmap flipVBitmap(Bitmap toFlip) {
        Matrix matrix = new Matrix();
        matrix.preScale(1f, -1f);
        return Bitmap.createBitmap(toFlip, 0, 0, toFlip.getWidth(), toFlip.getHeight(), matrix, false);
    }

    /**
     * Every Change* method writes all seven buttons, so it replaces any earlier highlight without
     * tracking the previous choice. Adding a new mode button means adding a line to each of these
     * methods.
     */
    public void Changebtnfitimagecolor() {
        buttonFitImage.setTextColor(getResources().getColor(R.color.indicatorColor));
        button1_1.setTextColor(getResources().getColor(R.color.white));
        button16_9.setTextColor(getResources().getColor(R.color.white));
        button9_16.setTextColor(getResources().getColor(R.color.white));
        button3_4.setTextColor(getResources().getColor(R.color.white));
        button4_3.setTextColor(getResources().getColor(R.color.white));
        buttonFree.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Called both at startup and on a Free click, so the starting highlight comes from the same
     * code as a user selection.
     */
    public void Changebuttonfreecolor() {
        buttonFitImage.setTextColor(getResources().getColor(R.color.white));
        button1_1.setTextColor(getResources().getColor(R.color.white));
        button16_9.setTextColor(getResources().getColor(R.color.white));
        button9_16.setTextColor(getResources().getColor(R.color.white));
        button3_4.setTextColor(getResources().getColor(R.color.white));
        button4_3.setTextColor(getResources().getColor(R.color.white));
        buttonFree.setTextColor(getResources().getColor(R.color.indicatorColor));
    }

    public void Changebutton1_1color() {
        buttonFitImage.setTextColor(getResources().getColor(R.color.white));
        button1_1.setTextColor(getResources().getColor(R.color.indicatorColor));
        button16_9.setTextColor(getResources().getColor(R.color.white));
        button9_16.setTextColor(getResources().getColor(R.color.white));
        button3_4.setTextColor(getResources().getColor(R.color.white));
        button4_3.setTextColor(getResources().getColor(R.color.white));
        buttonFree.setTextColor(getResources().getColor(R.color.white));
    }

    public void Changebutton16_9color() {
        buttonFitImage.setTextColor(getResources().getColor(R.color.white));
        button1_1.setTextColor(getResources().getColor(R.color.white));
        button16_9.setTextColor(getResources().getColor(R.color.indicatorColor));
        button9_16.setTextColor(getResources().getColor(R.color.white));
        button3_4.setTextColor(getResources().getColor(R.color.white));
        button4_3.setTextColor(getResources().getColor(R.color.white));
        buttonFree.setTextColor(getResources().getColor(R.color.white));
    }

    public void Changebutton9_16color() {
        buttonFitImage.setTextColor(getResources().getColor(R.color.white));
        button1_1.setTextColor(getResources().getColor(R.color.white));
        button16_9.setTextColor(getResources().getColor(R.color.white));
        button9_16.setTextColor(getResources().getColor(R.color.indicatorColor));
        button3_4.setTextColor(getResources().getColor(R.color.white));
        button4_3.setTextColor(getResources().getColor(R.color.white));
        buttonFree.setTextColor(getResources().getColor(R.color.white));
    }

    public void Changebutton3_4color() {
        buttonFitImage.setTextColor(getResources().getColor(R.color.white));
        button1_1.setTextColor(getResources().getColor(R.color.white));
        button16_9.setTextColor(getResources().getColor(R.color.white));
        button9_16.setTextColor(getResources().getColor(R.color.white));
        button3_4.setTextColor(getResources().getColor(R.color.indicatorColor));
        button4_3.setTextColor(getResources().getColor(R.color.white));
        buttonFree.setTextColor(getResources().getColor(R.color.white));
    }

    public void Changebutton4_3color() {
        buttonFitImage.setTextColor(getResources().getColor(R.color.white));
        button1_1.setTextColor(getResources().getColor(R.color.white));
        button16_9.setTextColor(getResources().getColor(R.color.white));
        button9_16.setTextColor(getResources().getColor(R.color.white));
        button3_4.setTextColor(getResources().getColor(R.color.white));
        button4_3.setTextColor(getResources().getColor(R.color.indicatorColor));
        buttonFree.setTextColor(getResources().getColor(R.color.white));
    }
}
