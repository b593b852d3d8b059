/* Stand-in for the YmnSdk host framework's logger: writes to android.util.Log. */
package com.renvanex.ymnsdk.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "YmnSdk";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
