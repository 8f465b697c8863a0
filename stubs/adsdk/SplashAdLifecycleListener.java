// Stand-in for the ad SDK's splash load listener (the ad SDK is not served).
package adsdk;

import com.byazt.kwh.SplashAd;

public interface SplashAdLifecycleListener {

    void onAdLoaded(SplashAd ad);

    void onAdTimeout();
}
