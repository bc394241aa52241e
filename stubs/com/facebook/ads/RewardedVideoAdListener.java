package com.facebook.ads;

/** Stand-in for the ad network's SDK, which is not part of this project (see README): what a rewarded video answers. */
public interface RewardedVideoAdListener extends AdListener {

    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
