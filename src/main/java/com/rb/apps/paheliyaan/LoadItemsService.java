/*
 * Builds ad requests and looks up the ad unit id for list ads. getAdRequestBuilder attaches a
 * network extras bundle that limits content rating to G and registers a fixed set of test devices.
 * It returns the builder itself so callers can still add options before building.
 */
package com.rb.apps.paheliyaan;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public class LoadItemsService {

    public static AdRequest.Builder getAdRequestBuilder(boolean testMode){
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");

        AdRequest.Builder builder = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras);
        // The result of build() here is discarded; callers build their own request from the
        // returned builder.
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("A1C8587895CCA77284F0D4340411E823")
                .addTestDevice("0D450FA957C700F4F1EA8B6CD861DE3A").addTestDevice("069FC57534AD990878F5A66903DEC315")
                .addTestDevice("2B01351D60B0DF76A5FB3D4C1B009CEC").addTestDevice("5B96B7B13CC454BD54FFBFD0848CC71B").build();
        return builder;
    }

    public static String getListAdUnitId(Context context){
        // The ad unit id comes from a string resource, so it can change without touching code.
        return context.getResources().getString(R.string.nativeAdUnitForList);
    }

}
