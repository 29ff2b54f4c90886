/*
 * Lets the user pick a crop frame over the editor's current image and, on confirm, writes the
 * cropped result back into the same shared static bitmap it read from. onCreate binds the toolbar
 * and controls, then starts in free mode. The seven ratio buttons share one click handler, which
 * sets the crop mode on the CropImageView and calls the matching Change...color method so that
 * only the active button is highlighted. The crop button replaces EditorActivity1.newBitmap and
 * finishes with RESULT_OK. Going back finishes without setting a result, so the shared bitmap
 * stays as it was.
 */
package com.al.photogrid.collage_editor.photo_editor;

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
import androidx.appcompat.widget.Toolbar;

import com.al.photogrid.collage_editor.CustomClass.Constants;
import com.al.photogrid.collage_editor.R;
import com.isseiaoki.simplecropview.CropImageView;

/**
 * Acts as the click listener for the ratio buttons, while the crop button gets its own anonymous
 * listener.
 */
public class CropAcitivity1 extends AppCompatActivity implements View.OnClickListener {

    Activity activity = this;

    Button buttonFitImage, button1_1, button3_4, button4_3, button9_16, button16_9, buttonFree;
    Button btnCrop;
    Bitmap bitmap;
    boolean fromActivity = false;

    CropImageView cropImageView;
    public static Bitmap newcropbitmp;
    RelativeLayout QuickLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_activity_crop);

        try {
            // The extra defaults to true when it is absent. Any exception is swallowed, so fromActivity
            // keeps its field default of false.
            fromActivity = getIntent().getBooleanExtra(Constants.fromactivity, true);
        } catch (Exception e) {

        }

        bindToolbar();
        bindControls();

        // Free mode is the starting mode, and Changebuttonfreecolor keeps the highlighted button in
        // step with it. Both calls depend on bindControls having run first.
        cropImageView.setCropMode(CropImageView.CropMode.FREE);
        Changebuttonfreecolor();
    }

    /**
     * Must run after setContentView, because it looks up the toolbar and title views in the
     * inflated layout.
     */
    private void bindToolbar() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The up indicator is replaced with the app's back icon, and onOptionsItemSelected routes
        // its press to onBackPressed.
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayHomeAsUpEnabled(true);

        TextView txtToolTitle = findViewById(R.id.txtToolbarTitle);
        txtToolTitle.setText(getResources().getString(R.string.crop_path));
    }

    private void bindControls() {

        btnCrop = findViewById(R.id.txtCrop);
        cropImageView = findViewById(R.id.cropImageView);

        // The image shown for cropping is read from EditorActivity1's static field, so that field
        // has to be set before this activity starts.
        cropImageView.setImageBitmap(EditorActivity1.newBitmap);

        buttonFitImage = findViewById(R.id.buttonFitImage);
        button1_1 = findViewById(R.id.button1_1);
        button3_4 = findViewById(R.id.button3_4);
        button4_3 = findViewById(R.id.button4_3);
        button9_16 = findViewById(R.id.button9_16);
        button16_9 = findViewById(R.id.button16_9);
        buttonFree = findViewById(R.id.buttonFree);

        // Each listener is a method reference to this activity's onClick, so every ratio button
        // goes through the switch below.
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
            public void onClick(View view) {

                // The cropped region overwrites the shared static bitmap in place, so the original
                // image is no longer reachable through that field once this runs.
                EditorActivity1.newBitmap = cropImageView.getCroppedBitmap();

                // RESULT_OK tells the caller that newBitmap now holds the cropped image.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Handles only the seven ratio buttons. Any other view id falls through the switch and does
     * nothing.
     */
    @Override
    public void onClick(View v) {

        // Each case sets the crop mode first and then updates the highlight, so the selected
        // button always matches the mode in use. For example, a tap on button3_4 sets a frame of
        // width to height 3:4 and highlights only that button.
        switch (v.getId()) {

            case R.id.buttonFitImage:
                cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                Changebtnfitimagecolor();
                break;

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

            case R.id.button16_9:
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                Changebutton16_9color();
                break;

            case R.id.buttonFree:
                cropImageView.setCropMode(CropImageView.CropMode.FREE);
                Changebuttonfreecolor();
                break;
        }
    }

    /**
     * Only the toolbar's home item is handled here, and super is never called.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // Returning true marks the up press as consumed after it has been handled the same way
            // as the system back key.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                // Returning false lets other handlers process any menu item that is not home.
                return false;
        }
    }

    /**
     * Adds no menu items of its own and returns whatever the superclass returns.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Leaves without calling setResult, so the caller gets the default canceled result and
     * newBitmap is not replaced.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    /**
     * Returns a new bitmap mirrored left to right. For a 100-pixel-wide source, the pixel in
     * column 0 ends up in column 99.
     */
    public Bitmap flipHBitmap(Bitmap src) {
        Matrix matrix = new Matrix();
        // A scale of -1 on x mirrors across the vertical axis. createBitmap then shifts the result
        // back into positive coordinates, so the output keeps the source's width and height.
        matrix.preScale(-1, 1);
        // Passing false turns off filtering, which is enough for a pure mirror because no pixel is
        // resampled.
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, false);
    }

    /**
     * Same as flipHBitmap but with the y scale negated, so the top row of the source becomes the
     * bottom row.
     */
    public Bitmap flipVBitmap(Bitmap src) {
        Matrix matrix = new Matrix();
        matrix.preScale(1, -1);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, false);
    }

    /**
     * Each Change...color method sets all seven buttons, giving exactly one of them indicatorColor
     * and the rest white. A new ratio button therefore has to be added to every one of these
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
     * Called from onCreate after the crop mode is set to FREE and also from the buttonFree case,
     * so the free button is highlighted both at start and whenever it is tapped.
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
