// Stand-in for the ad SDK's full-screen show listener (the ad SDK is not served).
package adsdk;

public interface FullScreenAdShowListener {

    void onFullScreenAdShow(FullScreenAd ad);

    void onFullScreenAdClose(FullScreenAd ad);
}
