package com.rb.apps.paheliyaan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * The {@link UnifiedNativeAdViewHolder} class represents the view holder that finishes initializing
 * a {@link com.google.android.gms.ads.formats.UnifiedNativeAdView} for display within a {@link
 * RecyclerView}.
 */
public class UnifiedNativeAdViewHolder extends RecyclerView.ViewHolder {

    private UnifiedNativeAdView adView;

    public UnifiedNativeAdView getAdView() {
        return adView;
    }


    public UnifiedNativeAdViewHolder(View view) {
        super(view);
        // The layout must contain complex_unified_ad, otherwise adView is null and the calls below
        // throw.
        adView = view.findViewById(R.id.complex_unified_ad);

        // Register the view used for each individual asset.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));


        // Each asset view is registered with the ad view so the SDK can fill it from the native
        // ad.
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));


        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // The MediaView will display a video asset if one is present in the ad, and the
        // first image asset otherwise.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        // Must be registered on the ad view for the SDK to render media into it.
        adView.setMediaView(mediaView);

        // Let images placed inside the MediaView keep their aspect ratio.
        mediaView.setOnHierarchyChangeListener(
                new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        // Only image children get adjusted bounds; other children such as video
                        // are left as added.
                        if (child instanceof ImageView) {
                            ImageView imageView = (ImageView) child;
                            imageView.setAdjustViewBounds(true);
                        }
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {}
                });
    }
}
