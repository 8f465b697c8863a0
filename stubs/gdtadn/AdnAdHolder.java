// Stand-in for a part of the ad network adapter (not served); nothing in the app creates it, so it
// is only needed to compile.
package gdtadn;

import android.util.SparseArray;

import java.util.function.Function;

public class AdnAdHolder {
    public final int kind;
    public Object ad;
    public Object owner;
    public Function<SparseArray<Object>, Object> bridge;

    public AdnAdHolder(int kind) {
        this.kind = kind;
    }
}
