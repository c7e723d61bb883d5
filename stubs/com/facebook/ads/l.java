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
public class l implements a_2 {
    /** What a load caches; e is all. */
    public enum b_2 {
        e
    }

    private d_2 listener;

    public l(Context context, String placementId) {
    }

    public void a(d_2 listener) {
        this.listener = listener;
    }

    /** Loads the ad. */
    public void a(b_2 cache) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(this));
    }

    /** The icon. */
    public Drawable b() {
        return new ColorDrawable(0xFF2E7D32);
    }

    /** The title. */
    public String d() {
        return "Sample advertiser";
    }

    /** The call to action. */
    public String e() {
        return "Learn more";
    }

    /** The social context. */
    public String f() {
        return "Sponsored";
    }

    /** Makes the views tell the ad's listener of a click. */
    public void a(View view, List<View> clickableViews) {
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(clicked -> listener.b(this));
        }
    }

    public static void a(Drawable icon, ImageView view) {
        view.setImageDrawable(icon);
    }
}
