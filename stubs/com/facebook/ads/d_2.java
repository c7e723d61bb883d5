package com.facebook.ads;

/** Stand-in for the ad network's ad listener: a(ad) loaded, a(ad, error) failed, b(ad) clicked. */
public interface d_2 {
    void a(a_2 ad);

    void a(a_2 ad, c_2 error);

    void b(a_2 ad);
}
