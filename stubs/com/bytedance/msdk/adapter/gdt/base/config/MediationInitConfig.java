// Stand-in for a part of the ad mediation adapter (not served); nothing in the app creates it, so
// it is only needed to compile.
package com.bytedance.msdk.adapter.gdt.base.config;

import android.util.SparseArray;

import java.util.function.Function;

public class MediationInitConfig {
    public Function<SparseArray<Object>, Object> initCallback;
}
