/* Stand-in for the ad SDK (an ad service, not rebuilt): interstitial events. */
package com.heytap.msp.mobad.api.listener;

public interface IInterstitialAdListener extends IAdListener {
}
