/* Stand-in for the ad SDK (an ad service, not rebuilt): init succeeds for a non-empty app id. */
package com.heytap.msp.mobad.api;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.msp.mobad.api.listener.IInitListener;

public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();
    private String appId;

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams params) {
        this.appId = TextUtils.isEmpty(appId) ? null : appId;
    }

    public void init(Context context, String appId, InitParams params, IInitListener listener) {
        init(context, appId, params);
        if (this.appId != null) {
            listener.onSuccess();
        } else {
            listener.onFailed("empty app id");
        }
    }

    public int getSdkVerCode() {
        // Fixed in this stub; the real MobAdManager reports the version code of its bundled ad
        // SDK.
        return 481;
    }

    public void exit(Context context) {
        appId = null;
    }
}
