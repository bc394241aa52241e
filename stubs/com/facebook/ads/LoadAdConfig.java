package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the ad network's SDK, which is not part of this project (see README): a load's
 * listener, and the answer that stands in for the ad service's.
 */
public class LoadAdConfig {

    AdListener listener;
    boolean loaded;

    public LoadAdConfig withAdListener(AdListener listener) {
        this.listener = listener;
        return this;
    }

    public LoadAdConfig build() {
        return this;
    }

    /** Answers later on the main thread: an error for an empty placement id, else loaded. */
    void load(final Ad ad, final String placementId) {
        // Unlike the SDK, no network request is made, so a load never fails for lack of fill or
        // connection.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A destroyed ad answers nothing.
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(placementId)) {
                    listener.onError(ad, new AdError("No placement id"));
                } else {
                    loaded = true;
                    listener.onAdLoaded(ad);
                }
            }
        });
    }
}
