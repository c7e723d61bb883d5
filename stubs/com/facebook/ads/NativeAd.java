package com.facebook.ads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * Stand-in for the ad network's native ad (no network): a load succeeds a moment later on the main
 * thread; its words are placeholders and its icon a plain green square.
 */
public class NativeAd implements Ad {
    /** What a load caches. */
    public enum MediaCacheFlag {
        ALL
    }

    private AdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the cache flag and never reports an error, unlike the real network's ad, which can
     * fail to load.
     */
    public void loadAd(MediaCacheFlag cache) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(this));
    }

    public Drawable getAdIcon() {
        return new ColorDrawable(0xFF2E7D32);
    }

    public String getAdTitle() {
        return "Sample advertiser";
    }

    public String getAdCallToAction() {
        return "Learn more";
    }

    public String getAdSocialContext() {
        return "Sponsored";
    }

    /** Makes the views tell the ad's listener of a click. */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
        // Ignores view and only sets click listeners.
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(clicked -> listener.onAdClicked(this));
        }
    }

    public static void downloadAndDisplayImage(Drawable icon, ImageView view) {
        view.setImageDrawable(icon);
    }
}
