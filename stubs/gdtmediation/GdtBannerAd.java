// Stand-in for a part of the ad mediation adapter (not served); nothing in the app creates it, so
// it is only needed to compile.
package gdtmediation;

import com.qq.e.ads.banner2.UnifiedBannerView;

import android.util.SparseArray;

import java.util.function.Function;

public class GdtBannerAd {
    public Function<SparseArray<Object>, Object> mGMAd;
    public boolean callbackDone;
    public UnifiedBannerView bannerView;
    public GdtAdLoader adLoader;

    public void setCpm(double cpm) {
    }

    public void setCpmLevel(String level) {
    }
}
