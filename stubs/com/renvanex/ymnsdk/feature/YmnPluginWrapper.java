/*
 * Stand-in for the YmnSdk host framework's plug-in base class (not served anywhere): it keeps the
 * context the host hands in and passes each result, with the plug-in's id, to one listener that
 * the game side sets.
 */
package com.renvanex.ymnsdk.feature;

import android.app.Activity;
import android.content.Context;

import com.renvanex.oppoad.common.OppoAdToolUtils;

public abstract class YmnPluginWrapper {

    /** The game side's end of sendResult. */
    public interface ResultListener {
        void onResult(String pluginId, int code, String msg, String data);
    }

    private static ResultListener resultListener;
    private Context context;

    public static void setResultListener(ResultListener listener) {
        resultListener = listener;
    }

    public abstract String getPluginId();

    public abstract String getPluginName();

    public abstract int getPluginVersion();

    public abstract String getSdkVersion();

    public void onInit(Context context) {
        this.context = context;
    }

    public void onContextChanged(Context context) {
        this.context = context;
    }

    public void onDestroy() {
    }

    public Context getContext() {
        return context;
    }

    public Activity getActivity() {
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The application's meta-data, read as the plug-ins' own OppoAdToolUtils reads it. */
    public String getMetaData(String key) {
        return OppoAdToolUtils.getMetaData(context, key);
    }

    public void sendResult(int code, String msg) {
        sendResult(code, msg, null);
    }

    public void sendResult(int code, String msg, String data) {
        if (resultListener != null) {
            resultListener.onResult(getPluginId(), code, msg, data);
        }
    }
}
