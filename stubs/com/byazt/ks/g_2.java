// Stand-in for an init check of the ad SDK (the ad SDK is not served); it has no effect.
package com.byazt.ks;

public class g_2 {

    public static boolean bm() {
        return false;
    }
}
