package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad network's native ads manager (no network): a load of its count of native
 * ads succeeds a moment later on the main thread.
 */
public class NativeAdsManager {
    /** Hears that the ads loaded, or why they did not. */
    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError error);
    }

    private final List<NativeAd> ads = new ArrayList<>();
    private Listener listener;
    private int next;

    public NativeAdsManager(Context context, String placementId, int count) {
        for (int i = 0; i < count; i++) ads.add(new NativeAd(context, placementId));
    }

    /**
     * Ignores the flag and never calls onAdError, unlike the real manager.
     */
    public void loadAds(NativeAd.MediaCacheFlag cache) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdsLoaded());
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** The next ad, round the batch. */
    public NativeAd nextNativeAd() {
        return ads.get(next++ % ads.size());
    }
}
