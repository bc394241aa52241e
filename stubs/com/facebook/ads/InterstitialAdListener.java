package com.facebook.ads;

/** Stand-in for the ad network's SDK, which is not part of this project (see README): what an interstitial answers. */
public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
