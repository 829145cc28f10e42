/*
 * Fills a RecyclerView from a list of image URLs, with positions where (position + 1) % 7 == 0
 * given to native ad rows and all others to image cells. An image row maps back to its list index
 * by subtracting the ad rows placed before it. A click on an image bumps shared counters on
 * MainActivity and opens pvnew with the whole list and that index. Once 15 clicks have gathered
 * since the last interstitial and one is ready, that click shows the interstitial instead. Each ad
 * row builds a new MaxNativeAdLoader when bound, and retries a failed load after a delay.
 */
package com.calsanix.monyapp1213.FootFeetMehndiDesigns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
 * Image grid adapter in which every seventh row is a native ad between the image cells.
 */
public class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate rows, as the Glide context, and to start pvnew.
     */
    Activity context;
    ArrayList<String> images;
    /**
     * Shared by all rows and rebuilt on every image click, so it only ever holds the latest
     * click's intent.
     */
    Intent intent;

    public Adapter(Activity context, ArrayList<String> images) {
        this.context = context;
        this.images = images;
    }

    /**
     * View type 0 gives an image cell; any other type gives an ad row.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        if (viewType == 0) {
            View view = layoutInflater.inflate(R.layout.main_list_item, parent, false);
            return new ImageHolder(view);
        } else {
            View view = layoutInflater.inflate(R.layout.ad, parent, false);
            // Inflating with the parent but without attaching lets the RecyclerView's layout
            // manager create these params, so under a staggered grid the ad row can span every
            // column.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }

            return new AdHolder(view);
        }
    }

    /**
     * Image rows get their picture and click handler here; ad rows start a fresh native ad load on
     * each bind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 0) {
            // The image index skips the ad rows before this position.
            int index = position - position / 7;

            // Sizes are taken from dimension resources, so the image is decoded at cell size
            // rather than at full resolution.
            Glide.with(context)
                    .load(images.get(index))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .override((int) context.getResources().getDimension(R.dimen.minWidth_Image150dp), (int) context.getResources().getDimension(R.dimen.minHight_Image150dp))
                    .placeholder(R.drawable.circle)
                    .error(R.drawable.lod)
                    .centerCrop()
                    .listener(new RequestListener<Drawable>() {
                        // Returning false leaves Glide to show the error drawable itself.
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide set the drawable on the target as usual.
                            return false;
                        }
                    })
                    .into(((ImageHolder) holder).img);

            // The lambda keeps the index computed at bind time, so a click opens the image this
            // row was last bound to.
            holder.itemView.setOnClickListener(view -> {

                // These counters are static on MainActivity and are shared by every adapter
                // instance.
                MainActivity.imageClicks++;
                MainActivity.clicksSinceAd++;
                intent = new Intent(context, pvnew.class);
                // The whole URL list goes in the extra, under the keys "list" and "pos".
                intent.putExtra("list", images);
                intent.putExtra("pos", index);
                // The 15th click since the last reset shows the interstitial, and that click does
                // not open the viewer. If no ad is ready, the counter is not reset, so every later
                // click checks again.
                if (MainActivity.clicksSinceAd >= 15) {
                    if (MainActivity.interstitialAd.isReady()) {
                        MainActivity.interstitialAd.showAd();
                        MainActivity.clicksSinceAd = 0;
                        // Loading again right after showing keeps an ad ready for the next time
                        // the threshold is reached.
                        MainActivity.interstitialAd.loadAd();
                    } else {
                        context.startActivity(intent);
                    }
                } else {
                    context.startActivity(intent);
                }
            });

        } else if (holder.getItemViewType() == 1) {
            AdHolder adHolder = (AdHolder) holder;

            // The loader must be created before loading. Rebinding a recycled row throws away its
            // old loader and starts a new request.
            adHolder.createNativeAdLoader();
            adHolder.loadNativeAd();
        }
    }

    /**
     * For example, positions 6, 13 and 20 are ad rows.
     */
    @Override
    public int getItemViewType(int position) {
        // Check if the item position corresponds to an ad item
        // In this case, each 7th position is an ad
        if ((position + 1) % 7 == 0) {
            return 1; // Ad view type
        }

        return 0; // Regular view type
    }

    /**
     * For example, 13 images give 13 + 13 / 6 = 15 rows, with ads at 6 and 13 and the last image
     * at 14 - 14 / 7 = 12.
     */
    @Override
    public int getItemCount() {
        // One ad row follows each six images, so every image keeps a row of its own.
        return images.size() + images.size() / 6;
    }

    static class ImageHolder extends RecyclerView.ViewHolder {

        RoundedImageView img;

        public ImageHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img_list);
        }
    }

    /**
     * Holds one ad container, the loader of the latest bind, and the ad now shown, which is
     * destroyed when a newer one loads.
     */
    static class AdHolder extends RecyclerView.ViewHolder {
        Context context;
        private final ViewGroup nativeAdContainerView;
        private MaxNativeAdLoader nativeAdLoader;
        private MaxAd loadedNativeAd;

        public AdHolder(View view) {
            super(view);
            context = view.getContext();
            nativeAdContainerView = view.findViewById(R.id.add);

        }

        /**
         * A new binder and view are built for each load. They map the ids in the native_ad layout
         * to the title, body, advertiser, icon, media, options and call-to-action fields.
         */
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
            return new MaxNativeAdView(binder, context);
        }


        /**
         * Destroying the earlier loader before replacing it ends that loader's work, so two
         * loaders never feed the same holder.
         */
        private void createNativeAdLoader() {
            if (nativeAdLoader != null) {
                nativeAdLoader.destroy();
            }
            nativeAdLoader = new MaxNativeAdLoader("YOUR_NATIVE_AD_UNIT_ID", context);
            nativeAdLoader.setNativeAdListener(new NativeAdListener());
        }

        /**
         * Needs nativeAdLoader already set by createNativeAdLoader.
         */
        private void loadNativeAd() {
            final MaxNativeAdView adView = createNativeAdView();
            nativeAdLoader.loadAd(adView);
        }

        private class NativeAdListener extends MaxNativeAdListener {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {
                if (loadedNativeAd != null) {
                    // Clean up any pre-existing native ad to prevent memory leaks.
                    nativeAdLoader.destroy(loadedNativeAd);
                }
                loadedNativeAd = ad;

                // Add ad view to view.
                nativeAdContainerView.removeAllViews();
                // Clearing the container first keeps at most one ad view in it.
                nativeAdContainerView.addView(nativeAdView);
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                // Native ad failed to load; retry after 64 seconds while the row is still on screen.
                Handler handler = new Handler();
                // The no-argument Handler posts to the Looper of the thread delivering this
                // callback; each retry builds a fresh ad view with the current loader. A row that
                // is bound again loads anew.
                handler.postDelayed(() -> {
                    // A row that has left the screen drops the retry, and no further retry is
                    // scheduled for it.
                    if (itemView.isAttachedToWindow()) {
                        loadNativeAd();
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
