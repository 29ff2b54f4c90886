/*
 * Settings screen where the user picks the size of saved photos, 1024 or 720, kept as an int in
 * private shared preferences. onCreate reads the stored value to check the matching radio button,
 * then stores the new value on every change; the up arrow just finishes the screen.
 */
package com.al.photogrid.collage_editor;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.al.photogrid.collage_editor.CustomClass.Constants;

public class SettingSreenActivity extends AppCompatActivity {
    SharedPreferences prefs;
    RadioGroup rgPhotoSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        prefs = getSharedPreferences(Constants.PRFS_NAME, MODE_PRIVATE);
        rgPhotoSize = findViewById(R.id.rgPhotoSize);
        // Any stored value other than 1024 checks the 720 button; with nothing stored, the default
        // of 1024 applies.
        rgPhotoSize.check(prefs.getInt(Constants.PRFS_PHOTO_SIZE, 1024) == 1024 ? R.id.rbSize1024 : R.id.rbSize720);
        rgPhotoSize.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The initial check above runs before this listener is attached, so opening the
                // screen writes nothing; apply() saves asynchronously.
                prefs.edit().putInt(Constants.PRFS_PHOTO_SIZE, checkedId == R.id.rbSize1024 ? 1024 : 720).apply();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
