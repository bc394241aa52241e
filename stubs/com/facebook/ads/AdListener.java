package com.facebook.ads;

/** Stand-in for the ad network's SDK, which is not part of this project (see README): what a load answers. */
public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
