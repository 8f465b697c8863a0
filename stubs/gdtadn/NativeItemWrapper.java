// Stand-in for a part of the ad network adapter (not served); nothing in the app creates it, so it
// is only needed to compile.
package gdtadn;

import com.qq.e.ads.nativ.NativeUnifiedADData;

public class NativeItemWrapper {
    public boolean consumed;
    public NativeItemListener listener;
    public NativeUnifiedADData data;
}
