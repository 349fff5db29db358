// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdRequest): a request with no targeting.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /** No ad ever fills: the listener set at that time hears onAdFailedToLoad(NO_FILL) on the main looper. */
    static void failLater(Object ad) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            AdListener listener = ad instanceof AdView ? ((AdView) ad).getAdListener() : ((InterstitialAd) ad).getAdListener();
            if (listener != null) listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
        });
    }
}
