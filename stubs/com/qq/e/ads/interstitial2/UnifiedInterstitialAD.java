// Stand-in for a type of the ad network SDK (not served); only needed to compile.
package com.qq.e.ads.interstitial2;

public class UnifiedInterstitialAD {

    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return null;
    }

    public int getAdPatternType() {
        return 0;
    }
}
