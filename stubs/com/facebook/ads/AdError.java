package com.facebook.ads;

/** Stand-in for the ad network's load error; the stand-in's loads never fail. */
public class AdError {
}
