// Stand-in for an ad SDK helper (the ad SDK is not served); only needed to compile.
package com.byazt.mp;

public class ra {

    public static boolean s(Object o) {
        return false;
    }
}
