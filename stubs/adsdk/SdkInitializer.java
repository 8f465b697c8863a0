// Stand-in for the ad SDK's one-time initialiser (the ad SDK is not served): it does nothing that
// the app reads.
package adsdk;

import android.app.Application;

public class SdkInitializer {

    public static void init(Application app) {
    }
}
