// Stand-in for the ad SDK's splash show listener (the ad SDK is not served).
package adsdk;

import com.byazt.kwh.SplashAd;

public interface SplashAdEventListener {

    void onEcpmReady(SplashAd ad);

    void onAdClosed();
}
