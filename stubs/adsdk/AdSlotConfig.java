// Stand-in for the ad SDK's slot request (the ad SDK is not served): the fields the app sets.
// Only slotId is read by the stand-in.
package adsdk;

import adconfig.AdConfigBuilder;

public class AdSlotConfig {
    public String slotId;
    public int adCount;
    public boolean supportDeepLink;
    public boolean preload;
    public int imageWidth;
    public int imageHeight;
    public float expressWidth;
    public float expressHeight;
    public String rewardName;
    public String userId;
    public int orientation;
    public boolean autoPlay;
    public String mediaExtra;
    public int nativeAdType;
    public String extraParam;
    public String userData;
    public String experimentId;
    public String primeSlotId;
    public int rewardAmount;
    public String bidToken;
    public String adId;
    public AdType adType;
    public String creativeId;
    public int loadSequence;
    public AdConfigBuilder mediationConfig;
}
