package com.facebook.ads;

import android.content.Context;

/** Stand-in for the ad network's SDK, which is not part of this project (see README): a video that plays to its end and closes. */
public class RewardedVideoAd extends FullScreenAd {

    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    /**
     * Always completes, unlike a real video closed early.
     */
    @Override
    void play(AdListener listener) {
        ((RewardedVideoAdListener) listener).onRewardedVideoCompleted();
        ((RewardedVideoAdListener) listener).onRewardedVideoClosed();
    }
}
