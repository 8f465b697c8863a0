// Stand-in for com.sdk.core (outside SDK, not served): a plain host object.
package com.sdk.core;

public class SdkHost {
}
