/* Stand-in for the ad SDK (an ad service, not rebuilt): an interstitial. */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

public class InterstitialAd extends StandInAd {
    private IInterstitialAdListener listener;

    public InterstitialAd(Activity activity, String posId) {
        super(posId);
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        answerLoad();
    }

    /**
     * showAd just fires onAdShow and puts nothing on screen, unlike the SDK.
     */
    public void showAd() {
        listener.onAdShow();
    }

    public void closePopupWindow() {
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
