// Stand-in for the crash SDK's callback interface, which adds text to a crash report by kind.
package com.umeng.umcrash;

public interface IUMCrashCallbackWithType {
    enum CrashType { CRASH_TYPE_JAVA, CRASH_TYPE_NATIVE, CRASH_TYPE_ANR, CRASH_TYPE_BLOCK, CRASH_TYPE_CUSTOM_LOG }

    String onCallback(CrashType type);
}
