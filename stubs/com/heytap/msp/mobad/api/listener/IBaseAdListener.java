/* Stand-in for the ad SDK (an ad service, not rebuilt): the load failures every ad but the native one reports. */
package com.heytap.msp.mobad.api.listener;

public interface IBaseAdListener {
    void onAdFailed(String msg);

    void onAdFailed(int code, String msg);
}
