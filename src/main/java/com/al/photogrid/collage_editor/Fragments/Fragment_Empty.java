/*
 * Supplies a fragment whose only content is the fragment_empty layout, inflated without attaching
 * it to the container so the fragment manager adds it; it keeps no state and has no logic.
 */
package com.al.photogrid.collage_editor.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.al.photogrid.collage_editor.R;

public class Fragment_Empty extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater
                .inflate(R.layout.fragment_empty, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
