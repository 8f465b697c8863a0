// Stand-in for a type of the ad network SDK (not served); only needed to compile.
package com.qq.e.comm.util;

public class AdError {

    /**
     * Always code 0 and a null message here, unlike the ad network SDK, whose errors carry their
     * code and message.
     */
    public int getErrorCode() {
        return 0;
    }

    public String getErrorMsg() {
        return null;
    }
}
