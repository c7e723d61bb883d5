package com.facebook.ads;

/** Stand-in for the ad network's ad type: what its listeners are told of. */
public interface Ad {
}
