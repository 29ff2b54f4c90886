/*
 * Builds one page of the text-styling pager, chosen by the page's position: a font list, colour
 * and background swatches with opacity sliders, or shadow sliders and swatches. Each page edits
 * the activity's text field directly and records its choices in static fields, so every page and
 * the caller read the same style. resetStatics sets the defaults once when the class loads and
 * again through setDefaultValues. Any other position gets an empty frame.
 */
package com.al.photogrid.collage_editor.Fragments;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;

import com.al.photogrid.collage_editor.CustomClass.DataBinder;
import com.al.photogrid.collage_editor.R;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;

public class Fragment_Text extends Fragment {
    /**
     * These fields are shared by every instance and by the caller that builds the final text.
     * Their values outlive the fragment until setDefaultValues runs.
     */
    public static Typeface fontTypeface;
    public static int currentColor, txtColor, opacityTxtProgress;
    public static boolean bgStatus;
    public static int currentBg, bgColor, opacityBGProgress;
    public static float shadowRadius, shadowX, shadowY;
    public static int shadowColor;

    static {
        // Fills the fields when the class loads, so the first page shown already reads the
        // defaults.
        resetStatics();
    }

    /**
     * Family names passed to Typeface.create, in the order the font page lists them.
     */
    private static final String[] FONTS = {"sans-serif", "sans-serif-light", "sans-serif-thin", "sans-serif-medium",
            "sans-serif-black", "sans-serif-condensed", "sans-serif-smallcaps", "serif", "monospace",
            "serif-monospace", "casual", "cursive"};
    /**
     * Drawable ids offered as background patterns, placed ahead of the plain colours in the
     * background row.
     */
    private static final int[] PATTERNS = {R.drawable.icon_p_autumn, R.drawable.icon_p_dark, R.drawable.icon_p_line};

    /**
     * Lets bindSeekBar take a lambda that receives only the progress value.
     */
    private interface Progress {
        void set(int progress);
    }

