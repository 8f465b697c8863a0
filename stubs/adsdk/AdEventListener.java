// Stand-in for the ad SDK's event listener type (the ad SDK is not served); the app overrides
// none of its members.
package adsdk;

public interface AdEventListener {
}
