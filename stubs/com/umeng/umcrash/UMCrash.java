// Stand-in for the crash SDK's entry (com.umeng.umcrash.UMCrash): it collects and sends nothing.
package com.umeng.umcrash;

public class UMCrash {
    public static void enableKillProcessAfterCrash(boolean enable) {
    }

    public static void registerUMCrashCallback(IUMCrashCallbackWithType callback) {
    }
}
