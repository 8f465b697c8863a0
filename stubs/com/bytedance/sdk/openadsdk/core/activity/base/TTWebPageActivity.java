// Stand-in for an ad SDK page activity (the ad SDK is not served); only needed to compile.
package com.bytedance.sdk.openadsdk.core.activity.base;

import android.app.Activity;

public class TTWebPageActivity extends Activity {
}
