/*
 * Shows the app's own label and version name on a screen with a toolbar whose back arrow closes
 * it.
 */
package com.al.photogrid.collage_editor;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class AboutusActivity extends AppCompatActivity {
    TextView txtAppName, txtVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txtAppName = findViewById(R.id.txtAppName);
        txtVersion = findViewById(R.id.txtVersion);
        PackageManager pm = getPackageManager();
        try {
            // Flags 0 ask only for basic package info. The lookup is for this app's own package,
            // so the catch branch just logs and leaves both texts as the layout set them.
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            txtAppName.setText(info.applicationInfo.loadLabel(pm));
            txtVersion.setText("Version " + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing returns to whichever screen opened this one, and returning true marks the up
        // press as handled.
        finish();
        return true;
    }
}
