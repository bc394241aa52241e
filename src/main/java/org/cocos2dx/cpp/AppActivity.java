/*
 * Starts the game: onCreate fills a FrameLayout with a GLSurfaceView drawn by ClearRenderer and
 * makes the frame the content view. It then gives the activity to FacebookAdsActivity and starts
 * ad setup. The public frameLayout and glSurfaceView are where the tests find the banner added and
 * the game view shifted.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import org.cocos2dx.lib.ClearRenderer;

/**
 * The game's launcher activity: the game view fills frameLayout, and the ads start with it.
 */
public class AppActivity extends Activity {

    /**
     * Static, so ad code reads it without an activity reference; it holds whatever the most recent
     * onCreate stored.
     */
    public static DisplayMetrics displaymetrics;
    public FrameLayout frameLayout;
    public GLSurfaceView glSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Filled before the ads load, since LoadBannerAd sizes the banner from it.
        displaymetrics = getResources().getDisplayMetrics();
        frameLayout = new FrameLayout(this);
        glSurfaceView = new GLSurfaceView(this);
        glSurfaceView.setRenderer(new ClearRenderer());
        frameLayout.addView(glSurfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(frameLayout);
        // Set before FacebookAdsInitialize, because the loads it starts create ads from this
        // activity and place banners in its frame.
        FacebookAdsActivity.activity = this;
        FacebookAdsActivity.FacebookAdsInitialize();
    }
}
