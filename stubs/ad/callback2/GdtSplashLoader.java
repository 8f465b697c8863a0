// Stand-in for a part of the ad mediation adapter (not served); nothing in the app creates it, so
// it is only needed to compile.
package ad.callback2;

import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;
import com.qq.e.ads.splash.SplashAD;

public class GdtSplashLoader extends MediationBaseAdBridge {
    public SplashAD splashAd;
}
