// Stand-in for a part of the ad mediation adapter (not served); nothing in the app creates it, so
// it is only needed to compile.
package ad.callback2;

import com.bytedance.msdk.adapter.gdt.base.config.MediationRewardInfo;
import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import android.util.SparseArray;

import java.util.function.Function;

public class GdtRewardVideoLoader extends MediationBaseAdBridge {
    public Function<SparseArray<Object>, Object> adCallback;
    public RewardVideoAD rewardAd;
    public MediationRewardInfo rewardInfo;
}
