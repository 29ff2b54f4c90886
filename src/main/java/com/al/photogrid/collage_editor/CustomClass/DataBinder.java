/*
 * Builds the collage editor's picker lists, maps a filter position to a GPUImage filter, copies
 * asset folders into app-private storage and searches the copied files by name. The list builders
 * (colors, filters, ratios, collage layouts, sticker categories, backgrounds, frame masks) read
 * only resources or fixed values, and each call returns a new ArrayList. The file helpers share
 * two folders under getFilesDir(): copyStickersToInternal fills "stickers", which
 * stickerlistFilesAsset scans, and copyBackgroundToInternal fills "PatternImage", which
 * listBackgroundFromInternal, listimageBackgroundFromInternal and getActualData scan. The copy
 * must therefore run before a search can return anything. The class has no fields, so the only
 * state is what sits in those folders.
 */
package com.al.photogrid.collage_editor.CustomClass;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.al.photogrid.collage_editor.Models.Background;
import com.al.photogrid.collage_editor.Models.Collage;
import com.al.photogrid.collage_editor.Models.Filter;
import com.al.photogrid.collage_editor.Models.Mask;
import com.al.photogrid.collage_editor.Models.Ratio;
import com.al.photogrid.collage_editor.Models.StickerData;
import com.al.photogrid.collage_editor.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;

/**
 * Holds only static methods, so it is used without creating an instance, and calls do not affect
 * each other except through the files in internal storage.
 */
public class DataBinder
{
    /**
     * Turns each string in the primaryColors string array into a packed ARGB int, in array order.
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, and nothing
     * here catches it, so one bad array entry makes the whole call fail.
     */
    public static ArrayList<Integer> fetchPrimaryColor(Context context) {
        ArrayList<Integer> colorlist = new ArrayList<>();
        for (String colorString : context.getResources().getStringArray(R.array.primaryColors)) {
            colorlist.add(Color.parseColor(colorString));
        }
        return colorlist;
    }


    /**
     * Returns the names, not full paths, of the entries directly under the given asset folder, in
     * the order AssetManager.list gives them. Any exception is swallowed, so a failure returns
     * whatever was added before it, usually an empty list.
     */
    public static ArrayList<String> listassetsgradient(Context context, String folder) {
        ArrayList<String> filelist = new ArrayList<>();

        try {
            String[] list = context.getResources().getAssets().list(folder);
            for (int i = 0; i < list.length; i++) {
                filelist.add(list[i]);
            }
        } catch (Exception ignored) {
        }
        return filelist;
    }

