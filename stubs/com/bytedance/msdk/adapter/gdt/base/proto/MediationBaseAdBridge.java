// Stand-in for a part of the ad mediation adapter (not served); nothing in the app creates it, so
// it is only needed to compile.
package com.bytedance.msdk.adapter.gdt.base.proto;

import android.util.SparseArray;

import java.util.function.Function;

public class MediationBaseAdBridge {
    public Function<SparseArray<Object>, Object> mGMAd;
    public MediationLoader mediationLoader;

    public void setCpm(double cpm) {
    }

    public void setLevelTag(String tag) {
    }
}
