// Stand-in for the ad SDK's live-init holder (the ad SDK is not served); it has no effect.
package com.byazt.av;

import java.util.Map;

public class s {

    private static final s INSTANCE = new s();

    public static s instance() {
        return INSTANCE;
    }

    public void setLiveInitExtra(Map<String, Object> extra) {
    }
}
