// Stand-in for a part of the ad network adapter (not served); nothing in the app creates it, so it
// is only needed to compile.
package gdtadn;

public class NativeDataListener {
    public final NativeDataWrapper wrapper;

    public NativeDataListener(NativeDataWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
