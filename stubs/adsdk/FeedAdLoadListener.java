// Stand-in for the ad SDK's feed load listener (the ad SDK is not served).
package adsdk;

import java.util.List;

public interface FeedAdLoadListener {

    void onFeedAdLoad(List<FeedAd> ads);

    void onFeedAdFail(int code, String message);
}
