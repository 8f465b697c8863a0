// Stand-in for a shared default target of a merged library part (not served); nothing in the app
// reads it, so it is only needed to compile.
package defaults;

public class DefaultTargets {
    public static final Object DEFAULT = new Object();
}
