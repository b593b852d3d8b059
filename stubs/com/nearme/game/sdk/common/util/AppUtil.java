/* Stand-in for the game center SDK's process helper: finishes the game activity; the JVM goes on. */
package com.nearme.game.sdk.common.util;

import android.app.Activity;

public class AppUtil {

    public static void exitGameProcess(Activity activity) {
        activity.finish();
    }
}
