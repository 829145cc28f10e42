/*
 * Reuses the parent's grid, with images() overridden to return the R.array.online_images
 * addresses. After the parent builds the grid, it hides the grid and shows no_net when
 * MainActivity.isOnline reports no connection.
 */
package com.calsanix.monyapp1213.FootFeetMehndiDesigns;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * "Online Images" tab: the same grid over the web addresses of R.array.online_images, or the
 * "No Internet" text when no network is connected.
 */
public class MainBFragment extends FragmentMain {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (!MainActivity.isOnline(requireContext())) {
            view.findViewById(R.id.rc_grid).setVisibility(View.GONE);
            view.findViewById(R.id.no_net).setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    ArrayList<String> images() {
        // Copied into an ArrayList because Arrays.asList gives a fixed-size list that is not an
        // ArrayList.
        return new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.online_images)));
    }
}
