// Stand-in for the analytics SDK's configuration entry (com.umeng.commonsdk.UMConfigure): it sends
// nothing, and there is no OAID provider on this host, so getOaid answers "".
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public class UMConfigure {
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void getOaid(Context context, OnGetOaidListener listener) {
        // Calls back at once on the caller's thread; the analytics SDK reads the OAID
        // asynchronously and calls back on a worker thread.
        listener.onGetOaid("");
    }
}
