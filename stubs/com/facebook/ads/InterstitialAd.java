package com.facebook.ads;

import android.content.Context;

/** Stand-in for the ad network's SDK, which is not part of this project (see README): a full-screen ad, displayed and dismissed at once. */
public class InterstitialAd extends FullScreenAd {

    /**
     * The context is ignored here; the SDK's ad needs it.
     */
    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    @Override
    void play(AdListener listener) {
        ((InterstitialAdListener) listener).onInterstitialDisplayed(this);
        ((InterstitialAdListener) listener).onInterstitialDismissed(this);
    }
}
