// Stand-in for a type of the ad network SDK (not served); only needed to compile.
package com.qq.e.ads.nativ;

public class NativeExpressADView {
}
