/*
 * Static helpers build AdMob requests, banners and interstitials, and place a banner into a
 * container view. Every ad built here starts loading at once with the request from
 * createAdRequest. Both banner builders return their view hidden (GONE). attachAd then sets only
 * the container's visibility: it shows the container when it has an ad, and hides it when the ad
 * is null or ads are switched off.
 */
package com.studio.weather.forecast.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.studio.weather.forecast.AppConfig;
import com.studio.weather.forecast.config.RemoteConfigManager;
import com.utils.Logger;

/**
 * Banner and interstitial construction helpers.
 */
public class AdFactory {

    /**
     * The context parameter is not read, so every request is a default builder with no extras.
     */
    public static AdRequest createAdRequest(Context context) {
        return new AdRequest.Builder().build();
    }

    public static void attachAd(ViewGroup parent, AdView adView) {
        try {
            // A null banner or the global ads switch being off collapses the container instead of
            // leaving an empty gap.
            if (adView == null || !AppConfig.ADS_ENABLED) {
                parent.setVisibility(View.GONE);
                return;
            }

            // Defensive: clear previous parent so a single ad instance can be reattached.
            if (adView.getParent() != null) {
                // If the banner is already in this container, returning early avoids removing and
                // re-adding the same view.
                if (adView.getParent() == parent) return;
                ((ViewGroup) adView.getParent()).removeAllViews();
            }

            parent.setVisibility(View.VISIBLE);
            // Clears any earlier child so the container holds only this banner.
            parent.removeAllViews();
            parent.addView(adView);
        } catch (Exception e) {
            // Any failure while rearranging views is logged and swallowed, so the caller gets no
            // exception.
            Logger.logException(e);
        }
    }

    public static InterstitialAd createInterstitialAd(Context context, String adUnitId, AdListener adListener) {
        // The interstitial gets the application context rather than the passed one, so a passed
        // activity is not held by it.
        InterstitialAd interstitialAd = new InterstitialAd(context.getApplicationContext());
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.loadAd(createAdRequest(context));
        interstitialAd.setAdListener(adListener);
        return interstitialAd;
    }

    /**
     * Banner whose size is chosen by the remote smart-banner flag.
     */
    public static AdView createAdaptiveBanner(Context context, String adUnitId, AdListener adListener) {
        // Returns null rather than a view, which attachAd handles by hiding the container.
        if (context == null || !AppConfig.ADS_ENABLED) return null;

        // Uses the standard banner size unless the remote flag selects the smart banner.
        AdSize adSize = AdSize.BANNER;
        if (RemoteConfigManager.getInstance().isSmartBannerEnabled()) {
            adSize = AdSize.SMART_BANNER;
        }

        AdView adView = new AdView(context);
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        adView.loadAd(createAdRequest(context));
        adView.setAdListener(adListener);
        // Hidden at creation.
        adView.setVisibility(View.GONE);
        return adView;
    }

    /**
     * Fixed-size banner; the listener is optional.
     */
    public static AdView createStandardBanner(Context context, String adUnitId, AdListener adListener) {
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(adUnitId);
        adView.loadAd(createAdRequest(context));
        // With a null listener, no listener is set on the banner.
        if (adListener != null) adView.setAdListener(adListener);
        // Hidden like the adaptive banner, so the caller must make it visible.
        adView.setVisibility(View.GONE);
        return adView;
    }
}
