// Stand-in for a part of the ad mediation adapter (not served); nothing in the app creates it, so
// it is only needed to compile.
package gdtmediation;

import com.qq.e.ads.nativ.NativeUnifiedADData;

import android.util.SparseArray;

import java.util.function.Function;

public class GdtNativeAd {

    public GdtNativeAd(GdtAdLoader loader, NativeUnifiedADData data, Object loadConfig, Function<SparseArray<Object>, Object> gmAd) {
    }
}
