// Stand-in for the ad SDK's feed ad (the ad SDK is not served): a plain placeholder view as wide
// as its container.
package adsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ads.bid.EcpmProvider;

public class FeedAd {

    static final int HEIGHT_DP = 100;

    private final View adView;
    private final ShowBidInfo showInfo;

    public FeedAd(Context context, String slotId) {
        adView = AdNative.placeholder(context, 0xFF2E7D32);
        int height = (int) (HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        showInfo = new ShowBidInfo(slotId);
    }

    public View getAdView() {
        return adView;
    }

    public EcpmProvider getMediationManager() {
        return () -> showInfo;
    }
}
