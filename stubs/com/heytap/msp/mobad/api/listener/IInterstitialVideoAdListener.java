/* Stand-in for the ad SDK (an ad service, not rebuilt): interstitial video events. */
package com.heytap.msp.mobad.api.listener;

public interface IInterstitialVideoAdListener extends IAdListener {
    void onVideoPlayComplete();
}
