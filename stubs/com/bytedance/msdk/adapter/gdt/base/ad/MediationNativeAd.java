// Stand-in for a part of the ad mediation adapter (not served); nothing in the app creates it, so
// it is only needed to compile.
package com.bytedance.msdk.adapter.gdt.base.ad;

public class MediationNativeAd {

    public void notifyOnVideoError(int code, String msg) {
    }

    public void notifyOnVideoComplete() {
    }

    public void notifyOnVideoPause() {
    }

    public void notifyOnVideoStart() {
    }
}
