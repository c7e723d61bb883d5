package com.facebook.ads;

/** Stand-in for the ad network's interstitial listener: an ad listener with c(ad) and d(ad). */
public interface j extends d_2 {
    void c(a_2 ad);

    void d(a_2 ad);
}
