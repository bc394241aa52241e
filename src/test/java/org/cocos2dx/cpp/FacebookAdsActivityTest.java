/*
 * Checks, under Robolectric, how FacebookAdsActivity's static bridge drives banner, interstitial
 * and rewarded-video ads through the com.facebook.ads classes, whose loads answer on the main
 * looper. Before each test, start() resets the bridge's static fields and launches AppActivity
 * through the launch intent, which loads all three formats. Tests then call bridge methods and run
 * idle() to deliver pending load answers. The static fields are shared across tests and outlive
 * each activity, so the reset must run first.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * xhdpi means a density of 2, so each dp is two pixels; the banner offset check depends on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class FacebookAdsActivityTest {

    /**
     * A fresh activity for every test, built by start().
     */
    private AppActivity activity;

    @Before
    public void start() {
        // Without this reset, one test's loaded ad, visible banner or unclaimed reward would leak
        // into the next, since none of it belongs to the activity.
        FacebookAdsActivity.adView = null;
        FacebookAdsActivity.interstitialAd = null;
        FacebookAdsActivity.rewardedVideoAd = null;
        FacebookAdsActivity.BannerLoadedFlag = false;
        FacebookAdsActivity.BannerVisibleFlag = false;
        FacebookAdsActivity.InterstitialLoadedFlag = false;
        FacebookAdsActivity.VideoLoadedFlag = false;
        FacebookAdsActivity.FULLREWARDCOMPFLAG = false;
        FacebookAdsActivity.ISREWARDCOMPLETED = false;
        // The game starts as the system starts it: through the manifest's launch intent.
        Application app = RuntimeEnvironment.getApplication();
        // If the manifest declares no launcher, launch is null and the next line throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, so onCreate's
        // loads are started here.
        activity = Robolectric.buildActivity(AppActivity.class, launch).setup().get();
    }

    /**
     * Runs every task waiting on the main looper, which is where load answers sit; until then a
     * new load has not answered.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsTheGameAndLoadsAllThreeFormats() {
        assertSame(activity, FacebookAdsActivity.activity);
        assertSame(activity.frameLayout, activity.glSurfaceView.getParent());
        // setup() runs the main looper, which delivers the loads' answers.
        assertTrue(FacebookAdsActivity.BannerLoadStatus());
        assertTrue(FacebookAdsActivity.IsInterstitalLoaded());
        assertTrue(FacebookAdsActivity.IsRewardedLoaded());
    }

    @Test
    public void showBannerWaitsForTheLoadThenAddsItOnceAtTheBottom() {
        // Clears the loaded state start() left, so the reload below is the only load in play.
        FacebookAdsActivity.BannerLoadedFlag = false;
        FacebookAdsActivity.LoadBannerAd();
        // The new banner's answer is still queued, so this show must add nothing.
        FacebookAdsActivity.ShowBanner();
        assertNull(FacebookAdsActivity.adView.getParent());
        assertFalse(FacebookAdsActivity.BannerVisibility());
        idle();
        // Called twice: the second call must not add the banner again, so the frame keeps exactly
        // two children, the game view and the banner.
        FacebookAdsActivity.ShowBanner();
        FacebookAdsActivity.ShowBanner();
        AdView banner = FacebookAdsActivity.adView;
        assertSame(activity.frameLayout, banner.getParent());
        assertEquals(2, activity.frameLayout.getChildCount());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(FacebookAdsActivity.BannerVisibility());
        // xhdpi: the 50 dp banner is 100 px, and the game view moves up half of it.
        assertEquals(-50f, activity.glSurfaceView.getY(), 0f);
    }

    @Test
    public void hideBannerPutsTheGameViewBackAndDoesNothingBeforeAShow() {
        // The banner is loaded but was never shown, so hiding it must leave its visibility
        // untouched.
        FacebookAdsActivity.HideBanner();
        assertEquals(View.VISIBLE, FacebookAdsActivity.adView.getVisibility());
        FacebookAdsActivity.ShowBanner();
        FacebookAdsActivity.HideBanner();
        assertEquals(View.GONE, FacebookAdsActivity.adView.getVisibility());
        assertEquals(0f, activity.glSurfaceView.getY(), 0f);
        assertFalse(FacebookAdsActivity.BannerVisibility());
    }

    @Test
    public void loadBannerAdTakesOffAndDestroysThePreviousBannerAndLoadsANewOne() {
        // The placement id is a mutable static; restoring it in finally keeps a failing step from
        // leaving later tests with an empty id.
        String placement = FacebookAdsActivity.AdId_Banner;
        FacebookAdsActivity.ShowBanner();
        AdView shown = FacebookAdsActivity.adView;
        // Reloading a shown banner detaches it, clears the visible state and returns the game view
        // to y 0.
        FacebookAdsActivity.LoadBannerAd();
        assertNull(shown.getParent());
        assertFalse(FacebookAdsActivity.BannerVisibility());
        assertEquals(0f, activity.glSurfaceView.getY(), 0f);
        AdView first = FacebookAdsActivity.adView;
        // The destroyed banner's load answers nothing; the new one's, with no placement, fails.
        FacebookAdsActivity.AdId_Banner = "";
        try {
            FacebookAdsActivity.LoadBannerAd();
        } finally {
            FacebookAdsActivity.AdId_Banner = placement;
        }
        assertNotSame(first, FacebookAdsActivity.adView);
        // Delivers both queued answers in post order: the destroyed banner's is dropped and the
        // newest reports an error, so the load status ends false.
        idle();
        assertFalse(FacebookAdsActivity.BannerLoadStatus());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void bannerHeightIsFiftyDpInPixels() {
        // xxhdpi means a density of 3: 50 dp × 3 = 150 px.
        assertEquals(150, FacebookAdsActivity.BannerHeight());
    }

    @Test
    public void showInterstitialShowsTheLoadedAdOnceAndLoadsTheNext() {
        InterstitialAd first = FacebookAdsActivity.interstitialAd;
        // Showing clears the shown ad's loaded state and leaves a different InterstitialAd in the
        // bridge.
        FacebookAdsActivity.ShowInterstitialAd();
        assertFalse(first.isAdLoaded());
        InterstitialAd next = FacebookAdsActivity.interstitialAd;
        assertNotSame(first, next);
        // The replacement's load has not answered yet, so this show does nothing and keeps the
        // same object.
        FacebookAdsActivity.ShowInterstitialAd();
        assertSame(next, FacebookAdsActivity.interstitialAd);
        idle();
        // After idle() the replacement's load has answered, so an interstitial is ready again.
        assertTrue(FacebookAdsActivity.IsInterstitalLoaded());
    }

    @Test
    public void failedInterstitialLoadShowsNothing() {
        String placement = FacebookAdsActivity.AdId_Interstitial;
        // An empty id makes the load answer with an error instead of loading.
        FacebookAdsActivity.AdId_Interstitial = "";
        try {
            FacebookAdsActivity.LoadInterstitialAd();
            idle();
            assertFalse(FacebookAdsActivity.IsInterstitalLoaded());
            InterstitialAd failed = FacebookAdsActivity.interstitialAd;
            // Showing after a failed load must neither play the ad nor replace it.
            FacebookAdsActivity.ShowInterstitialAd();
            assertSame(failed, FacebookAdsActivity.interstitialAd);
        } finally {
            FacebookAdsActivity.AdId_Interstitial = placement;
        }
    }

    @Test
    public void rewardedVideoWatchedToTheEndGrantsOnceAndLoadsTheNext() {
        RewardedVideoAd first = FacebookAdsActivity.rewardedVideoAd;
        // The video reports completion and then close during the show itself, so the grant is
        // ready before any idle().
        FacebookAdsActivity.ShowRewardedVideoAd();
        assertFalse(first.isAdLoaded());
        // ISREWARDGRANT hands the grant over and consumes it: true on the first call, false on the
        // second, so one video pays once.
        assertTrue(FacebookAdsActivity.ISREWARDGRANT());
        assertFalse(FacebookAdsActivity.ISREWARDGRANT());
        assertNotSame(first, FacebookAdsActivity.rewardedVideoAd);
        idle();
        assertTrue(FacebookAdsActivity.IsRewardedLoaded());
    }

    @Test
    public void rewardedVideoClosedBeforeItsEndGrantsNothing() throws Exception {
        // The listener that the bridge handed the stand-in, told of a close with no completion.
        Field config = RewardedVideoAd.class.getSuperclass().getDeclaredField("config");
        config.setAccessible(true);
        Object loadConfig = config.get(FacebookAdsActivity.rewardedVideoAd);
        Field listener = loadConfig.getClass().getDeclaredField("listener");
        listener.setAccessible(true);
        ((RewardedVideoAdListener) listener.get(loadConfig)).onRewardedVideoClosed();
        assertFalse(FacebookAdsActivity.ISREWARDGRANT());
    }

    @Test
    public void showMessageToastsAtTheTop() {
        FacebookAdsActivity.ShowMessage();
        // The exact text, duration and gravity are all checked, so changing any of them in
        // ShowMessage breaks this test.
        assertEquals("Focus Not Set", ShadowToast.getTextOfLatestToast());
        Toast toast = ShadowToast.getLatestToast();
        assertEquals(Toast.LENGTH_SHORT, toast.getDuration());
        assertEquals(Gravity.TOP, toast.getGravity());
    }
}
