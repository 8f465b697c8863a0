// Stand-in for the ad SDK's activity starter (the ad SDK is not served); only needed to compile.
package com.byazt.kri;

import android.content.Context;
import android.content.Intent;

public class qu {

    public static void bm(Context context, Intent intent, Object extra) {
    }
}
