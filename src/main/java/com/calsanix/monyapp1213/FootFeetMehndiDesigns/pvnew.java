/*
 * Shows the extra "list" in a ViewPager2 and keeps the favourite button in step with the static
 * Fav_Activty.favlist. onCreate first loads the saved favourites into that list, then sets up the
 * pager, jumps to "pos" and wires the button. Each toggle edits favlist in place, writes the whole
 * list through Pref.writelist and redraws the icon. showFavourite reads the current page, so it
 * runs after the start page is set and again on every page change.
 */
package com.calsanix.monyapp1213.FootFeetMehndiDesigns;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Image viewer: the images of the extra "list", one a page, starting at the extra "pos", with a
 * button that adds the shown image to the favourites or takes it out.
 */
public class pvnew extends AppCompatActivity {
    ArrayList<String> list;
    ViewPager2 pager;
    ImageButton fav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pvnew);
        list = getIntent().getStringArrayListExtra("list");
        // The favourites are edited in place, so that a grid holding Fav_Activty.favlist sees it.
        ArrayList<String> saved = Pref.read(this);
        // With nothing saved, favlist keeps whatever it already holds.
        if (saved != null) {
            Fav_Activty.favlist.clear();
            Fav_Activty.favlist.addAll(saved);
        }

        pager = findViewById(R.id.pager);
        fav = findViewById(R.id.fav);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView img = new ImageView(parent.getContext());
                // ViewPager2 requires its pages to fill the pager.
                img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // ViewHolder is abstract, hence the empty anonymous subclass.
                return new RecyclerView.ViewHolder(img) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // Bound to this activity, so loads stop with it; circle shows while an image loads
                // and lod shows if the load fails.
                Glide.with(pvnew.this)
                        .load(list.get(position))
                        .placeholder(R.drawable.circle)
                        .error(R.drawable.lod)
                        .into((ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        });
        // No smooth scroll: the pager opens straight on the tapped image.
        pager.setCurrentItem(getIntent().getIntExtra("pos", 0), false);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                showFavourite();
            }
        });
        fav.setOnClickListener(v -> {
            String image = list.get(pager.getCurrentItem());
            // remove reports whether the image was there, so one call both tests and takes it out.
            // add runs only when the image is absent, so the button never adds a duplicate.
            if (Fav_Activty.favlist.remove(image)) {
                Toast.makeText(this, "Removed from Favourites", Toast.LENGTH_SHORT).show();
            } else {
                Fav_Activty.favlist.add(image);
                Toast.makeText(this, "Added to Favourites", Toast.LENGTH_SHORT).show();
            }
            Pref.writelist(this, Fav_Activty.favlist);
            showFavourite();
        });
        // Sets the icon for the starting page, before any swipe.
        showFavourite();
    }

    private void showFavourite() {
        boolean isFavourite = Fav_Activty.favlist.contains(list.get(pager.getCurrentItem()));
        fav.setImageResource(isFavourite ? R.drawable.fav_on : R.drawable.fav_off);
    }
}
