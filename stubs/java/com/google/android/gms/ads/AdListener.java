// Stand-in for the Google Mobile Ads SDK, which can't be had here: the ad events, doing nothing.
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * The real Mobile Ads SDK keeps this constant on AdRequest.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
