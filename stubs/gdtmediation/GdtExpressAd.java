// Stand-in for a part of the ad mediation adapter (not served); nothing in the app creates it, so
// it is only needed to compile.
package gdtmediation;

import com.bytedance.msdk.adapter.gdt.base.ad.MediationNativeAd;

public class GdtExpressAd extends MediationNativeAd {
}