    /**
     * Maps a filter picker position to a filter. Position 0 gives a plain GPUImageFilter, which
     * leaves the image unchanged. Positions 1 to 27 give a lookup filter whose table image is a
     * drawable decoded on every call, with no caching. Any other value returns null, so callers
     * must check the result. For example, position 3 decodes effect_00006, which pairs with the
     * "Goldenrod" entry at position 3 of fetchFilterData.
     */
    public static GPUImageFilter applyFilter(Activity context, int index) {
        // Starting with the lookup filter lets cases 1 to 27 only set its bitmap. Case 0 and the
        // default replace it instead.
        GPUImageLookupFilter gpuImageLookupFilter = new GPUImageLookupFilter();
        GPUImageFilter filter = gpuImageLookupFilter;
        switch (index) {
            case 0:
                filter = new GPUImageFilter();
                break;
            case 1:
                // Each case decodes a full bitmap from resources. Calling this often, for example
                // once per thumbnail, decodes the same image again each time.
                gpuImageLookupFilter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.effect_00002));
                break;
            case 2:
                gpuImageLookupFilter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.effect_00004));
                break;
            case 3:
                gpuImageLookupFilter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.effect_00006));
                break;
            case 4:
                gpuImageLookupFilter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.effect_00007));
                break;
            case 5:
                gpuImageLookupFilter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.effect_00008));
                break;
            case 6:
                gpuImageLookupFilter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.effect_00009));
                break;
            case 7:
                gpuImageLookupFilter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.effect_00012));
                break;
            case 8:
                gpuImageLookupFilter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.effect_00014));
                break;
            case 9:
                gpuImageLookupFilter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.effect_00023));
                break;
            case 10:
                gpuImageLookupFilter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.effect_00026));
                break;
            case 11:
                gpuImageLookupFilter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.beautiful_mood));
                break;
            case 12:
                gpuImageLookupFilter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.blue));
                break;
            case 13:
                gpuImageLookupFilter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.bright));
                break;
            case 14:
                gpuImageLookupFilter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.brookyln));
                break;
            case 15:
                gpuImageLookupFilter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.dark));
                break;
            case 16:
                gpuImageLookupFilter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.flatiron));
                break;
            case 17:
                gpuImageLookupFilter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.gradient));
                break;
            case 18:
                gpuImageLookupFilter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.green));
                break;
            case 19:
                gpuImageLookupFilter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.grey));
                break;
            case 20:
                gpuImageLookupFilter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.liberty));
                break;
            case 21:
                gpuImageLookupFilter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.light));
                break;
            case 22:
                gpuImageLookupFilter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.mood));
                break;
            case 23:
                gpuImageLookupFilter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.nepal));
                break;
            case 24:
                gpuImageLookupFilter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pink));
                break;
            case 25:
                gpuImageLookupFilter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.red));
                break;
            case 26:
                gpuImageLookupFilter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.snow_flake));
                break;
            case 27:
                gpuImageLookupFilter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.yellow));
                break;
            default:
                // A position outside 0 to 27, such as 28 or -1, reaches here and gives null, not
                // an exception.
                filter = null;
                break;
        }


        return filter;

    }

    /**
     * Builds the filter picker entries. A list position is the index passed to applyFilter, so
     * this list holds 28 entries for positions 0 to 27. Entries must not be reordered, inserted or
     * removed unless the switch in applyFilter is changed the same way.
     */
    public static ArrayList<Filter> fetchFilterData() {
        // Each entry pairs a thumbnail drawable with a display label. For example, position 7 is
        // effect12_t with "Ultramarine", matching case 7 in applyFilter, which decodes
        // effect_00012.
        ArrayList<Filter> dataList = new ArrayList<>();
        dataList.add(new Filter(R.drawable.original_t, "original"));
        dataList.add(new Filter(R.drawable.effect2_t, "Cyprus"));
        dataList.add(new Filter(R.drawable.effect4_t, "Rosy"));
        dataList.add(new Filter(R.drawable.effect6_t, "Goldenrod"));
        dataList.add(new Filter(R.drawable.effect7_t, "Nevada"));
        dataList.add(new Filter(R.drawable.effect8_t, "Midnight"));
        dataList.add(new Filter(R.drawable.effect9_t, "Light Grey"));
        dataList.add(new Filter(R.drawable.effect12_t, "Ultramarine"));
        dataList.add(new Filter(R.drawable.effect14_t, "Russian"));
        dataList.add(new Filter(R.drawable.effect23_t, "Splash"));
        dataList.add(new Filter(R.drawable.effect26_t, "Trendy"));
        dataList.add(new Filter(R.drawable.beautifulmood_t, "Cabaret"));
        dataList.add(new Filter(R.drawable.blue_t, "Sapphire"));
        dataList.add(new Filter(R.drawable.bright_t, "Nero"));
        dataList.add(new Filter(R.drawable.brookyln_t, "Whiskey"));
        dataList.add(new Filter(R.drawable.dark_t, "Dark Nero"));
        dataList.add(new Filter(R.drawable.flatiron_t, "Mint"));
        dataList.add(new Filter(R.drawable.gradient_t, "Solitaire"));
        dataList.add(new Filter(R.drawable.green_t, "Frostee"));
        dataList.add(new Filter(R.drawable.grey_t, "Grey"));
        dataList.add(new Filter(R.drawable.liberty_t, "Festival"));
        dataList.add(new Filter(R.drawable.light_t, "light"));
        dataList.add(new Filter(R.drawable.mood_t, "Victoria"));
        dataList.add(new Filter(R.drawable.nepal_t, "Quartz"));
        dataList.add(new Filter(R.drawable.pink_t, "Venus"));
        dataList.add(new Filter(R.drawable.red_t, "Camelot"));
        dataList.add(new Filter(R.drawable.snow_flake_t, "Topaz"));
        dataList.add(new Filter(R.drawable.yellow_t, "Sapling"));

        return dataList;

    }

    /**
     * Builds seven aspect-ratio presets, each an icon drawable with a "width:height" text label.
     * The portrait and landscape forms of 4:5, 3:4 and 9:16 are separate entries.
     */
    public static ArrayList<Ratio> fetchRatio() {
        ArrayList<Ratio> dataset = new ArrayList<>();

        // List position follows insertion order, so "1:1" is always at position 0.
        dataset.add(new Ratio(R.drawable.ratio_1_1, "1:1"));
        dataset.add(new Ratio(R.drawable.ratio_4_5, "4:5"));
        dataset.add(new Ratio(R.drawable.ratio_5_4, "5:4"));
        dataset.add(new Ratio(R.drawable.ratio_3_4, "3:4"));
        dataset.add(new Ratio(R.drawable.ratio_4_3, "4:3"));
        dataset.add(new Ratio(R.drawable.ratio_9_16, "9:16"));
        dataset.add(new Ratio(R.drawable.ratio_16_9, "16:9"));
        return dataset;

    }

    /**
     * Returns the layout choices for a group number from 1 to 9. Each Collage gets a thumbnail
     * drawable, a layout resource, an int code and a value of 1 or 2. The groups hold 6, 9, 14,
     * 23, 28, 20, 18, 13 and 9 entries in that order. List order is insertion order, not the
     * numbering in the layout names. In group 3, for example, grid_3_6 comes second, before
     * grid_3_2.
     */
    public static ArrayList<Collage> fetchCollageData(int index) {
        ArrayList<Collage> dataSet = new ArrayList<>();
        // No default case: 0, a negative number or anything above 9 returns an empty list, never
        // null.
        switch (index) {
            case 1:
                dataSet.add(new Collage(R.drawable.grid_1, R.layout.grid_1_1, 11,1));
               // Here the third value is 12 for gridd_1_9, gridd_1_2, gridd_1_8, gridd_1_5 and
               // gridd_1_6, so that value does not follow the layout name's digits.
               dataSet.add(new Collage(R.drawable.gridd_2, R.layout.gridd_1_9, 12,2));
               dataSet.add(new Collage(R.drawable.gridd_3, R.layout.gridd_1_2, 12,2));
               dataSet.add(new Collage(R.drawable.gridd_4, R.layout.gridd_1_8, 12,2));
               dataSet.add(new Collage(R.drawable.gridd_5, R.layout.gridd_1_5, 12,2));
               dataSet.add(new Collage(R.drawable.gridd_6, R.layout.gridd_1_6, 12,2));


                break;


            case 2:
                dataSet.add(new Collage(R.drawable.grid_13, R.layout.grid_2_2, 21,1));
                dataSet.add(new Collage(R.drawable.grid_12,R.layout.grid_2_1, 22,1));
                dataSet.add(new Collage(R.drawable.grid_14, R.layout.grid_2_3, 23,1));
                dataSet.add(new Collage(R.drawable.grid_15, R.layout.grid_2_4, 23,1));
                dataSet.add(new Collage(R.drawable.grid_16, R.layout.grid_2_5, 23,1));
                dataSet.add(new Collage(R.drawable.grid_17, R.layout.grid_2_6, 23,1));
                dataSet.add(new Collage(R.drawable.grid_18, R.layout.grid_2_7, 23,2));
                dataSet.add(new Collage(R.drawable.grid_19, R.layout.grid_2_8, 23,2));
                dataSet.add(new Collage(R.drawable.grid_20, R.layout.grid_2_9, 23,2));

                break;

            case 3:
                dataSet.add(new Collage(R.drawable.grid_21, R.layout.grid_3_1, 31,1));
                dataSet.add(new Collage(R.drawable.grid_22,R.layout.grid_3_6, 36,1));
                dataSet.add(new Collage(R.drawable.grid_23, R.layout.grid_3_2, 32,1));
                dataSet.add(new Collage(R.drawable.grid_24,R.layout.grid_3_3, 33,1));
                dataSet.add(new Collage(R.drawable.grid_25,R.layout.grid_3_4, 34,1));
                dataSet.add(new Collage(R.drawable.grid_26,R.layout.grid_3_5, 35,1));
                dataSet.add(new Collage(R.drawable.grid_27, R.layout.grid_3_7, 35,1));
                dataSet.add(new Collage(R.drawable.grid_28, R.layout.grid_3_8, 35,1));
                dataSet.add(new Collage(R.drawable.grid_29, R.layout.grid_3_9, 35,1));
                dataSet.add(new Collage(R.drawable.grid_30, R.layout.grid_3_10, 35,1));
                dataSet.add(new Collage(R.drawable.grid_31, R.layout.grid_3_11, 35,1));
                dataSet.add(new Collage(R.drawable.grid_32, R.layout.grid_3_12, 35,1));
                dataSet.add(new Collage(R.drawable.grid_33, R.layout.grid_3_13, 35,2));
                dataSet.add(new Collage(R.drawable.grid_34, R.layout.grid_3_14, 35,2));
                break;


            case 4:
                // The third value is not unique within a group. Nine entries here, from grid_4_13
                // and grid_4_16 through grid_4_23, all pass 413, so code that looks only at that
                // value cannot tell them apart.
                dataSet.add(new Collage(R.drawable.grid_35, R.layout.grid_4_1, 41,1));
                dataSet.add(new Collage(R.drawable.grid_36,R.layout.grid_4_2, 42,1));
                dataSet.add(new Collage(R.drawable.grid_37, R.layout.grid_4_15, 415,1));
                dataSet.add(new Collage(R.drawable.grid_38, R.layout.grid_4_14, 414,1));
                dataSet.add(new Collage(R.drawable.grid_39, R.layout.grid_4_5, 45,1));
                dataSet.add(new Collage(R.drawable.grid_40, R.layout.grid_4_3, 43,1));
                dataSet.add(new Collage(R.drawable.grid_41, R.layout.grid_4_4, 44,1));
                dataSet.add(new Collage(R.drawable.grid_42, R.layout.grid_4_6, 46,1));
                dataSet.add(new Collage(R.drawable.grid_43, R.layout.grid_4_7, 47,1));
                dataSet.add(new Collage(R.drawable.grid_44, R.layout.grid_4_8, 48,1));
                dataSet.add(new Collage(R.drawable.grid_45, R.layout.grid_4_9, 49,1));
                dataSet.add(new Collage(R.drawable.grid_46, R.layout.grid_4_10, 410,1));
                dataSet.add(new Collage(R.drawable.grid_47, R.layout.grid_4_11, 411,1));
                dataSet.add(new Collage(R.drawable.grid_48, R.layout.grid_4_12, 412,1));
                dataSet.add(new Collage(R.drawable.grid_49, R.layout.grid_4_13, 413,1));
                dataSet.add(new Collage(R.drawable.grid_50, R.layout.grid_4_16, 413,1));
                dataSet.add(new Collage(R.drawable.grid_51, R.layout.grid_4_17, 413,1));
                dataSet.add(new Collage(R.drawable.grid_52, R.layout.grid_4_18, 413,1));
                dataSet.add(new Collage(R.drawable.grid_53, R.layout.grid_4_19, 413,1));
                dataSet.add(new Collage(R.drawable.grid_54, R.layout.grid_4_20, 413,1));
                dataSet.add(new Collage(R.drawable.grid_55, R.layout.grid_4_21, 413,1));
                dataSet.add(new Collage(R.drawable.grid_56, R.layout.grid_4_22, 413,1));
                dataSet.add(new Collage(R.drawable.grid_57, R.layout.grid_4_23, 413,2));
                break;

            case 5:

                // grid_5_24 at position 2 passes 523, the same value later used for grid_5_23 and
                // grid_5_25 to grid_5_29.
                dataSet.add(new Collage(R.drawable.grid_58, R.layout.grid_5_1, 51,1));
                dataSet.add(new Collage(R.drawable.grid_59,R.layout.grid_5_2, 52,1));
                dataSet.add(new Collage(R.drawable.grid_60, R.layout.grid_5_24, 523,2));
                dataSet.add(new Collage(R.drawable.grid_61, R.layout.grid_5_7, 57,1));
                dataSet.add(new Collage(R.drawable.grid_62, R.layout.grid_5_6, 56,1));
                dataSet.add(new Collage(R.drawable.grid_63, R.layout.grid_5_8, 58,1));
                dataSet.add(new Collage(R.drawable.grid_64, R.layout.grid_5_9, 59,1));
                dataSet.add(new Collage(R.drawable.grid_65, R.layout.grid_5_4, 54,1));
                dataSet.add(new Collage(R.drawable.grid_66, R.layout.grid_5_5, 55,1));
                dataSet.add(new Collage(R.drawable.grid_67, R.layout.grid_5_11, 511,1));
                dataSet.add(new Collage(R.drawable.grid_68, R.layout.grid_5_3, 53,1));
                dataSet.add(new Collage(R.drawable.grid_69, R.layout.grid_5_12, 512,1));
                dataSet.add(new Collage(R.drawable.grid_70, R.layout.grid_5_13, 513,1));
                dataSet.add(new Collage(R.drawable.grid_71, R.layout.grid_5_15, 515,1));
                dataSet.add(new Collage(R.drawable.grid_72, R.layout.grid_5_14, 514,1));
                dataSet.add(new Collage(R.drawable.grid_73, R.layout.grid_5_16, 516,1));
                dataSet.add(new Collage(R.drawable.grid_74, R.layout.grid_5_17, 517,1));
                dataSet.add(new Collage(R.drawable.grid_75, R.layout.grid_5_18, 518,1));
                dataSet.add(new Collage(R.drawable.grid_76, R.layout.grid_5_19, 519,1));
                dataSet.add(new Collage(R.drawable.grid_77, R.layout.grid_5_21, 521,1));
                dataSet.add(new Collage(R.drawable.grid_78, R.layout.grid_5_20, 520,1));
                dataSet.add(new Collage(R.drawable.grid_79, R.layout.grid_5_22, 522,1));
                dataSet.add(new Collage(R.drawable.grid_80, R.layout.grid_5_23, 523,1));
                dataSet.add(new Collage(R.drawable.grid_81, R.layout.grid_5_25, 523,1));
                dataSet.add(new Collage(R.drawable.grid_82, R.layout.grid_5_26, 523,1));
                dataSet.add(new Collage(R.drawable.grid_83, R.layout.grid_5_27, 523,1));
                dataSet.add(new Collage(R.drawable.grid_84, R.layout.grid_5_28, 523,1));
                dataSet.add(new Collage(R.drawable.grid_85, R.layout.grid_5_29, 523,2));
                break;

            case 6:
                dataSet.add(new Collage(R.drawable.grid_86, R.layout.grid_6_1, 61,1));
                dataSet.add(new Collage(R.drawable.grid_87,R.layout.grid_6_2, 62,1));
                dataSet.add(new Collage(R.drawable.grid_88,R.layout.grid_6_4, 64,1));
                dataSet.add(new Collage(R.drawable.grid_89, R.layout.grid_6_3, 63,1));
                dataSet.add(new Collage(R.drawable.grid_90, R.layout.grid_6_5, 65,1));
                dataSet.add(new Collage(R.drawable.grid_91,R.layout.grid_6_6, 66,1));
                dataSet.add(new Collage(R.drawable.grid_92, R.layout.grid_6_7, 67,1));
                dataSet.add(new Collage(R.drawable.grid_93,R.layout.grid_6_8, 68,1));
                dataSet.add(new Collage(R.drawable.grid_94,R.layout.grid_6_9, 69,1));
                dataSet.add(new Collage(R.drawable.grid_95,R.layout.grid_6_10, 610,1));
                dataSet.add(new Collage(R.drawable.grid_96, R.layout.grid_6_11, 611,1));
                dataSet.add(new Collage(R.drawable.grid_97,R.layout.grid_6_12, 612,1));
                dataSet.add(new Collage(R.drawable.grid_98,R.layout.grid_6_13, 613,1));
                dataSet.add(new Collage(R.drawable.grid_99, R.layout.grid_6_14, 614,1));
                dataSet.add(new Collage(R.drawable.grid_100, R.layout.grid_6_15, 615,1));
                dataSet.add(new Collage(R.drawable.grid_101,R.layout.grid_6_16, 616,1));
                dataSet.add(new Collage(R.drawable.grid_102,R.layout.grid_6_17, 617,1));
                dataSet.add(new Collage(R.drawable.grid_103,R.layout.grid_6_18, 618,1));
                dataSet.add(new Collage(R.drawable.grid_104, R.layout.grid_6_19, 619,1));
                dataSet.add(new Collage(R.drawable.grid_105, R.layout.grid_6_20, 620,1));

                break;


            case 7:
                dataSet.add(new Collage(R.drawable.grid_106, R.layout.grid_7_1, 71,1));
                dataSet.add(new Collage(R.drawable.grid_107,R.layout.grid_7_2, 72,1));
                dataSet.add(new Collage(R.drawable.grid_108,R.layout.grid_7_4, 74,1));
                dataSet.add(new Collage(R.drawable.grid_109, R.layout.grid_7_3, 73,1));
                dataSet.add(new Collage(R.drawable.grid_110, R.layout.grid_7_5, 75,1));
                dataSet.add(new Collage(R.drawable.grid_111,R.layout.grid_7_6, 76,1));
                dataSet.add(new Collage(R.drawable.grid_112, R.layout.grid_7_7, 77,1));
                dataSet.add(new Collage(R.drawable.grid_113,R.layout.grid_7_8, 78,1));
                dataSet.add(new Collage(R.drawable.grid_114,R.layout.grid_7_9, 79,1));
                dataSet.add(new Collage(R.drawable.grid_115,R.layout.grid_7_10, 710,1));
                dataSet.add(new Collage(R.drawable.grid_116, R.layout.grid_7_11, 711,1));
                dataSet.add(new Collage(R.drawable.grid_117,R.layout.grid_7_12, 712,1));
                dataSet.add(new Collage(R.drawable.grid_118,R.layout.grid_7_13, 713,1));
                dataSet.add(new Collage(R.drawable.grid_119, R.layout.grid_7_14, 714,1));
                dataSet.add(new Collage(R.drawable.grid_120, R.layout.grid_7_15, 715,1));
                dataSet.add(new Collage(R.drawable.grid_121,R.layout.grid_7_16, 716,1));
                dataSet.add(new Collage(R.drawable.grid_122,R.layout.grid_7_17, 717,1));
                dataSet.add(new Collage(R.drawable.grid_123,R.layout.grid_7_18, 718,1));

                break;

            case 8:
                dataSet.add(new Collage(R.drawable.grid_124,R.layout.grid_8_1, 81,1));
                dataSet.add(new Collage(R.drawable.grid_125,R.layout.grid_8_2, 82,1));
                dataSet.add(new Collage(R.drawable.grid_126, R.layout.grid_8_3,83,1));
                dataSet.add(new Collage(R.drawable.grid_127,R.layout.grid_8_4, 84,1));
                dataSet.add(new Collage(R.drawable.grid_128,R.layout.grid_8_5, 85,1));
                dataSet.add(new Collage(R.drawable.grid_129,R.layout.grid_8_6,86,1));
                dataSet.add(new Collage(R.drawable.grid_130, R.layout.grid_8_7,87,1));
                dataSet.add(new Collage(R.drawable.grid_131,R.layout.grid_8_8, 88,1));
                dataSet.add(new Collage(R.drawable.grid_132,R.layout.grid_8_9,89,1));
                dataSet.add(new Collage(R.drawable.grid_133,R.layout.grid_8_10, 810,1));
                dataSet.add(new Collage(R.drawable.grid_134, R.layout.grid_8_11, 811,1));
                dataSet.add(new Collage(R.drawable.grid_135, R.layout.grid_8_12,812,1));
                dataSet.add(new Collage(R.drawable.grid_136,R.layout.grid_8_13, 813,1));
                break;
            case 9:
                dataSet.add(new Collage(R.drawable.grid_137,R.layout.grid_9_1, 91,1));
                dataSet.add(new Collage(R.drawable.grid_138,R.layout.grid_9_2, 92,1));
                dataSet.add(new Collage(R.drawable.grid_139, R.layout.grid_9_5,95,1));
                dataSet.add(new Collage(R.drawable.grid_140,R.layout.grid_9_3, 93,1));
                dataSet.add(new Collage(R.drawable.grid_141,R.layout.grid_9_4, 94,1));
                dataSet.add(new Collage(R.drawable.grid_142,R.layout.grid_9_6,96,1));
                dataSet.add(new Collage(R.drawable.grid_143, R.layout.grid_9_7,97,1));
                dataSet.add(new Collage(R.drawable.grid_144,R.layout.grid_9_8, 98,1));
                // The last entry repeats 98 from grid_9_8 but passes 2 as the last value.
                dataSet.add(new Collage(R.drawable.grid_145,R.layout.grid_9_9,98,2));
                break;
        }
        return dataSet;
    }

    /**
     * Builds eight sticker category entries. Each one passes the same word as its first and third
     * argument and uses the matching icon_s_ drawable. Order is insertion order, from "bubble" to
     * "summer".
     */
    public static ArrayList<StickerData> fetchstickerData() throws ArrayIndexOutOfBoundsException {
        ArrayList<StickerData> dataSet = new ArrayList<>();
        dataSet.add(new StickerData("bubble", R.drawable.icon_s_bubble,"bubble"));
        dataSet.add(new StickerData("cartoon", R.drawable.icon_s_cartoon,"cartoon"));
        dataSet.add(new StickerData("christmas", R.drawable.icon_s_christmas,"christmas"));
        dataSet.add(new StickerData("cute", R.drawable.icon_s_cute,"cute"));
        dataSet.add(new StickerData("emoji", R.drawable.icon_s_emoji,"emoji"));
        dataSet.add(new StickerData("fresh", R.drawable.icon_s_fresh,"fresh"));
        dataSet.add(new StickerData("social", R.drawable.icon_s_social,"social"));
        dataSet.add(new StickerData("summer", R.drawable.icon_s_summer,"summer"));

        return dataSet;
    }
    //sticker files in internal storage whose names start with the given prefix


    public static ArrayList<String> stickerlistFilesAsset(String name, Context context) throws IOException {
        // Searches only the first fileList() entry whose name contains "stickers", going at most
        // one subfolder deep. Both top-level files and files inside subfolders match when their
        // own file name starts with the given name. For example, "cute" matches
        // files/stickers/cute_01.png and files/stickers/pack/cute_01.png but not
        // files/stickers/cute/01.png.
        ArrayList<String> filelist = new ArrayList<>();

        try {
            String dirName = "stickers";
            String[] files = context.fileList();
            for (int i = 0; i < files.length; i++) {
                String file = files[i];
                // The test uses contains, not equals, so any top-level entry with "stickers" in
                // its name can be the one chosen. Which entry comes first depends on the order
                // fileList() returns.
                if (file.contains(dirName)) {
                    File dir = new File(context.getFilesDir(), file);
                    if (dir.isDirectory()) {
                        File[] list = dir.listFiles();
                        // listFiles() can return null, for example on an I/O error. Reading length
                        // then throws a NullPointerException, which the catch below swallows, and
                        // the list collected so far is returned.
                        for (int p = 0; p < list.length; p++) {
                            if (list[p].isDirectory()) {
                                File[] folderfiles = list[p].listFiles();
                                for (int k = 0; k < folderfiles.length; k++) {
                                    if (folderfiles[k].getName().startsWith(name)) {
                                        filelist.add(folderfiles[k].getAbsolutePath());
                                    }
                                }
                            } else {
                                if (list[p].getName().startsWith(name)) {
                                    filelist.add(list[p].getAbsolutePath());
                                }
                            }
                        }
                    }
                    // The loop stops after the first matching entry even when that entry is a
                    // plain file and not a folder. In that case nothing is searched and the list
                    // stays empty.
                    break;
                }
            }

            return filelist;
        } catch (Exception e) {

        }

        return filelist;
    }

    /**
     * Builds eleven background categories, each with a name, an icon drawable and true. "color"
     * and "gradient" come first, followed by nine named image categories.
     */
    public static ArrayList<Background> fetchMainBackground(Context context) {
        ArrayList<Background> dataSet = new ArrayList<>();

        dataSet.clear();
        try {


            dataSet.add(new Background("color", R.drawable.icon_p_color, true));
            dataSet.add(new Background("gradient", R.drawable.icon_p_gradient, true));

            dataSet.add(new Background("autumn", R.drawable.icon_p_autumn, true));
            dataSet.add(new Background("colorful", R.drawable.icon_p_colorful, true));
            dataSet.add(new Background("dark", R.drawable.icon_p_dark, true));

            dataSet.add(new Background("dessert", R.drawable.icon_p_dessert, true));
            dataSet.add(new Background("line", R.drawable.icon_p_line, true));
            dataSet.add(new Background("emoji", R.drawable.icon_p_emoji, true));
            dataSet.add(new Background("lovegreen", R.drawable.icon_p_lovegreen, true));

            dataSet.add(new Background("loveheart", R.drawable.icon_p_loveheart, true));
            dataSet.add(new Background("yellow", R.drawable.icon_p_yellow, true));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataSet;
    }

    /**
     * Returns true only when listBackgroundFromInternal finds at least three paths for the given
     * name. For example, two copied "autumn" files give false, and three give true. An empty
     * folder or any exception also gives false.
     */
    public static boolean getActualData(Context mContext, String file) {


        try {
            // Although the signature declares Exception, listBackgroundFromInternal catches its
            // own failures and returns a partial or empty list, so this catch is reached only by
            // failures outside that scan.
            ArrayList<String> list = DataBinder.listBackgroundFromInternal(file, mContext);
            if (list.size() >= 3) {

                return true;
            } else {

                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Searches the first fileList() entry whose name contains "PatternImage", going at most one
     * subfolder deep. Files inside a subfolder match when their absolute path contains the name.
     * Files directly inside the folder match when their file name starts with the name. A bare
     * category word such as "autumn" therefore matches files/PatternImage/autumn/a.png and
     * files/PatternImage/autumn_a.png.
     */
    public static ArrayList<String> listBackgroundFromInternal(String name, Context context) throws Exception {
        ArrayList<String> filelist = new ArrayList<>();

        try {
            String dirName = "PatternImage";
            String[] files = context.fileList();
            for (int i = 0; i < files.length; i++) {
                String file = files[i];
                if (file.contains(dirName)) {
                    File dir = new File(context.getFilesDir(), file);
                    if (dir.isDirectory()) {
                        File[] list = dir.listFiles();
                        for (int p = 0; p < list.length; p++) {
                            if (list[p].isDirectory()) {
                                File[] folderfiles = list[p].listFiles();
                                for (int k = 0; k < folderfiles.length; k++) {
                                    // The test inside a subfolder uses the absolute path, so the
                                    // name can match the subfolder's name or any parent folder.
                                    // For example, the name "Pattern" matches every file in every
                                    // subfolder, because each path contains "PatternImage".
                                    if (folderfiles[k].getAbsolutePath().contains(name)) {
                                        filelist.add(folderfiles[k].getAbsolutePath());
                                    }
                                }
                            } else {
                                // Top-level files match when their own name starts with the name.
                                if (list[p].getName().startsWith(name)) {
                                    filelist.add(list[p].getAbsolutePath());
                                }
                            }
                        }
                    }
                    // As in the sticker search, the first entry whose name contains "PatternImage"
                    // ends the loop, whether or not it is a directory.
                    break;
                }
            }

            return filelist;
        } catch (Exception e) {

        }

        return filelist;
    }

    /**
     * Works like listBackgroundFromInternal, with one difference: top-level files also match on
     * their absolute path, not on a file-name prefix. For example, "autumn" finds
     * files/PatternImage/my_autumn.png here but not in listBackgroundFromInternal, because that
     * file name does not start with "autumn".
     */
    public static ArrayList<String> listimageBackgroundFromInternal(String name, Context context) throws Exception {
        ArrayList<String> filelist = new ArrayList<>();

        try {
            String dirName = "PatternImage";
            String[] files = context.fileList();
            for (int i = 0; i < files.length; i++) {
                String file = files[i];
                if (file.contains(dirName)) {
                    File dir = new File(context.getFilesDir(), file);
                    if (dir.isDirectory()) {
                        File[] list = dir.listFiles();
                        for (int p = 0; p < list.length; p++) {
                            if (list[p].isDirectory()) {
                                File[] folderfiles = list[p].listFiles();
                                for (int k = 0; k < folderfiles.length; k++) {
                                    if (folderfiles[k].getAbsolutePath().contains(name)) {
                                        filelist.add(folderfiles[k].getAbsolutePath());
                                    }
                                }
                            } else {
                                // The absolute path includes files/PatternImage, so a name that is
                                // part of that path, such as "Image", matches every top-level
                                // file.
                                if (list[p].getAbsolutePath().contains(name)) {
                                    filelist.add(list[p].getAbsolutePath());
                                }
                            }
                        }
                    }
                    break;
                }
            }

            // Failures inside the scan, such as a null result from listFiles, end in the catch
            // below and return the paths collected before the failure.
            return filelist;
        } catch (Exception e) {

        }

        return filelist;
    }

    /**
     * Same parsing as fetchPrimaryColor, but it reads the colors string array. An unparseable
     * entry throws IllegalArgumentException to the caller.
     */
    public static ArrayList<Integer> fetchTextStickerColor(Context context) {
        ArrayList<Integer> colorlist = new ArrayList<>();
        for (String colorString : context.getResources().getStringArray(R.array.colors)) {
            colorlist.add(Color.parseColor(colorString));
        }
        return colorlist;
    }

    /**
     * Returns true only when an active network exists and reports itself connected. No active
     * network (null) gives false. The call needs the ACCESS_NETWORK_STATE permission to read
     * network state.
     */
    public static boolean checkInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Copies every file directly under asset folder assetdirname into files/stickers. That is the folder
     * stickerlistFilesAsset later searches. Existing files with the same name are overwritten.
     */
    public static void copyStickersToInternal(Context context, String assetdirname) {
        // mkdir creates only this one folder under getFilesDir() and its result is ignored. If
        // creation fails, the FileOutputStream below throws and the outer catch ends the copy.
        File stickerDir = new File(context.getFilesDir(), "stickers");
        if (!stickerDir.exists()) {
            stickerDir.mkdir();
        }
        try {
            // AssetManager.list returns only the direct children's names. A subfolder name makes
            // assets.open throw, and because that exception leaves the loop, the entries after it
            // are not copied.
            String[] list = context.getResources().getAssets().list(assetdirname);
            AssetManager assets = context.getAssets();
            for (int i = 0; i < list.length; i++) {
                File destFile = new File(stickerDir.getAbsolutePath(), list[i]);
                // Try-with-resources closes the three streams in reverse order, even when a read
                // or write fails, so no file handle is left open for an entry that failed.
                try (InputStream inputStream = assets.open(assetdirname + "/" + list[i]);
                     BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream, 8192);
                     FileOutputStream fileOutputStream = new FileOutputStream(destFile.getAbsolutePath())) {
                    // Each read returns up to 1024 bytes, or -1 at the end of the asset. Only the
                    // returned count is written, so the last chunk is not padded. For example, a
                    // 2500-byte asset is written as 1024, 1024 and 452 bytes.
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = bufferedInputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                    }
                    // Flushes the stream before try-with-resources closes it.
                    fileOutputStream.flush();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //@param assetdirname  - name of background assets directory
    public static void copyBackgroundToInternal(Context context, String assetdirname) {
        // Same copy steps as copyStickersToInternal, but into files/PatternImage. Copied files
        // land directly in that folder, so listBackgroundFromInternal matches them by file-name
        // prefix, not through its subfolder branch.
        File patternDir = new File(context.getFilesDir(), "PatternImage");
        if (!patternDir.exists()) {
            patternDir.mkdir();
        }
        try {
            // A failure for one entry stops the loop, and the error is only printed. Files copied
            // before it stay, so a later search can see part of the asset folder.
            String[] list = context.getResources().getAssets().list(assetdirname);
            AssetManager assets = context.getAssets();
            for (int i = 0; i < list.length; i++) {
                File destFile = new File(patternDir.getAbsolutePath(), list[i]);
                try (InputStream inputStream = assets.open(assetdirname + "/" + list[i]);
                     BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream, 8192);
                     FileOutputStream fileOutputStream = new FileOutputStream(destFile.getAbsolutePath())) {
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = bufferedInputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                    }
                    fileOutputStream.flush();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the same eleven categories, in the same order, as fetchMainBackground, but as a
     * separate copy of the code. A change to one list does not reach the other.
     */
    public static ArrayList<Background> fetchMainBackgroundforlibrary(Context context) {
        ArrayList<Background> dataSet = new ArrayList<>();

        dataSet.clear();
        try {


            dataSet.add(new Background("color", R.drawable.icon_p_color, true));
            dataSet.add(new Background("gradient", R.drawable.icon_p_gradient, true));

            dataSet.add(new Background("autumn", R.drawable.icon_p_autumn, true));
            dataSet.add(new Background("colorful", R.drawable.icon_p_colorful, true));
            dataSet.add(new Background("dark", R.drawable.icon_p_dark, true));

            dataSet.add(new Background("dessert", R.drawable.icon_p_dessert, true));
            dataSet.add(new Background("line", R.drawable.icon_p_line, true));
            dataSet.add(new Background("emoji", R.drawable.icon_p_emoji, true));
            dataSet.add(new Background("lovegreen", R.drawable.icon_p_lovegreen, true));

            dataSet.add(new Background("loveheart", R.drawable.icon_p_loveheart, true));
            dataSet.add(new Background("yellow", R.drawable.icon_p_yellow, true));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataSet;
    }

    /**
     * Builds sixteen frame entries, each an icon drawable paired with the shape drawable used as a
     * mask.
     */
    public static ArrayList<Mask> fetchMaskableFrames() {
        ArrayList<Mask> dataset = new ArrayList<>();
        //no-frame option
        dataset.add(new Mask(R.drawable.frame_ic_no, R.drawable.frame_1_shape));

        // Positions 1 to 15 pair frame_ic_n with frame_n_shape. Position 0 uses the same
        // frame_1_shape as position 1, so only its icon or its position tells the no-frame entry
        // apart.
        dataset.add(new Mask(R.drawable.frame_ic_1, R.drawable.frame_1_shape));
        dataset.add(new Mask(R.drawable.frame_ic_2, R.drawable.frame_2_shape));
        dataset.add(new Mask(R.drawable.frame_ic_3, R.drawable.frame_3_shape));
        dataset.add(new Mask(R.drawable.frame_ic_4, R.drawable.frame_4_shape));
        dataset.add(new Mask(R.drawable.frame_ic_5, R.drawable.frame_5_shape));
        dataset.add(new Mask(R.drawable.frame_ic_6, R.drawable.frame_6_shape));
        dataset.add(new Mask(R.drawable.frame_ic_7, R.drawable.frame_7_shape));
        dataset.add(new Mask(R.drawable.frame_ic_8, R.drawable.frame_8_shape));

        dataset.add(new Mask(R.drawable.frame_ic_9, R.drawable.frame_9_shape));
        dataset.add(new Mask(R.drawable.frame_ic_10, R.drawable.frame_10_shape));
        dataset.add(new Mask(R.drawable.frame_ic_11, R.drawable.frame_11_shape));
        dataset.add(new Mask(R.drawable.frame_ic_12, R.drawable.frame_12_shape));
        dataset.add(new Mask(R.drawable.frame_ic_13, R.drawable.frame_13_shape));
        dataset.add(new Mask(R.drawable.frame_ic_14, R.drawable.frame_14_shape));
        dataset.add(new Mask(R.drawable.frame_ic_15, R.drawable.frame_15_shape));


        return dataset;
    }
}
