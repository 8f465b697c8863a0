// Stand-in for the ad SDK's entry object (the ad SDK is not served). start() only records that
// the SDK has started; nothing is loaded from a network.
package adsdk;

import android.content.Context;

import app.adsdk.AdConfig;

public class AdSdk {

    public static AdSdk instance = new AdSdk();

    private final AdManager adManager = new AdManager();
    private boolean started;
    private AdConfig config;
    private Object initCallback;

    public AdManager getAdManager() {
        return adManager;
    }

    public boolean isSdkReady() {
        return started;
    }

    // The init callback is kept; its methods are not known, so nothing is called on it.
    public void start(Context context, AdConfig config, Object initCallback) {
        this.config = config;
        this.initCallback = initCallback;
        started = true;
    }
}
