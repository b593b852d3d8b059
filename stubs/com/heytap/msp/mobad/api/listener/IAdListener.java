/* Stand-in for the ad SDK (an ad service, not rebuilt): events of the interstitial and banner ads. */
package com.heytap.msp.mobad.api.listener;

public interface IAdListener extends IBaseAdListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
