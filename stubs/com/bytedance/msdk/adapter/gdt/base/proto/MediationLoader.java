// Stand-in for a part of the ad mediation adapter (not served); nothing in the app creates it, so
// it is only needed to compile.
package com.bytedance.msdk.adapter.gdt.base.proto;

import android.util.SparseArray;

import java.util.function.Function;

public interface MediationLoader {

    void notifyAdSuccess(Object ad, Function<SparseArray<Object>, Object> bridge);

    void notifyAdFailed(int code, String msg);

    void notifyAdCache(Function<SparseArray<Object>, Object> bridge, int code, String msg);

    boolean isClientBidding();

    boolean isMultiBidding();

    boolean isServerBidding();
}
