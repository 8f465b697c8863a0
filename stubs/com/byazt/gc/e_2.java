// Stand-in for an ad SDK helper (the ad SDK is not served); only needed to compile.
package com.byazt.gc;

public class e_2 {

    public static Object np(Object o) {
        return null;
    }

    public static boolean j(Object o) {
        return false;
    }
}
