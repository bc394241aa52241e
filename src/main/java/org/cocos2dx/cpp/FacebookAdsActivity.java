/*
 * Drives Facebook Audience Network banner, interstitial and rewarded video ads for the game
 * activity, keeping one instance of each and their state in static fields. The load, show and hide
 * methods post their work to the UI thread through activity.runOnUiThread, so activity must be set
 * before any of them runs. SDK listeners set the loaded flags, which the show methods and the
 * polling getters read. A shown ad is then replaced by a fresh load. A reward passes from
 * FULLREWARDCOMPFLAG, set when the video finishes, to ISREWARDCOMPLETED when the ad closes, and
 * ISREWARDGRANT reports it once.
 */
package org.cocos2dx.cpp;

import android.content.res.Resources;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

public class FacebookAdsActivity {

    /**
     * Every Runnable here dereferences activity, and the banner code also uses its frameLayout and
     * glSurfaceView, so this must be assigned before the first call.
     */
    public static AppActivity activity;
    public static AdView adView;
    public static InterstitialAd interstitialAd;
    public static RewardedVideoAd rewardedVideoAd;
    public static String AdId_Banner = "YOUR_BANNER_PLACEMENT_ID";
    public static String AdId_Interstitial = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    public static String AdId_Rewarded = "YOUR_REWARDED_PLACEMENT_ID";
    /**
     * The loaded flags are set true only by the listeners' onAdLoaded and cleared by the load,
     * error and show paths; the getters below simply return them.
     */
    public static boolean BannerLoadedFlag = false;
    public static boolean BannerVisibleFlag = false;
    public static boolean InterstitialLoadedFlag = false;
    public static boolean VideoLoadedFlag = false;
    /**
     * Set when a rewarded video plays to its end and consumed in onRewardedVideoClosed, so closing
     * early never yields a reward.
     */
    public static boolean FULLREWARDCOMPFLAG = false;
    /**
     * Set once per fully watched video on close and cleared by ISREWARDGRANT.
     */
    public static boolean ISREWARDCOMPLETED = false;
    public static FrameLayout.LayoutParams bannerLayoutParams;
    /**
     * Banner height in pixels, set in LoadBannerAd as 50 dp times AppActivity's density;
     * ShowBanner shifts the game view up by half of it.
     */
    public static int BannerSize = 0;

