// Stand-in for com.sdk.core (outside SDK, not served): execute does nothing.
package com.sdk.core;

public final class SdkRunner {
    public static void execute(SdkHost host) {
    }
}
