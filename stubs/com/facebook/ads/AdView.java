package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/** Stand-in for the ad network's SDK, which is not part of this project (see README): a banner of one solid colour, as tall as its AdSize. */
public class AdView extends View implements Ad {

    private final String placementId;
    private final int heightPixels;
    private LoadAdConfig config;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.placementId = placementId;
        heightPixels = (int) (size.height * context.getResources().getDisplayMetrics().density);
        // A flat colour, where the SDK's AdView shows a fetched creative.
        setBackgroundColor(Color.rgb(66, 103, 178));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(heightPixels, heightMeasureSpec));
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    /**
     * Answers locally; the SDK requests the ad over the network.
     */
    public void loadAd(LoadAdConfig config) {
        this.config = config;
        config.load(this, placementId);
    }

    @Override
    public void destroy() {
        if (config != null) {
            config.listener = null;
        }
    }
}
