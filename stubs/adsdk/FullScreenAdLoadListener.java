// Stand-in for the ad SDK's full-screen load listener (the ad SDK is not served).
package adsdk;

public interface FullScreenAdLoadListener {

    void onFullScreenAdLoad(FullScreenAd ad);

    void onFullScreenAdFail(int code, String message);
}
