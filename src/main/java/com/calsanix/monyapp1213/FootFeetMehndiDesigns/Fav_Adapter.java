package com.calsanix.monyapp1213.FootFeetMehndiDesigns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

/**
 * Grid adapter over the favourite image URLs. Positions 6, 13, 20 and so on show a native ad
 * between the images, so getItemCount is the list size plus one row for each six images.
 */
public class Fav_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    ArrayList<String> images;
    Activity context;
    int pos;

    public Fav_Adapter(Activity context, ArrayList<String> images) {
        this.context = context;
        this.images = images;

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        if (viewType == 0) {
            View view = layoutInflater.inflate(R.layout.fav_list, parent, false);
            return new ImageHolder(view);
        } else {
            View view = layoutInflater.inflate(R.layout.ad, parent, false);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // A full span makes the ad row cover both columns of the two-span staggered grid.
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
            return new AdHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        pos = position;
        if (holder.getItemViewType() == 0) {
            // The image index skips the ad rows before this position.
            int index = position - position / 7;
            // The disk cache is off and the image is decoded at the dimension size in pixels; the
            // float is truncated by the cast.
            Glide.with(context)
                    .load(images.get(index))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override((int) context.getResources().getDimension(R.dimen.minWidth_Image150dp), (int) context.getResources().getDimension(R.dimen.minHight_Image150dp))
                    .placeholder(R.drawable.circle)
                    .error(R.drawable.lod)
                    .centerCrop()
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide go on with its normal handling: the error
                            // drawable on failure, and setting the image on success.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(((ImageHolder) holder).img);

            holder.itemView.setOnClickListener(view -> {
                MainActivity.favouritesOpen = 1;
                Intent i = new Intent(context, pvnew.class);
                i.putExtra("list", images);
                // The index is captured at bind time. It only stays correct because removeItem
                // rebinds the following rows.
                i.putExtra("pos", index);
                context.startActivity(i);
            });
            ((ImageHolder) holder).btn.setOnClickListener(view -> {
                // Removal is allowed only when online. images is the same Fav_Activty.favlist
                // that Fav_Activty passed in, so removing from the static list also shrinks
                // getItemCount. The position is read at the tap, as a removal still waiting for
                // its rebind has moved this row or taken it out (NO_POSITION).
                int at = holder.getAdapterPosition();
                if (at == RecyclerView.NO_POSITION) {
                    return;
                }
                if (MainActivity.isOnline(context)) {
                    removeItem(at);
                    // Persist the list right after removal so the deletion survives the next
                    // Pref.read.
                    Pref.writelist(context, Fav_Activty.favlist);
                } else {
                    Toast.makeText(context, "No Internet", Toast.LENGTH_SHORT).show();
                }

            });

        } else if (holder.getItemViewType() == 1) {
            ((AdHolder) holder).createNativeAdLoader();

            ((AdHolder) holder).loadNativeAd();

        }
    }

    private void removeItem(int position) {
        int count = getItemCount();
        Fav_Activty.favlist.remove(position - position / 7);
        // notify the item removed by position to perform recycler view delete animations
        notifyItemRemoved(position);
        // Going below a multiple of six images also takes away the last ad row.
        if (getItemCount() < count - 1) {
            notifyItemRemoved(getItemCount());
        }
        // This rebinds rows from the removed position onward so their click lambdas get the new
        // positions. Example: removing position 2 of 6 leaves 5 rows and gives range (2, 3).
        notifyItemRangeChanged(position, getItemCount() - position);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 (ad) is used when position + 1 is a multiple of 7, i.e. zero-based positions 6,
        // 13, 20.
        if ((position + 1) % 7 == 0) {
            return 1;
        }

        return 0;

    }

    @Override
    public int getItemCount() {
        return images.size() + images.size() / 6;
    }

    @Override
    public void onClick(View view) {
        notifyDataSetChanged();
        notifyItemInserted(pos);
        notifyItemRangeChanged(pos, Fav_Activty.favlist.size());


    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        RoundedImageView img;
        AppCompatImageButton btn;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.f_list);
            btn = itemView.findViewById(R.id.f);
        }
    }

    /**
     * Holder for one native ad slot. Each bind destroys the loader held before and creates a new
     * one.
     */
    static class AdHolder extends RecyclerView.ViewHolder {

        Context c;
        private MaxAd loadedNativeAd;
        private MaxNativeAdLoader nativeAdLoader;
        private final ViewGroup nativeAdContainerView;

        public AdHolder(@NonNull View itemView) {
            super(itemView);
            c = itemView.getContext();
            nativeAdContainerView = itemView.findViewById(R.id.add);

        }

        private MaxNativeAdView createNativeAdView() {
            MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.native_ad)
                    .setTitleTextViewId(R.id.primary)
                    .setBodyTextViewId(R.id.body)
                    .setAdvertiserTextViewId(R.id.secondary)
                    .setIconImageViewId(R.id.icon)
                    .setMediaContentViewGroupId(R.id.media_view)
                    .setOptionsContentViewGroupId(R.id.headline)
                    .setCallToActionButtonId(R.id.cta)
                    .build();

            return new MaxNativeAdView(binder, c);
        }

        private void createNativeAdLoader() {
            if (nativeAdLoader != null) {
                nativeAdLoader.destroy();
            }
            nativeAdLoader = new MaxNativeAdLoader("92b47674911e29e6", c);
            nativeAdLoader.setNativeAdListener(new NativeAdListener());
        }

        private void loadNativeAd() {
            // Each attempt inflates a new ad view from R.layout.native_ad through the binder.
            nativeAdLoader.loadAd(createNativeAdView());
        }

        private class NativeAdListener extends MaxNativeAdListener {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {
                // Destroy the ad this holder held before so that only one loaded ad is kept per
                // holder.
                if (loadedNativeAd != null) {
                    nativeAdLoader.destroy(loadedNativeAd);
                }

                loadedNativeAd = ad;

                // Clearing first stops repeated loads from stacking ad views in the container.
                nativeAdContainerView.removeAllViews();
                nativeAdContainerView.addView(nativeAdView);
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                // Retry after 64000 ms (64 s) on the thread that received the failure. There is no
                // attempt limit, so it repeats for as long as loads keep failing and the row is on
                // screen; a row that is bound again loads anew.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (itemView.isAttachedToWindow()) {
                            loadNativeAd();
                        }

                    }
                }, 64000);
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
                // Optional click callback
            }
        }

    }
}
