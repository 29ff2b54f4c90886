/*
 * Splits a list of sticker paths into pages of twelve, with one grid fragment per page. Each page
 * gets the whole list plus its start offset in its arguments, and hands both, with the page size,
 * to a grid adapter that shows that slice.
 */
package com.al.photogrid.collage_editor.pager;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.al.photogrid.collage_editor.R;

import java.util.ArrayList;

public class FragmentPageAdapter extends FragmentStatePagerAdapter {
    private static final int PER_PAGE = 12;
    private ArrayList<String> stickerPaths;

    public FragmentPageAdapter(FragmentManager fm, ArrayList<String> stickerPaths, Resources resources) {
        // Only the visible page's fragment is resumed.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.stickerPaths = stickerPaths;
    }

    @Override
    public int getCount() {
        // Ceiling division: 25 paths give (25 + 11) / 12 = 3 pages, the last holding one sticker;
        // an empty list gives 0 pages.
        return (stickerPaths.size() + PER_PAGE - 1) / PER_PAGE;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        // Every page's bundle carries the entire list, and the offset picks its slice; for
        // example, page 2 starts at 24.
        args.putStringArrayList("paths", stickerPaths);
        args.putInt("offset", position * PER_PAGE);
        StickerPage page = new StickerPage();
        page.setArguments(args);
        return page;
    }

    public static class StickerPage extends Fragment {
        /**
         * A public no-argument constructor lets the framework recreate the fragment, which then
         * gets its data back from the saved arguments.
         */
        public StickerPage() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            GridView grid = (GridView) inflater.inflate(R.layout.pager_sticker_page, container, false);
            grid.setAdapter(new GridImageAdapter(getActivity(), getArguments().getStringArrayList("paths"),
                    getArguments().getInt("offset"), PER_PAGE));
            return grid;
        }
    }
}
