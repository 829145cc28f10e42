/*
 * Builds a two-column staggered grid whose items come from images(), here the addresses of the
 * asset files under designs. Because onCreateView calls images(), a subclass that overrides it
 * reuses the same grid for another list.
 */
package com.calsanix.monyapp1213.FootFeetMehndiDesigns;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.io.IOException;
import java.util.ArrayList;

/**
 * "Offline Images" tab: a two-column grid of the images that ship in the assets folder designs.
 */
public class FragmentMain extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grid, container, false);
        RecyclerView rc = view.findViewById(R.id.rc_grid);
        rc.setLayoutManager(new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL));
        rc.setAdapter(new Adapter(requireActivity(), images()));
        return view;
    }

    /**
     * Each asset name is prefixed with the android_asset designs path so it loads like any other
     * address. If listing the folder fails, the list is empty and so is the grid.
     */
    ArrayList<String> images() {
        ArrayList<String> list = new ArrayList<>();
        try {
            for (String name : requireContext().getAssets().list("designs")) {
                list.add("file:///android_asset/designs/" + name);
            }
        } catch (IOException ignored) {

        }
        return list;
    }
}
