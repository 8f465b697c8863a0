// Stand-in for a part of the ad mediation adapter (not served); nothing in the app creates it, so
// it is only needed to compile.
package gdtmediation;

import com.bytedance.msdk.adapter.gdt.base.proto.MediationLoader;

import android.util.SparseArray;

import java.util.function.Function;

public class GdtAdLoader {
    public MediationLoader mediationLoader;
    public Object loadConfig;
    public Function<SparseArray<Object>, Object> gmAd;
}
