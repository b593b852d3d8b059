/* Stand-in for the ad SDK (an ad service, not rebuilt): init outcome. */
package com.heytap.msp.mobad.api.listener;

public interface IInitListener {
    void onSuccess();

    void onFailed(String error);
}
