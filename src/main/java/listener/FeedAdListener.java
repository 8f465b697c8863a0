package listener;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import ads.AdHelper;
import adsdk.FeedAd;
import adsdk.FeedAdLoadListener;

/**
 * Feed ad callbacks; kind 3 puts the loaded ad into the page's ad container and reports its price
 * as a feed ("1").
 */
public final class FeedAdListener implements FeedAdLoadListener {
    public final int kind;
    public final FragmentActivity activity;
    public final FrameLayout container;

    public FeedAdListener(int kind, FragmentActivity activity, FrameLayout container) {
        this.kind = kind;
        this.activity = activity;
        this.container = container;
    }

    /**
     * Only the first ad is shown; it replaces whatever the container held.
     */
    @Override
    public void onFeedAdLoad(List<FeedAd> ads) {
        // The list must hold at least one ad; every ad after the first is ignored.
        FeedAd ad = ads.get(0);
        container.removeAllViews();
        container.addView(ad.getAdView());
        AdHelper.reportWithOaid(ad.getMediationManager().getShowEcpm(), "1");
    }

    /**
     * A failed load leaves the container as it is.
     */
    @Override
    public void onFeedAdFail(int code, String message) {
    }
}
