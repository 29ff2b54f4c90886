/*
 * Shows a saved image and lets the user share it. The file path arrives as an intent extra;
 * onCreate decodes it into the preview, and the button wraps the same file in a FileProvider
 * content URI and sends it with ACTION_SEND through a chooser, together with a share text. The up
 * arrow finishes the screen.
 */
package com.al.photogrid.collage_editor;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.al.photogrid.collage_editor.CustomClass.Constants;

import java.io.File;

public class ShareActivity extends AppCompatActivity {
    String storePath;
    ImageView imgShare;
    Button btnShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        storePath = getIntent().getStringExtra(Constants.INT_STOREPATH);
        imgShare = findViewById(R.id.imgShare);
        // When the file cannot be decoded, decodeFile returns null and the preview stays empty.
        imgShare.setImageBitmap(BitmapFactory.decodeFile(storePath));
        btnShare = findViewById(R.id.btnShare);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getUriForFile throws unless this authority matches a FileProvider whose
                // configured paths cover the file; the content URI lets the receiving app read a
                // file it has no direct access to.
                Uri uri = FileProvider.getUriForFile(ShareActivity.this,
                        "com.al.photogrid.collage_editor.provider", new File(storePath));
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("image/*");
                sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                sendIntent.putExtra(Intent.EXTRA_TEXT, Constants.SHARE_APP);
                startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_img)));
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
