// Stand-in for a part of the ad network adapter (not served); nothing in the app creates it, so it
// is only needed to compile.
package gdtadn;

public class NativeItemListener {
    public final NativeItemWrapper wrapper;

    public NativeItemListener(NativeItemWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
