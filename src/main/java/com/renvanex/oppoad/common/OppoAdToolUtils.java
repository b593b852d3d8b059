package com.renvanex.oppoad.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

/**
 * Meta-data reading and full-screen helpers shared by the ad views and activities.
 */
public class OppoAdToolUtils {

    /**
     * The application's meta-data value as a String, or "" when it is absent. An all-digit value
     * arrives as an Integer and comes back as its digits.
     */
    public static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Drops the x that keeps an all-digit id a string in the manifest: x30012345 gives 30012345.
     */
    public static String getSplit(String value) {
        return value.replace("x", "");
    }

    /**
     * Runs sysfunc_hide_BottomUIMenu on the activity's UI thread, since ad callbacks call it.
     */
    public static void hide_BottomUIMenu(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sysfunc_hide_BottomUIMenu(activity);
            }
        });
    }

    /**
     * Hides the navigation bar: immersive and full screen, through the decor view's flags.
     */
    public static void sysfunc_hide_BottomUIMenu(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}
