/* Stand-in for the YmnSdk host framework (not served anywhere): only the members the plug-ins call. */
package com.renvanex.ymnsdk;

import android.os.Handler;
import android.os.Looper;

public class YmnSdk {

    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
