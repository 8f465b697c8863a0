// Stand-in for a part of the ad network adapter (not served); nothing in the app creates it, so it
// is only needed to compile.
package gdtadn;

import com.qq.e.comm.util.AdError;

public class AdnError {
    public final AdError error;

    public AdnError(AdError error) {
        this.error = error;
    }
}
