/* Stand-in for the ad SDK (an ad service, not rebuilt): an interstitial video, played through at once. */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;

public class InterstitialVideoAd extends StandInAd {
    private final IInterstitialVideoAdListener listener;

    public InterstitialVideoAd(Activity activity, String posId, IInterstitialVideoAdListener listener) {
        super(posId);
        this.listener = listener;
    }

    public void loadAd() {
        answerLoad();
    }

    public void showAd() {
        listener.onAdShow();
        listener.onVideoPlayComplete();
    }

    @Override
    void onFilled() {
        listener.onAdReady();
    }

    @Override
    void onFailed(int code, String msg) {
        listener.onAdFailed(code, msg);
    }
}
