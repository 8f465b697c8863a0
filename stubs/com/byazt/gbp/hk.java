// Stand-in for an ad SDK dialog type (the ad SDK is not served); only needed to compile.
package com.byazt.gbp;

public interface hk {

    void bm(boolean b);

    void bm(Object o, boolean b);
}
