// Stand-in for a part of the ad network adapter (not served); nothing in the app creates it, so it
// is only needed to compile.
package gdtadn;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import android.util.SparseArray;

import java.util.function.Function;

public class FullScreenLoader {
    public Function<SparseArray<Object>, Object> bridge;
    public InterstitialAdHolder holder;
    public UnifiedInterstitialAD ad;
}
