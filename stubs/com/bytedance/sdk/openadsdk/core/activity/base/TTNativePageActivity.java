// Stand-in for an ad SDK page activity (the ad SDK is not served); only needed to compile.
package com.bytedance.sdk.openadsdk.core.activity.base;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.Reference;

public class TTNativePageActivity extends Activity {
    public static Reference<Object> N;
    public Object nh_2;
    public Context g;
}
