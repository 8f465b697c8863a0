// Stand-in for a part of the ad mediation adapter (not served); nothing in the app creates it, so
// it is only needed to compile.
package com.bytedance.msdk.adapter.gdt.base.utils;

public class MediationApiLog {

    public static void i(String tag, String msg) {
    }
}
