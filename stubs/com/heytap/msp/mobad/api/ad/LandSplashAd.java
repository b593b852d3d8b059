/* Stand-in for the ad SDK (an ad service, not rebuilt): a splash that loads at once, shows and dismisses itself. */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

public class LandSplashAd extends StandInAd {
    private final ISplashAdListener listener;

    public LandSplashAd(Activity activity, String posId, ISplashAdListener listener, SplashAdParams params) {
        super(posId);
        this.listener = listener;
        answerLoad();
    }

    @Override
    void onFilled() {
        listener.onAdShow();
        listener.onAdDismissed();
    }

    @Override
    void onFailed(int code, String msg) {
        listener.onAdFailed(code, msg);
    }
}
