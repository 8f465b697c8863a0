// Stand-in for the ad SDK's manager (the ad SDK is not served): it hands out AdNative loaders.
package adsdk;

import android.content.Context;

public class AdManager {

    // The ad views of this loader are made from the given context.
    public AdNative createAdNative(Context context) {
        return new AdNative(context);
    }
}
