/*
 * Holds fixed keys and labels shared across the app, process-wide mutable state, and two small
 * helpers: a guarded dialog dismiss and a byte-count formatter.
 */
package com.al.photogrid.collage_editor.CustomClass;

import android.app.Dialog;
import android.view.View;

import com.al.photogrid.collage_editor.Models.StickerData;
import com.al.photogrid.collage_editor.R;
import com.al.photogrid.collage_editor.network.Application;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Constants {
    public static final String PRFS_NAME = "collage_editor_prefs";
    public static final String PRFS_PHOTO_SIZE = "photo_size";
    public static final String PRFS_INSTALL_COUNT = "install_count";
    public static final String PRFS_INSTALLED = "installed";
    public static final String SUCEESS = "success";
    public static final String CAT_HOME_SCREEN = "1";
    public static final String STR_ACC_APPLOCK = "1";
    public static final String Editor_main_call = "maincall";
    public static final String INT_STOREPATH = "storepath";
    public static final String imgList = "imgList";
    public static final String fromactivity = "fromactivity";
    public static final String SHARE_APP = "Made with my photo collage and editor app";
    public static final int viewGone = View.GONE;
    public static final int viewVisible = View.VISIBLE;
    /**
     * These are colour resource ids, not colour values; resolve them with ContextCompat.getColor
     * before use, as TintableImageView does.
     */
    public static final int selectedColor = R.color.selected_color;
    public static final int normalColor = R.color.normal_color;

    /**
     * These static fields are shared by every screen in the process and are lost when the process
     * ends. mAppList stays null until something assigns it.
     */
    public static String selectedImagePath;
    public static ArrayList<StickerData> stickerArrayList = new ArrayList<>();
    public static List<Application> mAppList;

    public static void dismissWithCheck(Dialog dialog) {
        // Skips null dialogs and dialogs that are not showing, so calling it twice does no harm.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static String getFileSize(long size) {
        if (size <= 0) {
            return "0 B";
        }
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        // The group is the largest power of 1024 at or below size, capped at TB. Example: 1536
        // gives a ratio of about 1.06, so group 1 and "1.5 KB"; 1023 gives group 0 and "1,023 B".
        int group = Math.min((int) (Math.log10(size) / Math.log10(1024)), units.length - 1);
        // The pattern keeps at most one decimal and groups thousands, with separators taken from
        // the default locale.
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, group)) + " " + units[group];
    }
}
