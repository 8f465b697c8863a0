// Stand-in for an init step of the ad SDK (the ad SDK is not served); it has no effect.
package com.byazt.fgj;

import android.content.Context;

public class wk {

    public static void bm(Context context) {
    }
}
