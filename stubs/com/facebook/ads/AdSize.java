package com.facebook.ads;

/** Stand-in for the ad network's SDK, which is not part of this project (see README): a banner's height in dp. */
public enum AdSize {
    /**
     * Only this size here; the SDK also offers BANNER_HEIGHT_90.
     */
    BANNER_HEIGHT_50(50);

    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
