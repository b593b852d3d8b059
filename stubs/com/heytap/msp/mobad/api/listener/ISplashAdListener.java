/* Stand-in for the ad SDK (an ad service, not rebuilt): splash events. */
package com.heytap.msp.mobad.api.listener;

public interface ISplashAdListener extends IBaseAdListener {
    void onAdShow();

    void onAdShow(String msg);

    void onAdClick();

    void onAdDismissed();
}
