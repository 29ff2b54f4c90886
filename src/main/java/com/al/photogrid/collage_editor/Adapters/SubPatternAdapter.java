package com.al.photogrid.collage_editor.Adapters;

import android.content.Context;

import java.util.ArrayList;

/** The gradient list's rows and selection, over pattern files given by their paths. */
public class SubPatternAdapter extends GradientAdapter {

    public SubPatternAdapter(Context context, ArrayList<String> list) {
        super(context, list);
    }

    @Override
    String source(int position) {
        return list.get(position);
    }
}
