// Stand-in for the ad SDK's load type (the ad SDK is not served).
package adsdk;

public enum AdType {
    UNKNOWN
}
