/*
 * Stand-in for the ad SDK (an ad service, not rebuilt): what its ads share. A load answers later
 * on the main looper: a non-empty position id fills, an empty one fails; a destroyed ad hears
 * nothing more.
 */
package com.heytap.msp.mobad.api.ad;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

abstract class StandInAd {
    static final int NO_FILL = 10003;
    final String posId;
    boolean ready;
    private boolean destroyed;

    StandInAd(String posId) {
        this.posId = posId;
    }

    void answerLoad() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (TextUtils.isEmpty(posId)) {
                    onFailed(NO_FILL, "no fill");
                } else {
                    ready = true;
                    onFilled();
                }
            }
        });
    }

    abstract void onFilled();

    abstract void onFailed(int code, String msg);

    public void destroyAd() {
        destroyed = true;
        ready = false;
    }
}