    public Fragment_Text() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Looked up in the host activity rather than in this page's view, so the activity layout
        // must contain addTxtEditText.
        final EditText editText = getActivity().findViewById(R.id.addTxtEditText);
        // Positions 0 and 1 have no branch of their own and fall through to the empty frame.
        int position = FragmentPagerItem.getPosition(getArguments());
        if (position == 2) {
            ListView list = (ListView) inflater.inflate(R.layout.fragment_text_font, container, false);
            list.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.fragment_text_font_item, FONTS) {
                @Override
                public View getView(int pos, View convertView, ViewGroup parent) {
                    TextView tv = (TextView) super.getView(pos, convertView, parent);
                    // Each row shows its name in its own typeface, so the list previews the fonts.
                    tv.setTypeface(Typeface.create(FONTS[pos], Typeface.NORMAL));
                    return tv;
                }
            });
            // Choosing a font both stores it for the caller and applies it to the field at once.
            list.setOnItemClickListener((parent, view, pos, id) -> {
                fontTypeface = Typeface.create(FONTS[pos], Typeface.NORMAL);
                editText.setTypeface(fontTypeface);
            });
            return list;
        } else if (position == 3) {
            View v = inflater.inflate(R.layout.fragment_text_color, container, false);
            LinearLayout colorRow = v.findViewById(R.id.textColorRow);
            LinearLayout bgRow = v.findViewById(R.id.textBgRow);
            final CheckBox bgCheck = v.findViewById(R.id.textBgCheck);
            // The checkbox starts from the stored flag, so reopening the page keeps the earlier
            // choice.
            bgCheck.setChecked(bgStatus);
            bgCheck.setOnCheckedChangeListener((b, checked) -> bgStatus = checked);
            for (final int pattern : PATTERNS) {
                // Pattern swatches pass colour 0 and a drawable id, so addSwatch shows the image
                // instead of a colour. Choosing one also ticks the background box.
                addSwatch(bgRow, 0, pattern, x -> {
                    currentBg = pattern;
                    bgColor = pattern;
                    bgCheck.setChecked(true);
                });
            }
            // Each colour gets two swatches: one in the text-colour row and one in the background
            // row.
            for (final int color : DataBinder.fetchTextStickerColor(getActivity())) {
                addSwatch(colorRow, color, 0, x -> {
                    currentColor = 0;
                    txtColor = color;
                    // The colour applies at once, using the current text opacity.
                    applyTextColor(editText);
                });
                addSwatch(bgRow, color, 0, x -> {
                    currentBg = 0;
                    bgColor = color;
                    bgCheck.setChecked(true);
                });
            }
            bindSeekBar(v.findViewById(R.id.textOpacitySeek), opacityTxtProgress, p -> {
                opacityTxtProgress = p;
                applyTextColor(editText);
            });
            // Background opacity is only stored; nothing here redraws the field.
            bindSeekBar(v.findViewById(R.id.textBgOpacitySeek), opacityBGProgress, p -> opacityBGProgress = p);
            return v;
        } else if (position == 4) {
            View v = inflater.inflate(R.layout.fragment_text_shadow, container, false);
            // Sliders start from the stored values. The offset sliders carry a shift of 20 so that
            // negative offsets fit a range starting at 0.
            bindSeekBar(v.findViewById(R.id.textShadowRadiusSeek), (int) shadowRadius, p -> {
                shadowRadius = p;
                applyShadow(editText);
            });
            bindSeekBar(v.findViewById(R.id.textShadowXSeek), (int) shadowX + 20, p -> {
                // Example: progress 5 gives shadowX -15, progress 20 gives 0, and progress 30
                // gives 10.
                shadowX = p - 20;
                applyShadow(editText);
            });
            bindSeekBar(v.findViewById(R.id.textShadowYSeek), (int) shadowY + 20, p -> {
                shadowY = p - 20;
                applyShadow(editText);
            });
            LinearLayout shadowRow = v.findViewById(R.id.textShadowColorRow);
            for (final int color : DataBinder.fetchTextStickerColor(getActivity())) {
                addSwatch(shadowRow, color, 0, x -> {
                    shadowColor = color;
                    applyShadow(editText);
                });
            }
            return v;
        }
        // Any other position gets an empty frame.
        return new FrameLayout(inflater.getContext());
    }

    private void addSwatch(LinearLayout row, int color, int drawableRes, View.OnClickListener listener) {
        ImageView swatch = new ImageView(getActivity());
        // Converts 36 dp to pixels; on a density-2 screen that is 72 px, with a 9 px margin on
        // each side.
        int size = Math.round(36 * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(size / 8, size / 8, size / 8, size / 8);
        swatch.setLayoutParams(params);
        // A non-zero drawable id takes priority; otherwise the colour fills the swatch's
        // background.
        if (drawableRes != 0) {
            swatch.setScaleType(ImageView.ScaleType.CENTER_CROP);
            swatch.setImageResource(drawableRes);
        } else {
            swatch.setBackgroundColor(color);
        }
        swatch.setOnClickListener(listener);
        row.addView(swatch);
    }

    private static void bindSeekBar(SeekBar seekBar, int value, final Progress progress) {
        // The start value is set before the listener is attached, and later changes made in code
        // fail the fromUser check, so only user drags write back.
        seekBar.setProgress(value);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar s, int p, boolean fromUser) {
                if (fromUser)
                    progress.set(p);
            }

            @Override
            public void onStartTrackingTouch(SeekBar s) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar s) {
            }
        });
    }

    private static void applyTextColor(EditText editText) {
        // Maps 0..100 to 0..255; for example, 50 gives round(127.5) = 128.
        int alpha = Math.round(opacityTxtProgress / 100f * 255);
        editText.setTextColor(ColorUtils.setAlphaComponent(txtColor, alpha));
        editText.getPaint().setAlpha(alpha);
    }

    private static void applyShadow(EditText editText) {
        // A radius of 0 removes the shadow, which is the state resetStatics leaves.
        editText.setShadowLayer(shadowRadius, shadowX, shadowY, shadowColor);
    }

    public static void showSoftKeyboard(InputMethodManager inputMethodManager, EditText editText) {
        // Focus is requested first because the keyboard is shown for the focused view;
        // SHOW_IMPLICIT is only a request that the system may decline.
        editText.requestFocus();
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void dismissSoftKeyboard(InputMethodManager inputMethodManager, EditText editText) {
        // Uses the field's window token, so it hides the keyboard for that whole window.
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void setDefaultValues(EditText editText, Activity activity) {
        // Resets first so the colour and shadow reapplied below use the defaults: white text at
        // full opacity and no shadow.
        resetStatics();
        editText.setText("");
        // Typeface.DEFAULT is set directly because fontTypeface is now null.
        editText.setTypeface(Typeface.DEFAULT);
        applyTextColor(editText);
        applyShadow(editText);
    }

    private static void resetStatics() {
        // These values are the defaults: white text, background off and black, both opacities at
        // 100, and a black shadow with radius and offsets of 0.
        fontTypeface = null;
        currentColor = 0;
        txtColor = Color.WHITE;
        opacityTxtProgress = 100;
        bgStatus = false;
        currentBg = 0;
        bgColor = Color.BLACK;
        opacityBGProgress = 100;
        shadowRadius = 0;
        shadowX = 0;
        shadowY = 0;
        shadowColor = Color.BLACK;
    }
}
