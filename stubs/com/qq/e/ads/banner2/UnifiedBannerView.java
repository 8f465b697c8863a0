// Stand-in for a type of the ad network SDK (not served); only needed to compile.
package com.qq.e.ads.banner2;

public class UnifiedBannerView {

    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return null;
    }
}
