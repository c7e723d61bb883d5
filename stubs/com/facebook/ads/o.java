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
public class o {
    /** Hears that the ads loaded, or why they did not. */
    public interface a_2 {
        void a();

        void a(c_2 error);
    }

    private final List<l> ads = new ArrayList<>();
    private a_2 listener;
    private int next;

    public o(Context context, String placementId, int count) {
        for (int i = 0; i < count; i++) ads.add(new l(context, placementId));
    }

    /** Loads the ads. */
    public void a(l.b_2 cache) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a());
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** The next ad, round the batch. */
    public l a() {
        return ads.get(next++ % ads.size());
    }
}
