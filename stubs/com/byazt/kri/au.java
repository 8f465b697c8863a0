// Stand-in for the ad SDK's logger (the ad SDK is not served); only needed to compile.
package com.byazt.kri;

public class au {

    public static void qu(String tag, Throwable t) {
    }
}
