package com.studio.weather.forecast.ads;

import com.google.android.gms.ads.AdView;

/**
 * Shared holder for ad views so they can be released together.
 */
public class AdHolder {

    public static AdView primaryAd;
    public static AdView secondaryAd;

    public static void clear() {
        if (primaryAd != null) {
            primaryAd.destroy();
            primaryAd = null;
        }
        if (secondaryAd != null) {
            secondaryAd.destroy();
            secondaryAd = null;
        }
    }
}
