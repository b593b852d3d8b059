/* Stand-in for the ad SDK (an ad service, not rebuilt): banner events. */
package com.heytap.msp.mobad.api.listener;

public interface IBannerAdListener extends IAdListener {
}
