// Stand-in for Google Mobile Ads (com.google.android.gms.ads.MobileAds): the SDK entry point; it has nothing to set up.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
