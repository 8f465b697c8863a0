/*
 * Gives the crash-reporting callback a fixed string for each crash type it reports: Java, native,
 * ANR, block and custom log.
 */
package app.welcome;

import com.umeng.umcrash.IUMCrashCallbackWithType;

public final class CrashCallbackImpl implements IUMCrashCallbackWithType {

    @Override
    public final String onCallback(IUMCrashCallbackWithType.CrashType type) {
        // Any type not listed here yields null.
        switch (type) {
            case CRASH_TYPE_JAVA:
                return "JAVA 崩溃时register的自定义内容字符串";
            case CRASH_TYPE_NATIVE:
                return "Native 崩溃时register的自定义内容字符串";
            case CRASH_TYPE_ANR:
                return "ANR 时register的自定义内容字符串";
            case CRASH_TYPE_BLOCK:
                return "卡顿 时register的自定义内容字符串";
            case CRASH_TYPE_CUSTOM_LOG:
                return "自定义错误 register的自定义内容字符串";
        }
        return null;
    }
}
