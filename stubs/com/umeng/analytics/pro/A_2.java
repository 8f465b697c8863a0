// Stand-in for an event helper that the ad adapters use (its SDK is not served): h() fills the
// two header entries of an adapter event, p() logs.
package com.umeng.analytics.pro;

import android.util.Log;
import android.util.SparseArray;

public class A_2 {

    public static void h(int code, SparseArray<Object> event, int codeKey, int typeKey, Class<?> type) {
        event.put(codeKey, code);
        event.put(typeKey, type);
    }

    public static void p(String prefix, Object value) {
        Log.i("GDT_ADN", prefix + value);
    }
}
