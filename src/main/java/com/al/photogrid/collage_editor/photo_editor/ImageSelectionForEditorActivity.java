/*
 * Reuses the collage photo picker for the single-photo editor: after one pick it opens the editor,
 * but only when the intent's editorcall extra equals the main-editor constant. Calling equals on
 * the constant means a missing extra simply compares false.
 */
package com.al.photogrid.collage_editor.photo_editor;

import android.content.Intent;

import com.al.photogrid.collage_editor.Collage.ImageSelectionForCollageActivity;
import com.al.photogrid.collage_editor.CustomClass.Constants;

public class ImageSelectionForEditorActivity extends ImageSelectionForCollageActivity {

    @Override
    protected void onOneImagePicked() {
        if (Constants.Editor_main_call.equals(getIntent().getStringExtra("editorcall"))) {
            startActivity(new Intent(this, EditorActivity1.class));
        }
    }
}
