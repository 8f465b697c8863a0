// Stand-in for a part of the ad network adapter (not served); nothing in the app creates it, so it
// is only needed to compile.
package gdtadn;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

import android.util.SparseArray;

import java.util.function.Function;

public class RewardVideoLoader {
    public Function<SparseArray<Object>, Object> bridge;
    public RewardAdHolder holder;
    public RewardVideoAD ad;
}
