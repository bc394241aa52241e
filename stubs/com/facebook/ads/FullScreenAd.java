package com.facebook.ads;

/** Stand-in for the ad network's SDK, which is not part of this project (see README): a full-screen ad's load and show. */
abstract class FullScreenAd implements Ad {

    private final String placementId;
    private LoadAdConfig config;

    FullScreenAd(String placementId) {
        this.placementId = placementId;
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config) {
        this.config = config;
        config.load(this, placementId);
    }

    public boolean isAdLoaded() {
        return config != null && config.loaded;
    }

    /**
     * Answers at once in the calling thread; the SDK's show opens an activity and answers later.
     */
    public void show() {
        config.loaded = false;
        play(config.listener);
    }

    @Override
    public void destroy() {
        if (config != null) {
            config.listener = null;
        }
    }

    /** Tells the listener what the shown ad does, start to end. */
    abstract void play(AdListener listener);
}
