package com.facebook.ads;

/** Stand-in for the ad network's SDK, which is not part of this project (see README): ad settings. */
public class AdSettings {

    /** Every ad of this stand-in is a test ad, so the device needs no record. */
    public static void addTestDevice(String deviceIdHash) {
    }
}
