package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the ad network's interstitial ad (no network): a load succeeds a moment later on
 * the main thread, and showing it logs a line under the tag "Interstitial".
 */
public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(this));
    }

    /**
     * Returns nothing here, unlike the SDK's show, which returns whether the ad was shown.
     */
    public void show() {
        Log.i("Interstitial", "shown: " + placementId);
    }
}
