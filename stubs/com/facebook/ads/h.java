package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the ad network's interstitial ad (no network): a load succeeds a moment later on
 * the main thread, and showing it logs a line under the tag "Interstitial".
 */
public class h implements a_2 {
    private final String placementId;
    private j listener;

    public h(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void a(j listener) {
        this.listener = listener;
    }

    /** Loads the ad. */
    public void a() {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(this));
    }

    /** Shows the ad. */
    public void b() {
        Log.i("Interstitial", "shown: " + placementId);
    }
}
