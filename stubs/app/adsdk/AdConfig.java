// Stand-in for the ad SDK's start configuration (the ad SDK is not served).
package app.adsdk;

import java.util.Map;

import adsdk.AdEventListener;

public class AdConfig {
    public String appId;
    public String appName;
    public Object dataProvider;
    public AdEventListener eventHandler;
    public Map<String, Object> extras;
}