    /**
     * The three loaders each post their own Runnable, so the actual loads run after this one
     * finishes, in the order rewarded, interstitial, banner.
     */
    public static void FacebookAdsInitialize() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("asdf", "Facebook Ads Initialized");
                AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
                LoadRewardedVideoAd();
                LoadInterstitialAd();
                LoadBannerAd();
            }
        });
    }

    public static void LoadBannerAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // For example, density 3.0 gives 150 px; the cast truncates, so density 1.33 gives
                // 66 px.
                BannerSize = (int) (AppActivity.displaymetrics.density * 50);
                // The previous banner is hidden, taken off the layout and destroyed before a new
                // one replaces it, so only one AdView is held at a time and the new one is added
                // on its first show once it has loaded.
                if (adView != null) {
                    HideBanner();
                    activity.frameLayout.removeView(adView);
                    adView.destroy();
                    adView = null;
                    // Clearing the flag keeps ShowBanner from acting on the new view until its
                    // onAdLoaded fires.
                    BannerLoadedFlag = false;
                }
                adView = new AdView(activity, AdId_Banner, AdSize.BANNER_HEIGHT_50);
                AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
                // Kept in a static field so ShowBanner can attach the view with the same
                // bottom-centred, full-width placement.
                bannerLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                bannerLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

                // On error the flag is left unchanged, which after a replacement above means it
                // stays false and the banner cannot be shown.
                adView.loadAd(adView.buildLoadAdConfig().withAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError error) {

                        Log.e("LAppDelegate", "Banner Execption: " + error.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        Log.e("LAppDelegate", "Banner Execption Loaded");
                        // Only this callback enables ShowBanner.
                        BannerLoadedFlag = true;
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                        Log.e("LAppDelegate", "Banner Exeception Clicked");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                        Log.e("LAppDelegate", "Banner Exeception Imp");
                    }
                }).build());
            }
        });
    }

    public static void ShowBanner() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Repeated calls while the banner is already visible do nothing, and nothing
                // happens before a load succeeds.
                if ((BannerLoadedFlag == true) && (BannerVisibleFlag == false)) {
                    // The view is attached lazily on its first show; later shows after HideBanner
                    // only switch it from GONE back to VISIBLE.
                    if (adView.getParent() != activity.frameLayout) {
                        activity.frameLayout.addView(adView, bannerLayoutParams);
                    }
                    adView.setVisibility(View.VISIBLE);
                    // Shift the game view up so the banner does not cover it
                    activity.glSurfaceView.setX(0);
                    // With BannerSize 150 the view moves to Y -75; integer division truncates
                    // toward zero, so 105 gives -52.
                    activity.glSurfaceView.setY(-BannerSize / 2);
                    activity.glSurfaceView.requestLayout();
                    activity.frameLayout.invalidate();
                    BannerVisibleFlag = true;
                }
            }
        });
    }

    public static void HideBanner() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adView != null) {
                    // Before the banner is first attached there is no parent, so hiding then
                    // changes neither the view offset nor BannerVisibleFlag.
                    if (adView.getParent() != null) {
                        adView.setVisibility(View.GONE);
                        activity.glSurfaceView.setX(0);
                        activity.glSurfaceView.setY(0);
                        activity.glSurfaceView.requestLayout();
                        activity.frameLayout.invalidate();
                        BannerVisibleFlag = false;
                    }
                }
            }
        });
    }

    public static int BannerHeight() {
        // Uses the same 50 dp formula as BannerSize but with system display metrics rather than
        // AppActivity.displaymetrics, so the two agree only when those densities match.
        return (int) (50 * Resources.getSystem().getDisplayMetrics().density);
    }

    public static boolean BannerLoadStatus() {
        return BannerLoadedFlag;
    }

    public static boolean BannerVisibility() {
        return BannerVisibleFlag;
    }

    public static void LoadInterstitialAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each call overwrites the reference with a new instance without destroying the
                // old one; a shown ad is destroyed by its own dismissed callback.
                interstitialAd = new InterstitialAd(activity, AdId_Interstitial);
                AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // The reload after show() has already replaced interstitialAd.
                        ad.destroy();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // No retry is scheduled here, so the interstitial stays unavailable until
                        // LoadInterstitialAd is called again.
                        InterstitialLoadedFlag = false;
                        Log.e("LAppDelegate", "Inter Failed to Load: " + adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        Log.e("LAppDelegate", "Inter Loaded");
                        InterstitialLoadedFlag = true;
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        Log.e("LAppDelegate", "Inter Clicked");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        Log.e("LAppDelegate", "Inter Imp");
                    }
                };
                interstitialAd.loadAd(
                        interstitialAd.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());

            }
        });
    }

    public static boolean IsInterstitalLoaded() {
        return InterstitialLoadedFlag;
    }

    public static void ShowInterstitialAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The flag reflects the last listener callback, while isAdLoaded asks the SDK
                // whether that ad is still usable.
                if (InterstitialLoadedFlag) {
                    if (interstitialAd.isAdLoaded()) {
                        // Cleared before showing so a second call arriving before the reload
                        // completes does nothing.
                        InterstitialLoadedFlag = false;
                        interstitialAd.show();
                        // The reload's Runnable runs after this one, replacing interstitialAd
                        // while the ad on screen keeps its own listener for dismissal.
                        LoadInterstitialAd();
                    } else {
                        // The ad has expired: it is dropped and the next one loads.
                        InterstitialLoadedFlag = false;
                        interstitialAd.destroy();
                        LoadInterstitialAd();
                    }
                }
            }
        });
    }

    public static void LoadRewardedVideoAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The previous instance is destroyed before its reference is replaced, whether it
                // was shown, expired or never loaded.
                if (rewardedVideoAd != null) {
                    rewardedVideoAd.destroy();
                }
                rewardedVideoAd = new RewardedVideoAd(activity, AdId_Rewarded);
                AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
                RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
                    @Override
                    public void onError(Ad ad, AdError error) {

                        // As with the interstitial, a failed load leaves the video unavailable
                        // until something calls LoadRewardedVideoAd again.
                        VideoLoadedFlag = false;
                        Log.e("LAppDelegate", "Video Failed to Load: " + error.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        Log.e("LAppDelegate", "Video Loaded");
                        VideoLoadedFlag = true;
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Rewarded Video Ad clicked
                        Log.e("LAppDelegate", "Video Clicked");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Rewarded Video Ad impression
                        Log.e("LAppDelegate", "Video Imp");
                    }

                    @Override
                    public void onRewardedVideoCompleted() {
                        // The video has been played to the end; the reward is granted on close
                        Log.e("LAppDelegate", "Video Rewared Completed");
                        FULLREWARDCOMPFLAG = true;
                    }

                    @Override
                    public void onRewardedVideoClosed() {
                        // The Rewarded Video ad was closed, either during the video or after it ended
                        Log.e("LAppDelegate", "Video Rewared Close");
                        // A close without a prior completion grants nothing; with one, the
                        // completion flag is consumed so it cannot carry over to the next video.
                        if (FULLREWARDCOMPFLAG) {
                            FULLREWARDCOMPFLAG = false;
                            Log.e("LAppDelegate", "Video Reward Granted");
                            ISREWARDCOMPLETED = true;
                        }
                        // Destroys this rewardedVideoAd, replaces it with a new instance and
                        // starts loading, so another video can be ready after each close.
                        LoadRewardedVideoAd();
                    }
                };
                rewardedVideoAd.loadAd(
                        rewardedVideoAd.buildLoadAdConfig()
                                .withAdListener(rewardedVideoAdListener)
                                .build());
            }
        });
    }

    public static boolean IsRewardedLoaded() {
        return VideoLoadedFlag;
    }

    public static void ShowRewardedVideoAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (VideoLoadedFlag) {
                    // Cleared before showing so overlapping calls cannot show the same video
                    // twice.
                    VideoLoadedFlag = false;
                    if (rewardedVideoAd.isAdLoaded()) {
                        // No reload here: the listener's onRewardedVideoClosed starts the next
                        // load once the shown video closes.
                        rewardedVideoAd.show();
                    } else {
                        // The video has expired: the next one loads.
                        LoadRewardedVideoAd();
                    }
                }
            }
        });
    }

    /**
     * Read-and-clear, so each granted reward is reported once; after one fully watched video, two
     * calls return true and then false.
     */
    public static boolean ISREWARDGRANT() {
        if (ISREWARDCOMPLETED) {
            ISREWARDCOMPLETED = false;
            return true;
        } else return false;
    }

    public static void ShowMessage() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shown at the top of the screen for the short duration, posted to the UI thread
                // like the ad calls.
                Toast toast = Toast.makeText(activity, "Focus Not Set", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP, 0, 0);
                toast.show();
            }
        });
    }
}
