// Stand-in for the ad SDK's holder of its start configuration (the ad SDK is not served).
package app.adsdk;

public class FinishDialogTask {
    public static AdConfig config;
}
